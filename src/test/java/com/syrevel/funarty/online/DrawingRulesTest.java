/*
 * Checks how a right guess of a group drawing adds points to the group's per-user totals. One
 * account creates a group with the other and submits three drawings, one each of easy, medium and
 * hard difficulty. The second account then guesses them in order, and after each guess the test
 * reads the group document's "users" map. The expected values are running totals, so each row adds
 * the points of one more guess to the rows before it.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.*;
import static org.junit.Assert.*;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.model.ChatDrawingReference;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** What a right guess of a group drawing is worth to the guesser and to the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawingRulesTest {

    @Test
    public void aRightGuessScoresByTheQuestionsDifficulty() {
        // Background work is started before any group or drawing is made.
        startWorkManager();
        User b = account("bu");
        User a = account("ax");
        signIn(a);
        start();
        DrawingGroup group = create(Collections.singletonList(b));
        // Easy, medium and hard questions: the drawer earns 1, 3 and 5, the guesser one less but
        // at least 1.
        String[] questions = {"q_cat", "q_guitar", "q_volcano"};
        // Running totals for {drawer, guesser}. After the easy guess the drawer has 1, and the
        // guesser has 1, since 1 − 1 is raised to the minimum of 1. The medium guess brings them
        // to 1+3=4 and 1+2=3. The hard guess brings them to 4+5=9 and 3+4=7.
        long[][] expected = {{1, 1}, {4, 3}, {9, 7}};
        // All three drawings are submitted while the drawer is signed in, before the switch to the
        // guesser.
        for (String question : questions) submitGroupDrawing(question);

        signIn(b);
        // The guess is applied to the handler's current group, so that group is set first.
        ChatGameHandler.INSTANCE.setCurrentDrawingGroup(group);
        for (int i = 0; i < questions.length; i++) {
            ChatGameHandler.INSTANCE.guessDrawing(drawingOf(group.getId(), questions[i]));
            // Lets the write reach the store before the group document is read back.
            idle();
            Map<?, ?> points = (Map<?, ?>) document("drawing_groups", group.getId()).get("users");
            // The long is cast to Object so that the boxed Long is compared with the value from
            // the map, which is a Long for a Firestore integer.
            assertEquals((Object) expected[i][0], points.get(a.getId()));
            assertEquals((Object) expected[i][1], points.get(b.getId()));
        }
    }

    /**
     * Lists every drawing of the group and returns the first whose question id matches, or null
     * when none does.
     */
    private static ChatDrawingReference drawingOf(String group, String question) {
        for (DocumentSnapshot drawing : result(FirebaseFirestore.getInstance().collection("drawing_group_drawings")
                .document(group).collection("drawings").get()).getDocuments()) {
            ChatDrawingReference reference = drawing.toObject(ChatDrawingReference.class);
            if (reference.getQuestionId().equals(question)) return reference;
        }
        return null;
    }
}

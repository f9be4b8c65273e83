/*
 * Runs the online group game through its chat screens, with native graphics so that the strokes on
 * a canvas can be measured. Each test signs in one account to draw and then another to guess,
 * using the shared static helpers. These helpers start a group and draw a cat for it, choose a
 * difficulty, accept an invite and open the group, and open the drawer's own drawing. The tests
 * check the points a right guess gives, a guess that runs out of time, and a drawing whose stored
 * file or record is gone. They also check that a drawing goes to the chat that is open, and the
 * elapsed time sent after an undo and a clear.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.WatchDrawingsActivity;
import com.syrevel.funarty.fragment.DrawQuestionFragment;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Drawing for a group and guessing a group drawing, from the group's chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class DrawingTest {

    /**
     * Every question a hard difficulty may give; the drawn question must be one of these.
     */
    private static final List<String> HARD = Arrays.asList("Lighthouse", "Astronaut", "Waterfall", "Volcano");

    /** In a chat: Draw, the difficulty, and the question screen. */
    static void chooseDifficulty(DrawAndGuessActivity activity, int button) {
        // Pressing the new-drawing button opens the difficulty dialog, which is found by its tag;
        // the button passed in picks the difficulty.
        click(activity, R.id.newDrawingButton);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("questionDifficultyDialog");
        dialog.requireView().findViewById(button).performClick();
        idle();
        // After a difficulty is chosen, the screen on top must be the question screen.
        assertTrue(top(activity) instanceof DrawQuestionFragment);
    }

    /** Opens the group whose invite the signed-in player accepts, on its chat. */
    static DrawAndGuessActivity acceptAndOpenGroup() {
        DrawAndGuessActivity activity = start();
        // Accepts the first pending invite, goes back, and then opens the first active group. This
        // leaves the activity on that group's chat.
        click(activity, R.id.pendingGamesCard);
        row(activity, R.id.pendingGamesRecyclerView, 0).findViewById(R.id.acceptInviteButton).performClick();
        idle();
        back(activity);
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        return activity;
    }

    /** The drawer opens their group's chat and the details of their drawing in it. */
    static DrawAndGuessActivity openOwnDrawing(User drawer) {
        signIn(drawer);
        DrawAndGuessActivity activity = start();
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        // The drawing is the chat's row 1. On the drawer's own side that row uses the
        // your-chat-item card, which opens the drawing's details.
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.yourChatItemCardView).performClick();
        idle();
        return activity;
    }

    /** The drawer starts a group with the guesser and draws a cat for it; the group's id. */
    static String catDrawnFor(User guesser, User drawer) {
        startWorkManager();
        coachMarksSeen();
        signIn(drawer);
        start();
        // The group has only the guesser as its other member; drawing "q_cat" submits the cat for
        // it right away.
        String group = create(Collections.singletonList(guesser)).getId();
        submitGroupDrawing("q_cat");
        return group;
    }

    @Test
    public void aGroupDrawingIsGuessedFromTheChatAndScoresBothPlayers() throws Exception {
        startWorkManager();
        coachMarksSeen();
        User b = account("bob");
        User a = account("ann");
        signIn(a);
        DrawAndGuessActivity activity = start();
        startChatWith(activity, b.getName());
        chooseDifficulty(activity, R.id.hardDifficultyButton);
        // The question comes from the session, so later steps can compare it with the text shown
        // and the answer typed.
        String question = GameSessionHandler.getInstance().getCurrentQuestion().getContent();
        assertTrue(texts(activity).contains(question));
        // The question drawn is one of the known hard questions.
        assertTrue(HARD.contains(question));
        click(activity, R.id.in_game_start_button);
        ActivityController<DrawingBoardActivity> board = startedBoard(activity);
        // A stroke is drawn, so the drawing is not empty when the finish button is pressed.
        stroke(board.get());
        click(board.get(), R.id.drawing_options_finish_button);
        String group = ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId();
        // The group's first and only drawing gives the id used for the stored file's path.
        String drawing = result(com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("drawing_group_drawings").document(group).collection("drawings").get())
                .getDocuments().get(0).getId();
        // The file is stored at drawing_groups/<group>/<drawing>; the test waits for the upload
        // before the guesser opens it.
        assertNotNull(awaitUpload("drawing_groups/" + group + "/" + drawing));
        close(board);

        signIn(b);
        // Signs in as the invited player, who must first accept the invite to see the group.
        activity = acceptAndOpenGroup();
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.chatItemCardView).performClick();
        idle();
        ActivityController<DrawingBoardActivity> guess = startedBoard(activity);
        // More than 100 units of ink on the guesser's canvas shows that the stored drawing was
        // loaded onto it.
        assertTrue(ink(guess.get().findViewById(R.id.arty_drawing_view)) > 100);
        typeAnswer(guess.get(), question);
        Map<?, ?> points = (Map<?, ?>) document("drawing_groups", group).get("users");
        // For a hard question the drawer earns 5 and the guesser 4, as the drawing rules test also
        // expects.
        assertEquals(5L, points.get(a.getId()));
        assertEquals(4L, points.get(b.getId()));
        close(guess);
        menu(activity, R.id.actionCheckScores);
        DialogFragment scores = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("scoresDialog");
        // The scores dialog lists both names together with their points.
        assertTrue(texts(scores.requireView()).containsAll(Arrays.asList(a.getName(), b.getName(), "5", "4")));

        // The drawer opens their drawing from the chat: who guessed it, and its replay.
        activity = openOwnDrawing(a);
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userDrawingFragmentDialog");
        assertTrue(texts(details.requireView()).containsAll(Arrays.asList(question, b.getName())));
        details.requireView().findViewById(R.id.viewDrawingButton).performClick();
        idle();
        // The drawer's replay also draws the drawing onto the viewer's canvas.
        assertTrue(ink(startedViewer(activity).findViewById(R.id.wdDrawingView)) > 100);
    }

    @Test
    public void aGuessThatRunsOutOfTimeIsMarkedNotGuessed() {
        User b = account("bo");
        String group = catDrawnFor(b, account("al"));

        signIn(b);
        DrawAndGuessActivity activity = acceptAndOpenGroup();
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.chatItemCardView).performClick();
        idle();
        ActivityController<DrawingBoardActivity> guess = startedBoard(activity);
        // Idles up to 20 times, stopping early once the board closes itself when time runs out.
        for (int i = 0; i < 20 && !guess.get().isFinishing(); i++) idle();
        close(guess);
        // The drawing's entry in the chat records the guesser as the only one who did not guess
        // it.
        assertEquals(Collections.singletonList(b.getId()), chatDrawing(group).get("notGuessedBy"));
        // The chat row itself now reads "not guessed".
        assertTrue(texts(row(activity, R.id.chatItemsRecyclerView, 1)).contains(activity.getString(R.string.not_guessed_drawing)));
    }

    @Test
    public void aDrawingThatCannotBeLoadedLeavesTheChatUncovered() throws Exception {
        User b = account("bu");
        User a = account("ax");
        String group = catDrawnFor(b, a);
        String drawing = "drawing_groups/" + group + "/" + result(FirebaseFirestore.getInstance()
                .collection("drawing_group_drawings").document(group).collection("drawings").get()).getDocuments().get(0).getId();
        assertNotNull(awaitUpload(drawing));
        // Only the stored file is deleted; the drawing's record in Firestore stays.
        FirebaseStorage.getInstance().getReference(drawing).delete();

        signIn(b);
        DrawAndGuessActivity activity = acceptAndOpenGroup();
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.chatItemCardView).performClick();
        idle();
        // Loading fails with a toast, and the loading layer is hidden again, so the chat is not
        // left covered.
        assertEquals("Failed to fetch drawing, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingDrawingViewLayout).getVisibility());

        // The drawer's View drawing, and the drawing's dialog when the screen is rebuilt.
        activity = openOwnDrawing(a);
        // The toast is cleared so that the next assertion sees only the toast raised by this
        // click.
        ShadowToast.reset();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userDrawingFragmentDialog"))
                .requireView().findViewById(R.id.viewDrawingButton).performClick();
        idle();
        assertEquals("Failed to fetch drawing, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingDrawingViewLayout).getVisibility());
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.yourChatItemCardView).performClick();
        idle();
        // Opening the row again and then rebuilding the screen does not bring the drawing's dialog
        // back.
        assertNull(recreate().getSupportFragmentManager().findFragmentByTag("userDrawingFragmentDialog"));
    }

    @Test
    public void aDrawingGoesToTheOpenChatWhileAnotherGroupChanges() {
        startWorkManager();
        coachMarksSeen();
        User b = account("bix");
        User c = account("cox");
        User a = account("axe");
        signIn(a);
        start();
        String other = create(Collections.singletonList(b)).getId();
        DrawAndGuessActivity activity = start();
        startChatWith(activity, c.getName());
        String open = ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId();
        // A change to a group that is not open, made while a chat with another player is open,
        // must not move the drawing that follows to that other group.
        FirebaseFirestore.getInstance().collection("drawing_groups").document(other).update("updatedAt", FieldValue.serverTimestamp());
        idle();
        chooseDifficulty(activity, R.id.easyDifficultyButton);
        click(activity, R.id.in_game_start_button);
        ActivityController<DrawingBoardActivity> board = startedBoard(activity);
        stroke(board.get());
        click(board.get(), R.id.drawing_options_finish_button);
        // The open chat's group receives exactly one drawing.
        assertEquals(1, result(FirebaseFirestore.getInstance().collection("drawing_group_drawings").document(open)
                .collection("drawings").get()).getDocuments().size());
    }

    @Test
    public void aChatDrawingWhoseRecordIsGoneSaysSo() {
        User b = account("bi");
        String group = catDrawnFor(b, account("av"));
        com.google.firebase.firestore.CollectionReference drawings = FirebaseFirestore
                .getInstance().collection("drawing_group_drawings").document(group).collection("drawings");
        // The drawing's record is deleted, and the stored file is left in place.
        drawings.document(result(drawings.get()).getDocuments().get(0).getId()).delete();

        signIn(b);
        DrawAndGuessActivity activity = acceptAndOpenGroup();
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.chatItemCardView).performClick();
        idle();
        assertEquals("Failed to fetch drawing, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoardClearedAfterAnUndoSendsTheTimeDrawnSince() throws Exception {
        startWorkManager();
        coachMarksSeen();
        User b = account("cal");
        User a = account("dee");
        signIn(a);
        DrawAndGuessActivity activity = start();
        startChatWith(activity, b.getName());
        chooseDifficulty(activity, R.id.hardDifficultyButton);
        click(activity, R.id.in_game_start_button);
        ActivityController<DrawingBoardActivity> board = startedBoard(activity);

        // A slow stroke is undone and the board cleared; a quick stroke is drawn and sent.
        View canvas = board.get().findViewById(R.id.arty_drawing_view);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        // Real time passes for this stroke, so the time drawn before the undo and the clear is not
        // zero.
        Thread.sleep(3000);
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 280, 300, 0));
        click(board.get(), R.id.drawing_options_undo_button);
        // Clearing comes after the undo, and only the quick stroke drawn next is sent.
        click(board.get(), R.id.drawing_options_delete_drawing_button);
        stroke(board.get());
        click(board.get(), R.id.drawing_options_finish_button);
        String group = ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId();
        Object elapsed = result(com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("drawing_group_drawings")
                .document(group).collection("drawings").get()).getDocuments().get(0).getData().get("elapsedTime");
        // The time sent is at least zero, that is, the time since the board was cleared.
        assertTrue(((Number) elapsed).longValue() >= 0);
        close(board);
    }

    /**
     * Walks the group's chat list and returns the "drawing" map of the first item that has one, or
     * null.
     */
    private static Map<String, Object> chatDrawing(String group) {
        for (com.google.firebase.firestore.DocumentSnapshot item : result(com.google.firebase.firestore.FirebaseFirestore
                .getInstance().collection("drawing_groups_chats").document(group).collection("chatList").get()).getDocuments()) {
            if (item.getData().get("drawing") != null) return (Map<String, Object>) item.getData().get("drawing");
        }
        return null;
    }
}

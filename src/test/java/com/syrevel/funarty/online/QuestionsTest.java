/*
 * These tests check how questions are fetched with the device set to the "pt" language qualifier.
 * Each fetch hands its result to a callback that stores it in a one-element array, because a
 * lambda cannot assign a captured local. The assertions run only after idle(), so they see what
 * the callbacks delivered. The three cases are a stored question read in Portuguese, a missing id
 * reported to both fetch methods, and a random pick for a difficulty that has no cached id.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrevel.funarty.container.QuestionIdsContainer;
import com.syrevel.funarty.handler.QuestionsHandler;
import com.syrevel.funarty.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Questions come from the collection of the device's language; a missing one gives none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt")
public class QuestionsTest {

    @Test
    public void aQuestionIsReadInThePlayersLanguage() {
        Question[] question = new Question[1];
        QuestionsHandler.INSTANCE.fetchQuestion("q_bicycle", q -> { question[0] = q; return null; });
        idle();
        assertEquals("Bicicleta", question[0].getContent());
        assertEquals(2, question[0].getDifficulty());
    }

    @Test
    public void aMissingQuestionIsReportedToBothFetches() {
        // Starting from a non-null Question makes the later assertNull prove that the callback ran
        // and delivered null, not that it never ran.
        Question[] question = {new Question()};
        String[] error = new String[1];
        QuestionsHandler.INSTANCE.fetchQuestion("q_missing", q -> { question[0] = q; return null; });
        // The second fetch reports a missing question through an error string instead of a null
        // question.
        QuestionsHandler.INSTANCE.fetchCurrentQuestionToGuess("q_missing", e -> { error[0] = e; return null; });
        idle();
        assertNull(question[0]);
        assertEquals("Could not find question, please try again", error[0]);
    }

    @Test
    public void aDifficultyWithNoCachedQuestionGivesNoQuestion() {
        HashMap<String, Integer> easyOnly = new HashMap<>();
        easyOnly.put("q_sun", 1);
        // The cache holds one id, with difficulty 1, so asking for difficulty 3 below finds
        // nothing to pick.
        QuestionIdsContainer.INSTANCE.setQuestionsIds(easyOnly);
        boolean[] none = new boolean[1];
        // none[0] stays false unless the callback runs, so the assertTrue proves it ran and
        // received null.
        QuestionIdsContainer.INSTANCE.getRandomQuestion(RuntimeEnvironment.getApplication(), 3, q -> { none[0] = q == null; return null; });
        idle();
        assertTrue(none[0]);
    }
}

package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.idle;
import static org.junit.Assert.assertEquals;

import com.syrevel.funarty.handler.QuestionsHandler;
import com.syrevel.funarty.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Questions come from the collection of the device's language. */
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
}

/*
 * Picks random questions of a given difficulty without repeats, using a cached map of question id
 * to difficulty and a persisted list of used ids. addQuestionId fills the map, which is stored
 * only when saveQuestionsIds is called. The used list is saved at once on every change.
 * getRandomQuestion chooses an unused id, asks QuestionsHandler for that question, and marks the
 * id used only when a question comes back.
 */
package com.syrevel.funarty.container

import android.content.Context
import com.syrevel.funarty.handler.QuestionsHandler
import com.syrevel.funarty.model.Question
import com.syrevel.funarty.util.Util
import io.paperdb.Paper

object QuestionIdsContainer {

    var questionsIds = mutableMapOf<String, Int>()
    private var usedQuestionsIds = mutableListOf<String>()

    init {
        questionsIds = loadQuestionsIds()
        usedQuestionsIds = loadUsedQuestionsIds()
    }

    fun addQuestionId(question: Pair<String, Int>) {
        // An existing id has its difficulty overwritten.
        questionsIds[question.first] = question.second
    }

    fun addUsedQuestionId(questionId: String) {
        usedQuestionsIds.add(questionId)
        saveUsedQuestionsIds()
    }

    fun saveQuestionsIds() {
        Paper.book().write("questions_ids", questionsIds)
    }

    private fun loadQuestionsIds() = Paper.book().read("questions_ids", mutableMapOf<String, Int>())!!

    fun saveUsedQuestionsIds() {
        Paper.book().write("used_questions_ids", usedQuestionsIds)
    }

    private fun loadUsedQuestionsIds() = Paper.book().read("used_questions_ids", mutableListOf<String>())!!

    fun getRandomQuestion(context: Context, difficulty: Int, completeListener: (question: Question?) -> Unit) {
        // With no ids of this difficulty cached, a fetch is started and the listener receives null
        // after 1000 ms. This call does not retry.
        if (questionsIds.none { it.value == difficulty }) {
            QuestionsHandler.fetchQuestionsIds(context, forced = true)
            Util.runOnUiThreadWithDelay({
                completeListener.invoke(null)
            }, 1000)
            return
        }
        val questionsWithDifficulty = questionsIds.filter { it.value == difficulty }
        // Shuffling before filtering makes first() a random unused id. For example, with q1, q2
        // and q3 at difficulty 2 and q2 used, q1 and q3 remain in random order.
        val availableQuestions = questionsWithDifficulty.keys.shuffled().filter { !usedQuestionsIds.contains(it) }
        if (availableQuestions.isEmpty()) {
            // Every question was used: start over with a fresh pool
            usedQuestionsIds.removeAll(usedQuestionsIds)
            saveUsedQuestionsIds()
            // This recursion ends after one step, because ids of this difficulty exist and none is
            // now marked used. The clearing also drops used ids of every other difficulty.
            getRandomQuestion(context, difficulty, completeListener)
            return
        }
        val questionId = availableQuestions.first()
        QuestionsHandler.fetchQuestion(questionId) {
            // A failed fetch leaves the id unused, so it can be picked again. Either way the
            // listener receives the result, including null.
            if (it != null) {
                usedQuestionsIds.add(questionId)
                saveUsedQuestionsIds()
            }
            completeListener.invoke(it)
        }
    }
}

/*
 * Keeps local question data in step with Firebase and loads single questions. fetchQuestionsIds
 * compares a stored timestamp with the remote questions_ids/updatedAt value. Only when the remote
 * value is newer, or a refresh is forced, does it read each entry under questions_ids into
 * QuestionIdsContainer, save them and store the new timestamp. The two fetchers read one Firestore
 * document from the collection chosen by getQuestionsLanguage, copy its fields into a new Question
 * and make it the game session's current question. Every result arrives asynchronously, so callers
 * learn of completion only through listeners or callbacks.
 */
package com.syrevel.funarty.handler

import android.content.Context
import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.syrevel.funarty.container.QuestionIdsContainer
import com.syrevel.funarty.model.Question
import com.syrevel.funarty.model.QuestionLite
import java.util.Locale

object QuestionsHandler {

    fun fetchQuestionsIds(context: Context, forced: Boolean = false) {
        val sharedPreferences = context.getSharedPreferences("questionsUpdatedAtPreferences", Context.MODE_PRIVATE)

        // A missing entry reads as 0, so on first run any positive remote value triggers a
        // download; for example, stored 0 against remote 5 gives 0 < 5.
        val lastUpdatedAt = sharedPreferences.getLong("updatedAt", 0L)

        ToolsHandler.firebaseDb.getReference("questions_ids/updatedAt").addListenerForSingleValueEvent(object :
            ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing or non-Long value becomes 0, which never passes the comparison unless
                // forced; a forced refresh then stores 0 as the timestamp.
                val newUpdatedAt = (snapshot.value as? Long) ?: 0L
                if (lastUpdatedAt < newUpdatedAt || forced) {
                    ToolsHandler.firebaseDb.getReference("questions_ids")
                        .addListenerForSingleValueEvent(object :
                            ValueEventListener {
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                for (childDataSnapshot in dataSnapshot.children) {
                                    // The timestamp sits in the same node as the ids, so it is
                                    // skipped to keep it out of the container.
                                    if (childDataSnapshot.key == "updatedAt") {
                                        continue
                                    }

                                    val routeId = childDataSnapshot.key
                                    // Entries whose value is not a Long are dropped, and toInt
                                    // keeps only the low 32 bits of the Long.
                                    val routeNum = childDataSnapshot.value as? Long

                                    if (routeId != null && routeNum != null) {
                                        QuestionIdsContainer.addQuestionId(Pair(routeId, routeNum.toInt()))
                                    }
                                }

                                // Saving and the timestamp write come after the whole loop, so a
                                // cancelled read keeps the old timestamp and the next call tries
                                // again.
                                QuestionIdsContainer.saveQuestionsIds()
                                sharedPreferences.edit().putLong("updatedAt", newUpdatedAt).apply()
                            }

                            override fun onCancelled(databaseError: DatabaseError) {
                                Log.e("Error", databaseError.message)
                            }
                        })
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("Error", error.message)
            }
        })
    }

    /**
     * Completes with null on success; if the document does not map to a QuestionLite, it completes
     * with an error message.
     */
    fun fetchCurrentQuestionToGuess(questionId: String, completeListener: ((errorMessage: String?) -> Unit)) {

        Firebase.firestore.collection(getQuestionsLanguage())
            .document(questionId)
            .get()
            .addOnSuccessListener {
                // toObject yields null when the document does not exist, which leads to the error
                // message branch.
                val questionLite = it.toObject(QuestionLite::class.java)

                questionLite?.let { q ->
                    val question = Question()
                    question.id = questionId
                    question.categoryId = q.categoryId
                    question.content = q.content
                    question.mainImage = q.mainImage
                    question.millisToFinish = q.millisToFinish
                    // The session's current question is set before the callback runs, so the
                    // listener can read it at once.
                    GameSessionHandler.getInstance().currentQuestion = question

                    completeListener.invoke(null)
                } ?: completeListener.invoke("Could not find question, please try again")
            }
            .addOnFailureListener {
                completeListener.invoke(it.localizedMessage)
            }
    }

    /**
     * Unlike fetchCurrentQuestionToGuess, this also copies difficulty, and a failure or a document
     * that does not map reports null instead of a message.
     */
    fun fetchQuestion(questionId: String, completeListener: ((question: Question?) -> Unit)) {

        Firebase.firestore.collection(getQuestionsLanguage())
            .document(questionId)
            .get()
            .addOnSuccessListener {
                val questionLite = it.toObject(QuestionLite::class.java)

                questionLite?.let { q ->
                    val question = Question()
                    question.id = questionId
                    question.categoryId = q.categoryId
                    question.content = q.content
                    question.mainImage = q.mainImage
                    question.difficulty = q.difficulty
                    question.millisToFinish = q.millisToFinish
                    // Like fetchCurrentQuestionToGuess, this replaces the session's current
                    // question, even when the caller only wants to look one up.
                    GameSessionHandler.getInstance().currentQuestion = question

                    completeListener.invoke(question)
                } ?: completeListener.invoke(null)
            }
            .addOnFailureListener {
                completeListener.invoke(null)
            }
    }

    fun getQuestionsLanguage(): String {
        // Matching is by substring of the language code: a Portuguese locale with language pt maps
        // to questions_pt, and every language other than pt or es falls back to questions.
        return if (Locale.getDefault().language.contains("pt")) {
            "questions_pt"
        } else if (Locale.getDefault().language.contains("es")) {
            "questions_es"
        } else {
            "questions"
        }
    }
}

package com.syrevel.funarty.container;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrevel.funarty.handler.ApiHandlerCallback;
import com.syrevel.funarty.handler.QuestionsHandler;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.QuestionLite;
import com.syrevel.funarty.util.PaperIdentifiers;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

/**
 * The pool of questions the local games play (the quick game and the multi-device game). It holds
 * the questions of the server's question collection for the device language, fetched by
 * loadQuestions and kept in Paper under "questions", so a later start without network still has
 * them. GameSessionHandler picks from it and keeps the taken ids itself.
 */
public class QuestionsContainer {

    /**
     * This is created lazily by getInstance; use that instead of the field.
     */
    private static QuestionsContainer instance;

    private final List<Question> questions = new ArrayList<>();

    /**
     * synchronized, so two threads cannot both create and fill the instance.
     */
    public static synchronized QuestionsContainer getInstance() {
        if (instance == null) {
            instance = new QuestionsContainer();
            // Read from Paper only once per process. The pool is empty when nothing was stored.
            instance.questions.addAll(Paper.book().read(PaperIdentifiers.QUESTIONS_STORAGE_IDENTIFIER, new ArrayList<Question>()));
        }
        return instance;
    }

    /**
     * A copy of the pool; empty until questions were loaded once.
     */
    public List<Question> getQuestions() {
        return new ArrayList<>(questions);
    }

    /**
     * The questions of that difficulty whose id is not in takenIds. A difficulty of 0 or less (none
     * chosen, as in the multi-device game) matches every question.
     */
    public List<Question> getQuestionsWithDifficulty(int difficulty, List<String> takenIds) {
        List<Question> available = new ArrayList<>();
        for (Question question : questions) {
            if ((difficulty <= 0 || question.getDifficulty() == difficulty)
                    && !arrayContainsQuestion(takenIds, question.getId())) {
                available.add(question);
            }
        }
        return available;
    }

    public boolean arrayContainsQuestion(List<String> questionIds, String questionId) {
        // A null takenIds counts as no taken ids.
        return questionIds != null && questionIds.contains(questionId);
    }

    /**
     * Reads every question document of the language's collection (the ids QuestionIdsContainer
     * lists) and replaces the pool with them. The callback, if any, hears onSuccess when the pool
     * holds questions afterwards, and onFailure when it is still empty.
     */
    public void loadQuestions(Context context, @Nullable final ApiHandlerCallback callback) {
        // The collection is named by the questions language, so each language loads its own
        // documents.
        FirebaseFirestore.getInstance().collection(QuestionsHandler.INSTANCE.getQuestionsLanguage()).get()
                .addOnSuccessListener(snapshot -> {
                    List<Question> loaded = new ArrayList<>();
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        QuestionLite questionLite = document.toObject(QuestionLite.class);
                        // Documents that map to no QuestionLite are skipped.
                        if (questionLite != null) {
                            loaded.add(toQuestion(document.getId(), questionLite));
                        }
                    }
                    // An empty result keeps the current pool, so stored questions survive an empty
                    // or missing collection.
                    if (!loaded.isEmpty()) {
                        setQuestions(loaded);
                    }
                    // The result is reported on the pool, not on this read. An empty read with an
                    // earlier pool still gives onSuccess.
                    reportResult(callback);
                })
                .addOnFailureListener(e -> reportResult(callback));
    }

    private void setQuestions(List<Question> loaded) {
        questions.clear();
        questions.addAll(loaded);
        // Persisted right after the replace, so the next process start reads this pool from
        // getInstance.
        Paper.book().write(PaperIdentifiers.QUESTIONS_STORAGE_IDENTIFIER, new ArrayList<>(questions));
    }

    private void reportResult(@Nullable ApiHandlerCallback callback) {
        if (callback == null) {
            return;
        }
        if (questions.isEmpty()) {
            callback.onFailure(ApiHandlerCallback.ErrorType.UNSPECIFIED);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * The document id becomes the question id. Other Question fields keep their defaults.
     */
    private static Question toQuestion(String id, QuestionLite questionLite) {
        Question question = new Question();
        question.setId(id);
        question.setCategoryId(questionLite.getCategoryId());
        question.setContent(questionLite.getContent());
        question.setMainImage(questionLite.getMainImage());
        question.setDifficulty(questionLite.getDifficulty());
        question.setMillisToFinish(questionLite.getMillisToFinish());
        return question;
    }
}

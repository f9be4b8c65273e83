/*
 * Stores non-empty feedback text in the Realtime Database under the feedback path, each entry
 * under a fresh random UUID key.
 */
package com.syrevel.funarty.handler

import java.util.UUID

const val FEEDBACK_PATH = "feedback"

class FeedbackHandler {
    companion object {
        fun publishFeedback(feedback: String?) {
            if (feedback.isNullOrEmpty()) return
            val feedbackRef = ToolsHandler.firebaseDb.getReference(FEEDBACK_PATH)
            feedbackRef.child(UUID.randomUUID().toString()).setValue(feedback)
        }
    }
}

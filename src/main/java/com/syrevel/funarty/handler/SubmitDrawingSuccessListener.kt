/*
 * Once a drawing is stored, posts a chat item for it to the current drawing group, holding the
 * drawing id, question text and points.
 */
package com.syrevel.funarty.handler

import androidx.work.Data
import com.google.android.gms.tasks.OnSuccessListener
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.model.Question

class SubmitDrawingSuccessListener (val questionPoints: Int,
                                             val uploadDrawingInputData: Data,
                                             val question: Question,
                                             val drawingUUID: String,
                                             val elapsedMillis: Long,
                                             val orientation: Int,
                                             val drawingGroupId: String
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        // The group is read when the success arrives, and if there is none, nothing is posted.
        ChatGameHandler.currentDrawingGroup?.also {
            // The text is empty, and both the result and any error are dropped.
            ChatGameHandler.submitChatGameItemMessage(it, "",
                ChatDrawingDetails(drawingUUID, question.content, questionPoints),
                IgnoreChatItemsCallback, IgnoreErrorMessageCallback
            )

        }
    }

}

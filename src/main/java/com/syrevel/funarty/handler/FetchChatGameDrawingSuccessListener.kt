/*
 * Handles a fetched chat drawing document. It maps the document to ChatDrawingReference and stores
 * it in DrawingDatabaseHandler as the current chat reference, together with a DrawingReference
 * built from its fields. It then loads the drawing file from the group's storage folder. The
 * success callback runs only when that load reports success. A missing document, a null mapping or
 * a failed load all reach the failure callback with the same message.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.syrevel.funarty.model.ChatDrawingReference
import com.syrevel.funarty.model.DrawingReference

internal class FetchChatGameDrawingSuccessListener(private val drawingGroupId: String,
                                                   private val drawingId: String,
                                                   private val successCallback: () -> Unit,
                                                   private val failureCallback: (String) -> Unit) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot?) {
        // A missing document or one that cannot be mapped is reported as a failure.
        snapshot?.toObject(ChatDrawingReference::class.java)?.let {
            DrawingDatabaseHandler.currentChatDrawingReference = it
            // Remaining fields keep their defaults
            DrawingDatabaseHandler.currentDrawingReference = DrawingReference(it.id, it.userUid,
                    it.questionId, it.elapsedTime, orientation = it.orientation)
            // Both current references are set before the load starts, so they stay set even when
            // the load fails.
            DrawingDatabaseHandler.getDrawingFromFirebaseStorage("drawing_groups/$drawingGroupId", drawingId) { success ->
                if (success) {
                    successCallback()
                } else {
                    failureCallback("Failed to fetch drawing, please try again")
                }
            }
        } ?: failureCallback("Failed to fetch drawing, please try again")
    }
}

/*
 * Runs after a chat item is stored in Firestore. It marks the group as updated and appends the
 * item to the group's in-memory chat list, then returns that list through the success callback.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.DrawingGroup

class SubmitChatGameItemSuccessListener (val chatItem: ChatGameItem, val message: String,
                                                   val chatDrawingDetails: ChatDrawingDetails?, val drawingGroup: DrawingGroup,
                                                   val successCallback: (MutableList<ChatGameItem>) -> Unit,
                                                   val failureCallBack:(message: String) -> Unit) : OnSuccessListener<DocumentReference> {
    override fun onSuccess(docRef: DocumentReference?) {
        // Fire-and-forget: no listener is attached, so a failed timestamp update is not reported.
        Firebase.firestore.collection("drawing_groups").document(drawingGroup.id).update(
            "updatedAt", FieldValue.serverTimestamp()
        )
        // When chatList is null, the success callback is never called.
        drawingGroup.chatList?.also{
            // Throws if Firestore delivers a null reference.
            chatItem.documentId = docRef!!.id
            it.add(chatItem)
            successCallback(it)
        }
    }
}

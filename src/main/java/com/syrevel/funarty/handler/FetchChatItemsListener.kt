/*
 * Handles live snapshots of a group's chat items. Snapshots with local pending writes are turned
 * into items right here. Other snapshots go to ChatGameHandler.processChatItemsSnapshot, and an
 * error or a null snapshot goes to the failure callback.
 */
package com.syrevel.funarty.handler

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.DrawingGroup

class FetchChatItemsListener(
    private val failureCallBack: (error: String) -> Unit,
    private val successCallback: (List<ChatGameItem>) -> Unit,
    private val drawingGroup: DrawingGroup
) :
    EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (snapshot != null && e == null) {
            // was this update from a local edit, before firestore writing to server?
            if (snapshot.metadata.hasPendingWrites()) {
                // Each changed document triggers its own callback: a one-item list when it has a
                // drawing, and an empty list otherwise.
                for (doc in snapshot.documentChanges) {
                    val chatGameDocument = doc.document.toObject(ChatGameItem::class.java)
                    chatGameDocument.documentId = doc.document.id
                    if (chatGameDocument.drawing != null) {
                        successCallback(listOf(chatGameDocument))
                    } else {
                        successCallback(listOf())
                    }
                }

                return
            }
            ChatGameHandler.processChatItemsSnapshot(
                snapshot,
                drawingGroup,
                successCallback,
                failureCallBack
            )
        } else {
            // Error text is cut to its first 28 characters; when there is no exception, the key
            // chat_list_exception is used instead.
            failureCallBack(e?.localizedMessage?.take(28) ?: "chat_list_exception")
        }
    }

}

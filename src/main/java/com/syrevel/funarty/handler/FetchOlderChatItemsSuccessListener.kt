/*
 * Passes a fetched page of older chat items to ChatGameHandler.processChatItemsSnapshot along with
 * the group and both callbacks. Unlike the live listener, it has no pending-writes or
 * null-snapshot branch.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.DrawingGroup

class FetchOlderChatItemsSuccessListener(
    private val drawingGroup: DrawingGroup,
    private val successCallback: (List<ChatGameItem>) -> Unit,
    private val failureCallBack: (error: String) -> Unit
) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        ChatGameHandler.processChatItemsSnapshot(
            snapshot,
            drawingGroup,
            successCallback,
            failureCallBack
        )
    }

}

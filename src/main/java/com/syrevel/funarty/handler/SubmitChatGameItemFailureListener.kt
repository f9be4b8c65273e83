/*
 * Reports a failed chat item submission to the failure callback with a fixed error key rather than
 * the exception's text.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.DrawingGroup

class SubmitChatGameItemFailureListener (
    val message: String,
    val chatDrawingDetails: ChatDrawingDetails?, val drawingGroup: DrawingGroup,
    val successCallback: (MutableList<ChatGameItem>) -> Unit,
    val failureCallBack:(message: String) -> Unit) : OnFailureListener {
    override fun onFailure(ex: Exception) {
        // Every failure yields the same key, so callers cannot tell failures apart.
        failureCallBack("error_chat_list_db")
    }

}

/*
 * Prints the stack trace of a failed older-items fetch and reports the fixed key
 * chat_items_exception.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener

class FetchOlderChatItemsFailureListener(
    private val failureCallBack: (error: String) -> Unit
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        exception.printStackTrace()
        failureCallBack("chat_items_exception")
    }

}

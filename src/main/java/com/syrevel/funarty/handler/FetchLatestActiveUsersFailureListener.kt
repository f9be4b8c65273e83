package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener

class FetchLatestActiveUsersFailureListener(
    private val failureCallBack: (error: String) -> Unit
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Forwards the exception's localized message; one without a message reports the same
        // text as a failed read of the result.
        failureCallBack(exception.localizedMessage ?: "chat_items_exception")
    }

}

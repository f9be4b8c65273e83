/*
 * Forwards a failed fetch's localized exception message to the failure callback.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener

internal class FetchChatGameDrawingFailureListener(private val failureCallback: (String) -> Unit) : OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        failureCallback(exception.localizedMessage)
    }
}

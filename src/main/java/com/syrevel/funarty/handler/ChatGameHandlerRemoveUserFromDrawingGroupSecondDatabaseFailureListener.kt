/*
 * Forwards the localized message of a failed task to failureCallBack and nothing more.
 * successCallback is never invoked from this listener.
 */
package com.syrevel.funarty.handler

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.syrevel.funarty.model.DrawingGroup

internal class ChatGameHandlerRemoveUserFromDrawingGroupSecondDatabaseFailureListener(
    private val drawingGroup: DrawingGroup,
    private val context: Context,
    private val successCallback: () -> Unit,
    private val failureCallBack: (message: String) -> Unit
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        failureCallBack(exception.localizedMessage)
    }
}

/*
 * Turns a failed accept-group task into a call of the failure callback with the exception's
 * localized message; nothing else happens on failure.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.database.FirebaseDatabase
import com.syrevel.funarty.model.DrawingGroup

class AcceptDrawingGroupFailureListener(
    private val database: FirebaseDatabase,
    private val drawingGroup: DrawingGroup,
    private val successCallback: () -> Unit,
    private val failureCallBack: (error: String) -> Unit
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        failureCallBack(exception.localizedMessage)
    }

}

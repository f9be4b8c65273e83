/*
 * Reports a failed removal of a user from a drawing group to the failure callback, using the
 * exception's localized message.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.database.FirebaseDatabase
import com.syrevel.funarty.model.DrawingGroup

class RemoveUserFromGroupFailureListener (val db: FirebaseDatabase, val drawingGroup: DrawingGroup, val successCallback: () -> Unit, val failureCallBack:(message: String) -> Unit) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The other constructor values are not read here.
        failureCallBack(exception.localizedMessage)
    }

}

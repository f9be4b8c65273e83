/*
 * Maps any failed add-user task to the fixed error key error_add_user_pending_groups, dropping the
 * exception's own message.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener

class AddUserToGroupFailureListener(private val failureCallBack: (error: String) -> Unit) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        failureCallBack("error_add_user_pending_groups")
    }

}

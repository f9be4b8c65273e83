/*
 * Reports a failed group-creation task with the fixed key error_add_drawing_group. The success
 * path sends the same key when loading the group's users fails, so callers cannot tell the two
 * apart.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.firestore.CollectionReference
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

class CreateDrawingGroupFailureListener(
    private val userIdsInGroup: List<String>,
    private val successCallback: (drawingGroup: DrawingGroup) -> Unit,
    private val currentUser: User,
    private val users: List<User>,
    private val groupId: String,
    private val failureCallBack: (error: String) -> Unit,
    private val drawingGroupsCollection: CollectionReference,
    private val dbSecureUserInfoRef: DatabaseReference
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The exception is discarded; only the key reaches the caller.
        failureCallBack("error_add_drawing_group")
    }

}

/*
 * Runs after an earlier task succeeds and removes the drawing group's id entry from the signed-in
 * user's record in Realtime Database. It follows the same steps as
 * ChatGameHandlerRemoveUserFromDrawingGroupDatabaseListener and reports through successCallback or
 * failureCallBack.
 */
package com.syrevel.funarty.handler

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.syrevel.funarty.model.DrawingGroup

internal class ChatGameHandlerRemoveUserFromDrawingGroupSecondDatabaseListener(
    private val user: FirebaseUser,
    private val database: FirebaseDatabase,
    private val drawingGroup: DrawingGroup,
    private val context: Context,
    private val successCallback: () -> Unit,
    private val failureCallBack: (message: String) -> Unit
) : OnSuccessListener<Void> {

    override fun onSuccess(result: Void?) {
        // For uid u1 and group g1, the removed path is secure_user_info/u1/drawingGroupIds/g1.
        database.getReference("secure_user_info/${user.uid}/drawingGroupIds")
            .child(drawingGroup.id)
            .removeValue()
            .addOnSuccessListener {
                successCallback.invoke()
            }.addOnFailureListener {
                failureCallBack(it.localizedMessage)
            }
    }
}

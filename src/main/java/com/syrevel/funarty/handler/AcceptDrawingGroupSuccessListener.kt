/*
 * After a task succeeds, this records the group id as true in the user's in-memory secure info map
 * and writes that whole object under secure_user_info/<userId>. It then reports the write's
 * outcome through the success or failure callback.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.FirebaseDatabase
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

class AcceptDrawingGroupSuccessListener(
    private val user: User,
    private val database: FirebaseDatabase,
    private val drawingGroup: DrawingGroup,
    private val successCallback: () -> Unit,
    private val failureCallBack: (error: String) -> Unit
) : OnSuccessListener<Void?> {
    override fun onSuccess(v: Void?) {
        val secureUserInfo = user.secureUserInfo
        // With no secure info loaded, nothing is written and neither callback fires.
        if (secureUserInfo != null) {
            secureUserInfo.drawingGroupIds.put(drawingGroup.id, true)
            val dbRef = database.getReference("secure_user_info")
            dbRef.child(user.id).setValue(secureUserInfo)
                .addOnSuccessListener {
                    successCallback()
                }
                .addOnFailureListener {
                    failureCallBack(it.localizedMessage)
                }
        }
    }
}

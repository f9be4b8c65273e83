/*
 * Runs after an earlier task succeeds and takes a user out of a pending drawing group in
 * Firestore. The number of users decides the write. With more than two users, the user is removed
 * in place from the passed group's users map and only that field is written. With exactly two
 * users, the group is flagged rejected and the whole object is written. With fewer than two users,
 * nothing is written and neither callback runs.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

internal class ChatGameHandlerRemoveUserFromPendingDrawingGroupListener(
    private val user: User,
    private val database: FirebaseDatabase,
    private val drawingGroup: DrawingGroup,
    private val successCallback: () -> Unit,
    private val failureCallBack: (message: String) -> Unit
) : OnSuccessListener<Void> {

    override fun onSuccess(result: Void?) {
        // With more than two users only this user leaves; with two the whole group is marked rejected
        if (drawingGroup.users.keys.size > 2) {
            // Only this user leaves the users map; the group itself stays.
            drawingGroup.users.remove(user.id)
            // The map is already changed in memory, so the caller's object stays changed even if
            // this write fails; for example users {a, b, c} with b leaving writes {a, c}.
            Firebase.firestore.collection("drawing_groups")
                .document(drawingGroup.id)
                .update("users", drawingGroup.users)
                .addOnSuccessListener {
                    successCallback.invoke()
                }
                .addOnFailureListener {
                    failureCallBack(it.localizedMessage)
                }

        } else if (drawingGroup.users.keys.size == 2) {
            // The flag is set on the shared object before the write, so the caller sees it even
            // when the write fails.
            drawingGroup.rejected = true

            // The set call replaces the whole stored document with this object, so the users map
            // is kept unchanged alongside the flag.
            Firebase.firestore.collection("drawing_groups")
                .document(drawingGroup.id)
                .set(drawingGroup)
                .addOnSuccessListener {
                    successCallback.invoke()
                }
                .addOnFailureListener {
                    failureCallBack(it.localizedMessage)
                }
        }
    }
}

/*
 * Continues group creation once the group write has succeeded. It loads the group's users, makes
 * the group current and caches it in the container, then sets the group id to true under the
 * current user's drawingGroupIds in the realtime database. The caller gets the group only after
 * that last write succeeds; either failure reports an error key instead.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.firestore.CollectionReference
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

class CreateDrawingGroupSuccessListener(
    private val drawingGroup: DrawingGroup,
    private val userIdsInGroup: List<String>,
    private val successCallback: (drawingGroup: DrawingGroup) -> Unit,
    private val currentUser: User,
    private val users: List<User>,
    private val groupId: String,
    private val failureCallBack: (error: String) -> Unit,
    private val drawingGroupsCollection: CollectionReference,
    private val dbSecureUserInfoRef: DatabaseReference
) : OnSuccessListener<Void?> {
    override fun onSuccess(v: Void?) {
        drawingGroup.initUsers({
            // The group becomes current and cached before the membership write, so it stays that
            // way even if that write fails.
            ChatGameHandler.currentDrawingGroup = drawingGroup
            ChatGamesContainer.addOrUpdateDrawingGroup(drawingGroup)
            dbSecureUserInfoRef
                .child("${currentUser.id}")
                .child("drawingGroupIds")
                .child(groupId)
                .setValue(true)
                .addOnFailureListener {
                    // clean up previous data if failed
                    currentUser.secureUserInfo?.drawingGroupIds?.remove(groupId)
                    failureCallBack("error_secure_user_info")
                }
                .addOnSuccessListener {
                    successCallback(drawingGroup)
                }
        }, {
            failureCallBack("error_add_drawing_group")
        })
    }
}

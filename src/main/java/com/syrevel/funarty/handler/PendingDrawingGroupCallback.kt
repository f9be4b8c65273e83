/*
 * Called once per pending group id with either the fetched group or null. A found group is
 * appended to the shared list. A null one has its id removed from the shared pending list and, for
 * the signed-in user, from user_pending_groups.
 */
package com.syrevel.funarty.handler

import com.google.firebase.auth.FirebaseAuth
import com.syrevel.funarty.model.DrawingGroup

class PendingDrawingGroupCallback(
    private val drawingGroupId: String,
    private val drawingGroups: MutableList<DrawingGroup>,
    private val pendingGroupIds: MutableList<String>,
    private val successCallback: (List<DrawingGroup>) -> Unit
) : (DrawingGroup?) -> Unit {
    override fun invoke(group: DrawingGroup?) {
        if (group != null) {
            drawingGroups.add(group)
        } else {
            // no group was found, remove id
            pendingGroupIds.remove(drawingGroupId)
            // remove group in pending data
            FirebaseAuth.getInstance().currentUser?.uid?.let { userId ->
                val firebaseDb = ToolsHandler.firebaseDb
                firebaseDb
                    .getReference("user_pending_groups")
                    .child(userId)
                    .child(drawingGroupId)
                    .removeValue()
            }

        }
        // check that all groups are fetched and removed empty pending groups
        val areAllGroupsFetchedOrNotNull = pendingGroupIds.size == drawingGroups.size
        if (areAllGroupsFetchedOrNotNull) {
            successCallback(drawingGroups)
        }
    }

}

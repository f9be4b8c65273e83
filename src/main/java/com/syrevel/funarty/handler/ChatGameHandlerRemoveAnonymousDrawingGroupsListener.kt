/*
 * Cleans up an anonymous user from a snapshot that lists their drawing group ids. For each id it
 * removes the user's pending entry, deletes the group's Firestore document and deletes its stored
 * files. It then removes the user's secure info node. With no ids it removes only that node. A
 * failure to remove the node, or a cancelled read, is reported through trackEvent.
 */
package com.syrevel.funarty.handler

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.CollectionReference

class ChatGameHandlerRemoveAnonymousDrawingGroupsListener(
    private val context: Context,
    private val secureUserInfoRef: DatabaseReference,
    private val anonymousUid: String,
    private val userPendingGroupsRef: DatabaseReference,
    private val drawingGroupsRef: CollectionReference
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        trackEvent(context, "delete_anonymous_account_1")
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing node and a node with no children are handled the same way, so no group
        // deletion is started.
        if (!snapshot.exists() || snapshot.childrenCount == 0L) {
            secureUserInfoRef.child(anonymousUid).removeValue().addOnFailureListener {
                trackEvent(context, "delete_anonymous_account_2")
            }
            return
        }

        // The per-group removals are started without waiting for them, so the node removal below
        // is issued right after them rather than once they finish.
        snapshot.children.forEach { drawingGroupIdSnapshot ->
            drawingGroupIdSnapshot.key?.let { groupId ->
                userPendingGroupsRef.child(anonymousUid).child(groupId).removeValue()
                drawingGroupsRef.document(groupId).delete()
                ChatGameHandler.deleteDrawingGroupFromStorage(context, groupId)
            }
        }

        secureUserInfoRef.child(anonymousUid).removeValue().addOnFailureListener {
            trackEvent(context, "delete_anonymous_account_2")
        }
    }
}

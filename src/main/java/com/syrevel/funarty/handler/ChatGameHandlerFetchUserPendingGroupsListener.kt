/*
 * Turns a Realtime Database snapshot of pending groups into a map from each child key to the keys
 * under that child. It stores the map in ChatGameHandler.currentPendingGroups and then passes the
 * same map to successCallback, or an empty map when the node is missing.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class ChatGameHandlerFetchUserPendingGroupsListener(private val successCallback: (Map<String, List<String>>) -> Unit)
    : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            val map = mutableMapOf<String, List<String>>()
            // Each child's value is cast to a map, and its keys become the user list; for example
            // {g1: {u1: true, u2: true}} gives g1 -> [u1, u2].
            snapshot.children.forEach { pendingGroupSnapshot ->
                val usersReceived = pendingGroupSnapshot.value as Map<*, *>
                val users = mutableListOf<String>()
                usersReceived.keys.forEach { userId ->
                    users.add(userId as? String ?: "")
                }
                // A child with a null key is stored under the empty string.
                map[pendingGroupSnapshot.key ?: ""] = users
            }
            // The shared state is set before the callback runs, so the callback reads the new map.
            ChatGameHandler.currentPendingGroups = map
            successCallback(map)
        } else {
            // A missing node means no invites are left.
            ChatGameHandler.currentPendingGroups = emptyMap()
            successCallback(emptyMap())
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}

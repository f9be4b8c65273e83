package com.syrevel.funarty.handler

import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.container.UsersContainer
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

class ActiveUserIdsCallback (
    val currentUser: User,
    val successCallback: (DrawingGroup?) -> Unit,
    val failureCallBack:(message: String) -> Unit
) : (List<String>) -> Unit {
    /**
     * Picks one random active user other than the current user and the reserved account. Reuses an
     * existing group with them if present, otherwise fetches their details and creates a group.
     */
    override fun invoke(response: List<String>) {
        val userIds = response.shuffled().toMutableList()
        while (userIds.isNotEmpty()) {
            // Removing from the front of a shuffled copy gives a random order, and each id is
            // tried at most once.
            val currentReMatchUserId = userIds.removeAt(0)
            // the current user and the reserved account are never picked
            if (currentReMatchUserId != currentUser.id && currentReMatchUserId != "FwpvDzV3MmdZoIbYbp1BoWc4tCA2") {
                val existingGroup = ChatGamesContainer.userDrawingGroups.firstOrNull { it.users.containsKey(currentReMatchUserId) }
                if(existingGroup != null) {
                    ChatGameHandler.currentDrawingGroup = existingGroup
                    successCallback(null)
                } else {
                    UsersHandler.fetchWorldUserDetails(currentReMatchUserId) { user ->
                        if (user == null) {
                            // The picked user has no details to start a game with, so the caller
                            // is told that no other user is available.
                            successCallback(null)
                            return@fetchWorldUserDetails
                        }
                        UsersContainer.addKnownUser(user)
                        ChatGameHandler.createDrawingGroup(currentUser, listOf(user), failureCallBack, successCallback)
                    }
                }
                // Stops after the first eligible id, even when its lookup later fails.
                return
            }
        }
        // An empty or all-excluded list: no other user is available.
        successCallback(null)
    }

}

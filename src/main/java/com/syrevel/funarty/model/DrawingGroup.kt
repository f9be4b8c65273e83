package com.syrevel.funarty.model

import android.content.Context
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.syrevel.funarty.R
import com.syrevel.funarty.container.UsersContainer
import com.syrevel.funarty.handler.DrawingGroupUpdateHandler
import com.syrevel.funarty.handler.UsersHandler

/**
 * A group game, stored in Firestore under drawing_groups/{id}. users maps each member's id to the
 * member's points in this group, so its keys are the member list.
 */
data class DrawingGroup(
    var id: String = "",
    var name: String = "",
    var startedByUserId: String = "",
    var users: MutableMap<String, Int> = mutableMapOf(),
    var rejected: Boolean = false,
    var updatedAt: Timestamp? = null
) {
    /**
     * The newest chat items, set while the group's chat is open; not stored.
     */
    @get:Exclude
    @Transient
    var chatList: MutableList<ChatGameItem>? = null

    /**
     * The members' details, loaded by initUsers or updateUsers; not stored in Firestore.
     */
    @get:Exclude
    var userObjects: List<User> = listOf()

    /**
     * True when the group changed after the user last opened it.
     */
    @get:Exclude
    val isUnread: Boolean
        get() {
            // A group never opened, or never given an update time, is never unread.
            val readAt = DrawingGroupUpdateHandler.drawingGroupsReadAt[id] ?: return false
            val changedAt = updatedAt ?: return false
            // readAt is compared in epoch milliseconds: updated at 1000 ms, read at 900 ms, gives
            // unread.
            return changedAt.toDate().time > readAt
        }

    /**
     * Loads the members' details, from the known users when there, else from the server.
     */
    fun initUsers(success: () -> Unit, failure: () -> Unit) {
        // Success only when every member's details were found; otherwise failure.
        loadUsers(false) { complete -> if (complete) success() else failure() }
    }

    /**
     * Reloads every member's details from the server, so renamed players show their new names.
     */
    fun updateUsers(cb: () -> Unit) {
        // cb runs whether or not every member was found.
        loadUsers(true) { cb() }
    }

    private fun loadUsers(refresh: Boolean, done: (complete: Boolean) -> Unit) {
        // A copy of the keys, so userObjects follows their order and the count of answers matches.
        val ids = users.keys.toList()
        val loaded = mutableMapOf<String, User>()
        // Counts answers, cached or fetched; finish runs once, when the last one arrives.
        var answers = 0
        val finish = {
            userObjects = ids.mapNotNull { loaded[it] }
            done(userObjects.size == ids.size)
        }
        // With no members no answer would come, so finish now; done gets true, as 0 equals 0.
        if (ids.isEmpty()) {
            finish()
            return
        }
        ids.forEach { userId ->
            val known = UsersContainer.getUserById(userId)
            if (known != null && !refresh) {
                loaded[userId] = known
                // With every member cached, finish runs before loadUsers returns.
                if (++answers == ids.size) finish()
            } else {
                UsersHandler.fetchWorldUserDetails(userId) { user ->
                    if (user != null) {
                        // New users are added to the known users, known ones updated.
                        if (known == null) UsersContainer.addKnownUser(user) else UsersContainer.updateKnownUser(user)
                        loaded[userId] = user
                    } else if (known != null) {
                        loaded[userId] = known
                    }
                    if (++answers == ids.size) finish()
                }
            }
        }
    }

    private fun opponents(): List<User> {
        // Signed out, nobody is filtered out.
        val currentUserId = UsersHandler.currentUser?.id
        return userObjects.filter { it.id != currentUserId }
    }

    /**
     * One-vs-one means exactly two members.
     */
    fun isOneVsOneGroup(context: Context): Boolean = users.size == 2

    /**
     * The other player's picture in a one-vs-one group, 0 otherwise.
     */
    fun getUserPicture(context: Context): Int =
        if (isOneVsOneGroup(context)) opponents().firstOrNull()?.picture ?: 0 else 0

    fun getUserCountryCode(context: Context): String? =
        if (isOneVsOneGroup(context)) opponents().firstOrNull()?.countryCode else null

    fun opponentsNames(context: Context): String = opponents().joinToString(", ") { it.name }

    /**
     * A blank name falls back to the opponents' names.
     */
    fun getTitleText(context: Context): String = if (name.isNotBlank()) name else opponentsNames(context)

    fun getSubtitleText(context: Context): String {
        // 0 when the user is signed out or not in users.
        val points = users[UsersHandler.currentUser?.id] ?: 0
        return context.getString(R.string.drawing_group_subtitle, users.size, points)
    }

    fun getPendingGroupTitleText(context: Context): String = getTitleText(context)

    fun getInviteSubtitleText(context: Context): String {
        // Empty until the starter's details are loaded.
        val startedBy = userObjects.firstOrNull { it.id == startedByUserId }?.name ?: ""
        return context.getString(R.string.drawing_group_invite_subtitle, startedBy)
    }
}

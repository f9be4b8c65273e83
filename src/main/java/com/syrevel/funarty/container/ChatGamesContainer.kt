/*
 * Keeps the user's drawing groups in memory and mirrors them to Paper storage under the key
 * "userDrawingGroups". The list is loaded once when the object initializes. Each mutating call
 * edits or rebuilds the list, then passes it to saveUserDrawingGroups, which re-sorts it and
 * writes it. Lookups read only the in-memory list.
 */
package com.syrevel.funarty.container

import com.google.firebase.Timestamp
import com.syrevel.funarty.handler.DrawingGroupUpdateHandler
import com.syrevel.funarty.model.DrawingGroup
import io.paperdb.Paper

object ChatGamesContainer {

    var userDrawingGroups = mutableListOf<DrawingGroup>()

    init {
        userDrawingGroups.addAll(loadUserDrawingGroups())
    }

    fun saveUserDrawingGroups(groups: List<DrawingGroup>) {
        userDrawingGroups = groups.toMutableList()
        // Newest first; groups without an update time are treated as updated now
        userDrawingGroups = userDrawingGroups.sortedByDescending { it.updatedAt ?: Timestamp.now() }.toMutableList()
        Paper.book().write("userDrawingGroups", userDrawingGroups)
    }

    private fun loadUserDrawingGroups(): List<DrawingGroup> =
        Paper.book().read("userDrawingGroups", listOf<DrawingGroup>())!!

    fun activeUserGroups() = userDrawingGroups.filter { !it.rejected }

    fun rejectedUserGroups() = userDrawingGroups.filter { it.rejected }

    fun addOrUpdateDrawingGroup(drawingGroup: DrawingGroup) {
        // Dropping any group with the same id first keeps one entry per id, so an update replaces
        // the old group instead of duplicating it.
        userDrawingGroups = userDrawingGroups.filter { it.id != drawingGroup.id }.toMutableList()

        DrawingGroupUpdateHandler.putIfAbsent(drawingGroup)

        userDrawingGroups.add(drawingGroup)
        saveUserDrawingGroups(userDrawingGroups)
    }

    fun drawingGroupById(drawingGroupId: String) = userDrawingGroups.firstOrNull { it.id == drawingGroupId }

    fun removeDrawingGroupWithId(drawingGroupId: String) {
        userDrawingGroups = userDrawingGroups.filter { it.id != drawingGroupId }.toMutableList()
        saveUserDrawingGroups(userDrawingGroups)
    }

    fun removeDrawingGroup(drawingGroup: DrawingGroup) {
        // Removes the first element equal to the argument; if none matches, the unchanged list is
        // still written.
        userDrawingGroups.remove(drawingGroup)
        saveUserDrawingGroups(userDrawingGroups)
    }

    /**
     * True when some group's user-id keys equal userIds as sets, so order and repeats are ignored:
     * [a,b,b] matches keys {a,b}, but [a] does not.
     */
    fun containsGroupWithUsers(userIds: List<String>) : Boolean {
        userDrawingGroups.forEach {
            if (userIds.containsAll(it.users.keys) && it.users.keys.containsAll(userIds)) {
                return true
            }
        }
        return false
    }

    /**
     * Only the keys of currentDrawingGroupIds matter, so a group whose id maps to false is still
     * kept.
     */
    fun clearCache(currentDrawingGroupIds: Map<String, Boolean>) {
        userDrawingGroups = userDrawingGroups.filter { currentDrawingGroupIds.keys.contains(it.id) }.toMutableList()
        saveUserDrawingGroups(userDrawingGroups)
    }
}

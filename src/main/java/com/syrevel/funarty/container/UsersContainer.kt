/*
 * Keeps known users in memory, unique by id, and persists the whole list with Paper under one key.
 * The list is read once on first access to the object, and every add or update rewrites it in
 * full.
 */
package com.syrevel.funarty.container

import com.syrevel.funarty.model.User
import io.paperdb.Paper

object UsersContainer {

    var knownUsers = mutableListOf<User>()

    init {
        knownUsers = loadKnownUsers()
    }

    fun addKnownUsers(users: List<User>) {
        users.forEach { user ->
            if (knownUsers.find { it.id == user.id } == null) {
                knownUsers.add(user)
            }
        }
        saveKnownUsers()
    }

    fun addKnownUser(user: User) {
        if (knownUsers.find { it.id == user.id } == null) {
            knownUsers.add(user)
            saveKnownUsers()
        }
    }

    fun updateKnownUser(updatedUser: User) {
        val user = knownUsers.firstOrNull { it.id == updatedUser.id }
        // When no user matches the id, the fields stay unchanged, yet the list is still saved.
        user?.picture = updatedUser.picture
        user?.name = updatedUser.name
        user?.countryCode = updatedUser.countryCode
        saveKnownUsers()
    }

    fun getUserById(userId: String): User? = knownUsers.firstOrNull { it.id == userId }

    private fun saveKnownUsers() {
        Paper.book().write(KEY_USERS, knownUsers)
    }

    private fun loadKnownUsers(): MutableList<User> {
        return Paper.book().read(KEY_USERS, mutableListOf<User>())!!
    }

    private const val KEY_USERS = "known_users"
}

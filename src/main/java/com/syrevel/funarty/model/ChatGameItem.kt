/*
 * A Firestore-mapped chat message that may carry a drawing, with unknown stored fields ignored.
 * The sender User is not stored: initUser must be called with a loaded list before the name and
 * picture getters return real values. Guess state is judged against UsersHandler.currentUser, so
 * titles and subtitles depend on who is signed in.
 */
package com.syrevel.funarty.model

import android.content.Context
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.syrevel.funarty.R
import com.syrevel.funarty.handler.UsersHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@IgnoreExtraProperties
class ChatGameItem {

    /**
     * Defaults to this object's creation time in epoch milliseconds; a stored value replaces it
     * when read.
     */
    var createdAt: Long = Date().time
    var userId: String = ""
    var message: String = ""
    @Exclude
    var documentId: String = ""

//    ---------------- DRAWING --------------------
    var drawing: ChatDrawingDetails? = null

    private var user: User? = null

    constructor()
    constructor(createdAt: Long, userId: String, message: String, drawing: ChatDrawingDetails?) {
        this.createdAt = createdAt
        this.userId = userId
        this.message = message
        this.drawing = drawing
    }

    @Exclude
    fun initUser(users: List<User>) {
        users.forEach {

            // If several users share the id, the last match wins; with no match, user keeps its
            // previous value.
            if (it.id == userId) {
                user = it
            }
        }
    }

    @Exclude
    fun wasGuessedByUser(): Boolean {
        return drawing?.guessedBy?.contains(UsersHandler.currentUser?.id) ?: false
    }

    @Exclude
    fun wasNotGuessedByUser(): Boolean {
        return drawing?.notGuessedBy?.contains(UsersHandler.currentUser?.id) ?: false
    }

    @Exclude
    fun canTapDrawingItem(): Boolean {
        return !wasGuessedByUser() && !wasNotGuessedByUser()
    }

    @Exclude
    fun isUsersChatItem(): Boolean {
        return userId == UsersHandler.currentUser?.id
    }

    @Exclude
    fun getUserPicture(): Int {
        return user?.picture ?: 0
    }

    @Exclude
    fun getUserName(): String {
        return user?.name ?: ""
    }

    @Exclude
    fun getUser(): User? = user

    fun getDrawingTitle(context: Context): String {
        if (drawing == null) return ""
        return if (isUsersChatItem()) {
            context.getString(R.string.your_drawing)
        } else {
            if (wasGuessedByUser()) {
                context.getString(R.string.guessed_drawing)
            } else if (wasNotGuessedByUser()) {
                context.getString(R.string.not_guessed_drawing)
            } else context.getString(R.string.drawing)
        }
    }

    fun getDrawingSubtitle(context: Context): String {

        if (wasGuessedByUser()) {
            val pts = drawing?.questionPoints ?: 1

            // A guesser earns one point less than the question's value, but never under 1: 3
            // points gives 2, and 1 gives 1.
            return context.getString(R.string.points_earned, Math.max(pts - 1, 1))
        } else if (wasNotGuessedByUser()) {
            return context.getString(R.string.points_earned, 0)

        } else return context.getString(R.string.tap_to_guess)
    }

    fun getUserDrawingSubtitle(context: Context): String {
        val pts = drawing?.questionPoints ?: 1
        return context.getString(
            R.string.points_earned,
            Math.max(pts,1)*(drawing?.guessedBy?.size?:1)
        )
    }

    @Exclude
    fun getItemDate(): String {
        // Built on each call with the device locale, so month names follow it.
        val sdf = SimpleDateFormat("dd MMM - HH:mm", Locale.getDefault())

        return sdf.format(Date(createdAt))
    }
}

package com.syrevel.funarty.model

import com.google.firebase.database.Exclude

/**
 * A world-mode drawing as stored in the Realtime Database under drawings/{id} (and cached with
 * Paper). A data class, so lists compare references by value.
 */
data class DrawingReference(
    var id: String = "",
    var userUid: String = "",
    var questionId: String = "",
    var elapsedTime: Long = 0,
    var questionName: String = "",
    var played: Int = 0,
    var guessed: Int = 0,
    var flagged: Int = 0,
    var orientation: Int = 0
) {
    /**
     * Local "already shown to this user" flag; not stored in the database, where its getter would
     * clash with the guessed counter.
     */
    @get:Exclude
    var isGuessed: Boolean = false
}

/*
 * User profile record; secureUserInfo is kept out of Firestore mapping and Java serialization, so
 * it never travels with this object's stored form.
 */
package com.syrevel.funarty.model

import com.google.firebase.firestore.Exclude

data class User(
    var id : String = "",
    var name: String,
    var countryCode: String,
    var picture: Int,
    var score: UserScore = UserScore(0, 0, -1),
    val rank: Int = -1,
    var guessing: Boolean = false,
    var drawingsCreated: Int = 0,
    var drawings: Int = 0
) {
    @Exclude
    @get:Exclude
    @set:Exclude
    @Transient
    var secureUserInfo: SecureUserInfo? = null

    /**
     * Does nothing while secureUserInfo is null; repeating an id leaves its single true entry.
     */
    fun addDrawingGroupId(drawingGroupId: String) {
        secureUserInfo?.drawingGroupIds?.put(drawingGroupId, true)
    }
}

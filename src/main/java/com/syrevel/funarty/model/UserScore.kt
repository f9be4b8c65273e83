/*
 * Score counters whose accuracy is recomputed on every read and excluded from Realtime Database
 * mapping.
 */
package com.syrevel.funarty.model

import com.google.firebase.database.Exclude
import com.syrevel.funarty.util.UtilKotlin

class UserScore(var wins: Int, var games: Int, var minSecs: Int) {
    @get:Exclude
    val accuracy: Float
        get() = UtilKotlin.getAccuracy(wins, games)
}

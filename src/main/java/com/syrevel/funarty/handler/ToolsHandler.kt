/*
 * Holds one Moshi instance and one Firebase Realtime Database instance, both created when the
 * object is first used.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.FirebaseDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object ToolsHandler {

    var moshiKt: Moshi
    var firebaseDb: FirebaseDatabase

    init {
        moshiKt = Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        firebaseDb = FirebaseDatabase.getInstance()
        // Firebase requires this call before any other use of the database, which the init block
        // guarantees.
        firebaseDb.setPersistenceEnabled(true)
    }
}

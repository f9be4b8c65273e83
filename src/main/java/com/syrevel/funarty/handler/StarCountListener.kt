/*
 * Adds a fixed number of stars to a Realtime Database counter by reading its current value and
 * writing the sum back.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

internal class StarCountListener(
    private val reference: DatabaseReference,
    private val numStars: Int
) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A missing node starts at numStars, and a value that is not a Long leaves the node
        // unchanged.
        if (dataSnapshot.exists()) {
            (dataSnapshot.value as? Long)?.let { value ->
                reference.setValue(value + numStars)
            }
        } else {
            reference.setValue(numStars)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}

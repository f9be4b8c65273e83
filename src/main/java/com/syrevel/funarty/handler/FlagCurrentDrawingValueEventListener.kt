/*
 * Adds flags to a drawing after reading its node. If the node has a flagged field, the whole
 * record is parsed, its count is raised by numFlags, and it is stored as the handler's current
 * reference and written back over the node. Otherwise only the flagged child is set to 1 and the
 * in-memory count goes up by one. Non-map snapshots and cancelled reads do nothing.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.syrevel.funarty.model.DrawingReference
import org.json.JSONObject

class FlagCurrentDrawingValueEventListener(
    private val numFlags: Int,
    private val databaseReference: DatabaseReference
) : ValueEventListener {
    override fun onCancelled(databaseError: DatabaseError) {}
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        (dataSnapshot.value as? HashMap<*, *>)?.let { currentData ->
            if (currentData.containsKey("flagged")) {
                val currentDrawingJson: String = JSONObject(currentData).toString()
                val currentDrawing = Gson().fromJson(
                    currentDrawingJson,
                    DrawingReference::class.java
                )
                // For example, flagged 2 with numFlags 3 writes back 5.
                currentDrawing.flagged = currentDrawing.flagged.plus(numFlags)
                DrawingDatabaseHandler.currentDrawingReference = currentDrawing
                databaseReference.setValue(currentDrawing)
            } else {
                DrawingDatabaseHandler.currentDrawingReference.flagged += 1
                databaseReference.child("flagged").setValue(1)
            }
        }
    }
}

/*
 * Handles the read of one starred drawing. A map snapshot is parsed through JSON into a
 * DrawingReference, stored as the handler's current reference, and handed to
 * assignCurrentDrawingReference together with completeListener. A missing or non-map value is
 * logged with the requested id and reports null. A cancelled read also reports null.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.syrevel.funarty.model.DrawingReference
import org.json.JSONObject

class FetchNextStaredDrawingValueEventListener(
    private val completeListener: (DrawingReference?) -> Unit,
    private val staredDrawingId: String
) : ValueEventListener {
    override fun onCancelled(databaseError: DatabaseError) {
        completeListener(null)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val snapshotValue = dataSnapshot.value as? HashMap<*, *>
        snapshotValue?.let { nextDrawing ->
            val nextDrawingJson: String = JSONObject(nextDrawing).toString()
            val drawingReference =
                Gson().fromJson(nextDrawingJson, DrawingReference::class.java)
            // Completion is left to assignCurrentDrawingReference, which receives
            // completeListener; this branch does not call it directly.
            DrawingDatabaseHandler.currentDrawingReference = drawingReference
            DrawingDatabaseHandler.assignCurrentDrawingReference(
                drawingReference,
                completeListener
            )
        } ?: run {
            Log.e(
                DrawingDatabaseHandler::class.java.simpleName,
                "Stared drawing not found: $staredDrawingId"
            )
            completeListener(null)
        }
    }
}

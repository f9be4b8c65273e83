package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.syrevel.funarty.container.DrawingsContainer

/**
 * Reports null on success or an error message; an absent or non-map snapshot, as when no drawing
 * is starred yet, reports that no drawing was found.
 */
class FetchStaredDrawingsValueEventListener(
    private val completeListener: (String?) -> Unit
) : ValueEventListener {
    /**
     * A cancelled read reports the database's message.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        completeListener(databaseError.message)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        (dataSnapshot.value as? HashMap<*, *>)?.let { enteredDrawings ->
            enteredDrawings.entries.forEach { entry ->
                DrawingsContainer.staredDrawings.add(entry.key as String)
            }
            // The ids are saved before the next drawing is fetched, so they stay stored even if
            // that fetch finds nothing.
            DrawingsContainer.saveStaredDrawings()
            // The listener's result depends on fetching the next stared drawing, not just on
            // storing the ids.
            DrawingDatabaseHandler.fetchNextStaredDrawing { drawingReference ->
                if (drawingReference == null) {
                    completeListener("Could not find drawing, please try again")
                } else {
                    completeListener(null)
                }
            }
        } ?: completeListener("Could not find drawing, please try again")
    }
}

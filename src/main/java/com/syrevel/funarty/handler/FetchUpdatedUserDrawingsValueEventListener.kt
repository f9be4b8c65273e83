/*
 * Gathers the replies for a batch of user drawings. Several instances share one counter and one
 * result list. Each reply raises the counter, and a drawing that is found is parsed and added to
 * updatedDrawings. A missing drawing or a cancelled read removes that drawing's id from
 * worldDrawings. The reply that brings the count to userDrawings.size hands over the collected
 * list.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.model.DrawingReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FetchUpdatedUserDrawingsValueEventListener(
    private val checkedDrawings: Ref.IntRef,
    private val userDrawing: DrawingReference,
    private val updatedDrawings: MutableList<DrawingReference>,
    private val userDrawings: List<*>,
    private val listener: (List<DrawingReference>) -> Unit
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // The counter goes up before parsing, so a reply that throws still counts toward
        // completion.
        checkedDrawings.element++
        try {
            (dataSnapshot.value as? HashMap<*, *>)?.let { drawing ->
                val nextDrawingJson: String = JSONObject(drawing).toString()
                val updatedDrawing = Gson().fromJson(
                    nextDrawingJson,
                    DrawingReference::class.java
                )
                updatedDrawings.add(updatedDrawing)
            } ?: run {
                DrawingsContainer.worldDrawings.removeAll { it.id == userDrawing.id }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // For example, with three user drawings the third reply of any kind makes the count 3 and
        // delivers the list.
        if (checkedDrawings.element == userDrawings.size) {
            listener(updatedDrawings)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        DrawingsContainer.worldDrawings.removeAll { it.id == userDrawing.id }
        checkedDrawings.element++
        if (checkedDrawings.element == userDrawings.size) {
            listener(updatedDrawings)
        }
    }
}

/*
 * Converts each child of a fetched database snapshot into a DrawingReference by serializing it to
 * JSON and parsing that with Gson. It then hands the whole batch to DrawingsContainer and calls
 * finished.
 */
package com.syrevel.funarty.handler

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.model.DrawingReference
import org.json.JSONObject

class FetchDrawingsValueListener(private val finished: () -> Unit) : ValueEventListener {
    /**
     * On cancellation, finished is never called.
     */
    override fun onCancelled(databaseError: DatabaseError) {

    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val drawingReferences = mutableListOf<DrawingReference>()
        for (drawingSnapshot in dataSnapshot.children) {
            (drawingSnapshot.value as? HashMap<*, *>)?.let {
                val jsonObject = JSONObject(it)
                val drawingRef = Gson().fromJson(jsonObject.toString(), DrawingReference::class.java)
                drawingReferences += drawingRef
            }
        }
        DrawingsContainer.addNewDrawings(drawingReferences)
        finished()
    }
}

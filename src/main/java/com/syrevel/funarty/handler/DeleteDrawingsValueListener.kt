/*
 * Handles a database listing of drawings to delete. For each child key, it deletes the storage
 * file with that id in the background. Only after that storage delete succeeds does it remove the
 * matching entry under deleteDrawingDbRef, so a failed storage delete leaves the database entry in
 * place.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.StorageReference
import com.syrevel.funarty.util.Util

class DeleteDrawingsValueListener(private val drawingsStorage: StorageReference,
                                  private val deleteDrawingDbRef: DatabaseReference) : ValueEventListener {

    /**
     * Cancellation is ignored, so nothing is deleted.
     */
    override fun onCancelled(error: DatabaseError) {

    }

    override fun onDataChange(snapshot: DataSnapshot) {
        for (drawingSnapshot in snapshot.children) {
            val drawingId = drawingSnapshot.key as String
            Util.runInBackground {
                drawingsStorage.child(drawingId).delete().addOnSuccessListener {
                    Log.d("DELETED DRAWING: ", drawingId)
                    deleteDrawingDbRef.child(drawingId).removeValue()
                }.addOnFailureListener {
                    Log.d("FAILED DELETE: ", drawingId)
                }
            }
        }
    }
}

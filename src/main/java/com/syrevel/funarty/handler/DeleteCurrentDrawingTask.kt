/*
 * Deletes the storage file named by DrawingDatabaseHandler.currentDrawingReference's id and calls
 * the callback whether that delete succeeds or fails.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.firebase.storage.StorageReference

internal class DeleteCurrentDrawingTask(private val drawingsStorage: StorageReference,
                                        private val callback: () -> Unit) : Runnable {
    override fun run() {
        // The id is read when run executes, not when the task is built.
        drawingsStorage.child(DrawingDatabaseHandler.currentDrawingReference.id).delete().addOnSuccessListener {
            callback()
        }.addOnFailureListener {
            Log.d("FAILED DELETE: ", DrawingDatabaseHandler.currentDrawingReference.id)
            callback()
        }
    }
}

/*
 * Backs up drawings one at a time. Each call removes the first drawing from the shared list and
 * passes its id to DrawingDatabaseHandler.backupStorageDrawing, along with a callback built from
 * the same list. Once the list is empty, the call only logs completion.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.firebase.storage.StorageReference
import com.syrevel.funarty.model.DrawingReference

internal class BackupStorageNextStep(val drawings: MutableList<DrawingReference>,
                                     val drawingsStorage: StorageReference,
                                     val drawingsStorageCopy: StorageReference) : (() -> Unit) {

    override fun invoke() {
        if (drawings.size > 0) {
            DrawingDatabaseHandler.backupStorageDrawing(drawingsStorage, drawingsStorageCopy,
                    drawings.removeAt(0).id, DrawingDatabaseHandler.backupStorageCallback(drawingsStorage, drawingsStorageCopy, drawings))
        } else {
            Log.d("BACKUP DRAWINGS", "DONE!")
        }
    }
}

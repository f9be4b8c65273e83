/*
 * When a byte download succeeds, uploads those same bytes under the drawing's id in the copy
 * storage location and calls the callback once that upload succeeds.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference

internal class BackupDrawingUploadListener(val drawingsStorageCopy: StorageReference,
                                           val drawingId: String,
                                           val callback: () -> Unit) : OnSuccessListener<ByteArray> {
    override fun onSuccess(bytes: ByteArray?) {
        // The bytes!! assertion throws if the download delivered null bytes.
        drawingsStorageCopy.child(drawingId).putBytes(bytes!!).addOnSuccessListener {
            Log.d("BACKUP DRAWINGS", "$drawingId successful!")
            callback.invoke()
        }
    }
}

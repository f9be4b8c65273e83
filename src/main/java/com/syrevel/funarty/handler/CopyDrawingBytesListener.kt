/*
 * Copies one downloaded drawing into drawingsStorage under its id on a background thread, counting
 * finished uploads in a counter shared across listeners.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.model.DrawingReference
import com.syrevel.funarty.util.Util
import kotlin.jvm.internal.Ref

internal class CopyDrawingBytesListener(private val drawingsStorage: StorageReference,
                                        private val drawing: DrawingReference,
                                        private val count: Ref.IntRef) : OnSuccessListener<ByteArray> {
    override fun onSuccess(bytes: ByteArray?) {
        Util.runInBackground {
            drawingsStorage.child(drawing.id).putBytes(bytes!!).addOnSuccessListener {
                // Ref.IntRef lets every listener built with the same instance add to one count.
                count.element += 1
                Log.d("COPY DRAWINGS", "${drawing.id} successful!")
                // Completion is logged when the count reaches one less than the world drawings
                // size; for example, with 5 drawings it logs DONE when the 4th upload succeeds.
                if (count.element == DrawingsContainer.worldDrawings.size - 1) {
                    Log.d("COPY DRAWINGS", "DONE!")
                }
            }
        }
    }
}

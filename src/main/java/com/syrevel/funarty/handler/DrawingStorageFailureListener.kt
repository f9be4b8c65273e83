/*
 * Logs the drawing id when a storage download fails and reports false to the caller's listener;
 * the exception itself is not passed on.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

internal class DrawingStorageFailureListener internal constructor(
    private val drawingId: String,
    private val listener: (Boolean) -> Unit
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.e("Fetch drawing", "Failed with null drawing on storage: $drawingId")
        listener(false)
    }
}

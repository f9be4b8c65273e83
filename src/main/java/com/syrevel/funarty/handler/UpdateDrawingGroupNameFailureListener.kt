/*
 * Handles a failed group rename by writing an empty debug log entry.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

object UpdateDrawingGroupNameFailureListener : OnFailureListener {
    override fun onFailure(ex: Exception) {
        Log.d("", "")
    }

}

/*
 * Logs a failed drawing submission at error level under the "ERROR" tag.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

object SubmitDrawingFailureListener : OnFailureListener {
    override fun onFailure(ex: Exception) {
        Log.e("ERROR", ex.localizedMessage)
    }

}

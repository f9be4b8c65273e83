/*
 * Handles a successful group rename by writing an empty debug log entry.
 */
package com.syrevel.funarty.handler

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

object UpdateDrawingGroupNameSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Log.d("", "")
    }

}

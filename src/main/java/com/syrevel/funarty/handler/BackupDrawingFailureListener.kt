/*
 * Turns a task failure into a call of the given callback, discarding the exception.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnFailureListener

internal class BackupDrawingFailureListener(val callback: () -> Unit) : OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        callback.invoke()
    }
}

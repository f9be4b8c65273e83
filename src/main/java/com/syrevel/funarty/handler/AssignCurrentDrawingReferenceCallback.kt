/*
 * Adapts a boolean success result into a listener call that receives the given drawing on success
 * and null on failure.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.DrawingReference

internal class AssignCurrentDrawingReferenceCallback(val listener: (DrawingReference?) -> Unit,
                                                     val drawing: DrawingReference) : ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        if (success) {
            listener.invoke(drawing)
        } else {
            listener.invoke(null)
        }
    }
}

/*
 * Stores a lookup result as DrawingDatabaseHandler.currentDrawingReference, using
 * DrawingReference(id = "") in place of null, then runs the Runnable.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.DrawingReference

internal class SetNextDrawingReference(private val runnable: Runnable) :
    (DrawingReference?) -> Unit {
    override fun invoke(result: DrawingReference?) {
        DrawingDatabaseHandler.currentDrawingReference =
            result ?: DrawingReference(id = "")
        runnable.run()
    }
}

/*
 * Handles the result of looking up the next drawing to guess. A found reference goes to the
 * success callback. A null result sets drawingRef's flagged field under "drawings" to 50 and
 * reports a not-found message.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.DrawingReference

internal class GetNextDrawingToGuessResult(
    private val successCallback: (DrawingReference) -> Unit,
    private val drawingRef: DrawingReference,
    private val failureCallback: (String) -> Unit
) : (DrawingReference?) -> Unit {
    override fun invoke(result: DrawingReference?) {
        result
            ?.let {
                successCallback(it)
            } ?: run {
            ToolsHandler.firebaseDb
                .getReference("drawings")
                .child(drawingRef.id)
                .child("flagged")
                .setValue(50)

            failureCallback("Drawing not found, please try again")
        }
    }
}

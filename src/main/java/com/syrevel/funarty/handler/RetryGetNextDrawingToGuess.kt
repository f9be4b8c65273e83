/*
 * Used as a no-argument callback, it starts DrawingDatabaseHandler.getNextDrawingToGuess again
 * with the success and failure callbacks it holds.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.DrawingReference

internal class RetryGetNextDrawingToGuess(
    private val successCallback: (DrawingReference) -> Unit,
    private val failureCallback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        DrawingDatabaseHandler.getNextDrawingToGuess(
            successCallback, failureCallback
        )
    }
}

/*
 * Wraps the given callbacks in a no-argument function, and each call to that function starts a new
 * DrawingDatabaseHandler.getNextDrawingToGuess with them.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.DrawingReference

internal class RetryGetNextDrawingToGuessAgain(
    private val successCallback: (DrawingReference) -> Unit,
    private val failureCallback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        DrawingDatabaseHandler.getNextDrawingToGuess(
            successCallback,
            failureCallback,
        )
    }
}

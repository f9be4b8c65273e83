/*
 * Shows a fixed long toast saying the drawing was not found, whatever message it receives.
 */
package com.syrevel.funarty.handler

import android.content.Context
import android.widget.Toast

internal class ShowDrawingNotFoundToast(private val context: Context) :
    (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(
            context, "Error - Drawing not found.",
            Toast.LENGTH_LONG
        ).show()
    }
}

/*
 * Callback that accepts error messages and does nothing with them.
 */
package com.syrevel.funarty.handler

object IgnoreErrorMessageCallback : (String) -> Unit {
    override fun invoke(error: String) {
    }
}

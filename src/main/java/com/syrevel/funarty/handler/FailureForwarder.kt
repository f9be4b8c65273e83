/*
 * Passes each error message unchanged to the wrapped failure callback.
 */
package com.syrevel.funarty.handler

class FailureForwarder (
    val failureCallBack:(message: String) -> Unit
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        failureCallBack(errorMessage)
    }

}

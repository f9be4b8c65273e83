/*
 * A failure callback that ignores its message and does nothing.
 */
package com.syrevel.funarty.handler

internal object FetchFirstDrawingsFailureNoOp : ((String) -> Unit) {

    override fun invoke(message: String) {

    }
}

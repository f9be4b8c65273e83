/*
 * A completion callback that does nothing when invoked.
 */
package com.syrevel.funarty.handler

internal object FetchDrawingsFinishedNoOp : (() -> Unit) {

    override fun invoke() {

    }
}

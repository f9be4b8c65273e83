/*
 * A completion callback that does nothing when invoked.
 */
package com.syrevel.funarty.handler

internal object FetchFirstDrawingsFinishedNoOp : (() -> Unit) {

    override fun invoke() {

    }
}

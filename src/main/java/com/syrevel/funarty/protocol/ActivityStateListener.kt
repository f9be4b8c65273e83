/*
 * Callback contract for passing a back-button press to an implementer.
 */
package com.syrevel.funarty.protocol

interface ActivityStateListener {

    fun onBackPressed()
}

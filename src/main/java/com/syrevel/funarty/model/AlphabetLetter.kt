/*
 * One letter string with a mutable background colour (default 0) and a visibility flag (default
 * true).
 */
package com.syrevel.funarty.model

class AlphabetLetter(
    val letter: String,
    var backgroundColor: Int = 0,
    var isVisible: Boolean = true
)

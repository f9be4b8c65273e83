/*
 * Search result entry; defaults on every property give it a no-argument constructor.
 */
package com.syrevel.funarty.model

class SearchUser(
    var id: String = "",
    var username: String = "",
    var picture: Int = 0
)

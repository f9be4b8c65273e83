/*
 * Holds a user's drawing-group ids and tokens as keys mapped to true.
 */
package com.syrevel.funarty.model

data class SecureUserInfo(
    var drawingGroupIds: MutableMap<String, Boolean> = mutableMapOf(),
    var firebaseTokens: MutableMap<String, Boolean> = mutableMapOf()
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var money = 0
}

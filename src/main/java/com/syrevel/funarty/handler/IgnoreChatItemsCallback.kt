/*
 * Callback that accepts chat item lists and does nothing with them.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.ChatGameItem

object IgnoreChatItemsCallback : (List<ChatGameItem>) -> Unit {
    override fun invoke(response: List<ChatGameItem>) {
    }
}

/*
 * Contract for supplying a Fragment and receiving focus-change notifications.
 */
package com.syrevel.funarty.fragment

import androidx.fragment.app.Fragment

interface IDrawingGroupsFragment {
    fun fragment(): Fragment
    fun notifyFocusChanged()
}

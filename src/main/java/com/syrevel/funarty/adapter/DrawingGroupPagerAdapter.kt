/*
 * Supplies ViewPager2 pages from a fixed list of IDrawingGroupsFragment entries. Each entry
 * provides its page fragment and takes focus-change notices. The page count is the list size, and
 * getItemTitle gives a label for each position.
 */
package com.syrevel.funarty.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrevel.funarty.R
import com.syrevel.funarty.fragment.IDrawingGroupsFragment

class DrawingGroupPagerAdapter(
    parentFragment: Fragment, val context: Context?,
    private val pagerFragmentsList: List<IDrawingGroupsFragment>
) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int = pagerFragmentsList.size

    override fun createFragment(position: Int): Fragment {
       return pagerFragmentsList[position].fragment()
    }

    /**
     * Returns an empty string when context is null. Position 0 gets active_games, and every higher
     * position gets rejected_games.
     */
    fun getItemTitle(position: Int): String {
        return context?.let {
            when (position) {
                0 -> {
                    it.getString(R.string.active_games)
                }
                1 -> {
                    it.getString(R.string.rejected_games)
                }
                else -> {
                    it.getString(R.string.rejected_games)
                }
            }
        } ?: ""
    }

    /**
     * Forwards to every entry, including pages not on screen.
     */
    fun notifyFocusChanged() {
        for (fragment in pagerFragmentsList) {
            fragment.notifyFocusChanged()
        }
    }
}

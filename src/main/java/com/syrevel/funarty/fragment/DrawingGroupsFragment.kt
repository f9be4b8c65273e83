/*
 * Shows active and rejected drawing groups as two swipeable pages with matching tabs. The two page
 * fragments are created once per instance of this fragment and handed to DrawingGroupPagerAdapter.
 * Each page change tells the adapter that focus has moved, and the tab titles come from that same
 * adapter.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrevel.funarty.R
import com.syrevel.funarty.adapter.DrawingGroupPagerAdapter

class DrawingGroupsFragment : Fragment() {

    private val activeGroupsFragment = ActiveGroupsFragment()
    private val rejectedGroupsFragment = RejectedGroupsFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drawing_groups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list order sets the page positions: 0 is active groups and 1 is rejected groups,
        // which also sets the tab order.
        val groups = listOf<IDrawingGroupsFragment>(activeGroupsFragment, rejectedGroupsFragment)
        val adapter = DrawingGroupPagerAdapter(this, context, groups)
        requireView().findViewById<ViewPager2>(R.id.drawingGroupsViewPager).adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.drawingGroupsViewPager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter.notifyFocusChanged()
            }
        })
        // The mediator is attached after the adapter is set, so tabs are built from the adapter's
        // pages and titles.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.drawingGroupsTabLayout), requireView().findViewById<ViewPager2>(R.id.drawingGroupsViewPager)) { tab, position ->
            tab.text = adapter.getItemTitle(position)
        }.attach()
    }
}

/*
 * Shows the user's active drawing groups from ChatGamesContainer in a list and keeps their count
 * in the binding. The list and its adapter are set up once the view exists. updateDrawingGroups
 * refreshes both later. Tapping a group opens a ChatGameFragment in the hosting
 * DrawAndGuessActivity.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.adapter.DrawingGroupsAdapter
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.databinding.FragmentActiveGroupsBinding

class ActiveGroupsFragment: Fragment(), IDrawingGroupsFragment {

    private var binding: FragmentActiveGroupsBinding? = null
    private var activeGroupsAdapter: DrawingGroupsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_active_groups, container, false
        )

        // This starting count of 1 is replaced by the real group count in onViewCreated.
        binding?.numGroups = 1

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val drawingGroups = ChatGamesContainer.activeUserGroups()

        binding?.numGroups = drawingGroups.size

        // A tap opens the chat game only when the host is a DrawAndGuessActivity; under any other
        // host it does nothing.
        activeGroupsAdapter = DrawingGroupsAdapter(drawingGroups, { group ->
            (activity as? DrawAndGuessActivity)?.addFragment(ChatGameFragment(group))
        })
        requireView().findViewById<RecyclerView?>(R.id.activeGroupsRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = activeGroupsAdapter
        }
    }

    override fun notifyFocusChanged() {

    }

    override fun fragment(): Fragment = this

    /**
     * If this runs before onViewCreated, the adapter is still null, so only the count changes.
     */
    fun updateDrawingGroups() {
        ChatGamesContainer.activeUserGroups().let { groups ->
            binding?.numGroups = groups.size
            activeGroupsAdapter?.setItems(groups)
        }
    }
}

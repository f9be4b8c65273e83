/*
 * Shows the drawing groups returned by ChatGamesContainer.rejectedUserGroups() in a vertical list
 * and binds their count to the layout. onViewCreated builds the adapter with two callbacks.
 * Selecting a group opens a ChatGameFragment through the hosting DrawAndGuessActivity. The other
 * callback asks ChatGameHandler to remove the user from that group: on success the group is
 * dropped from the container and the list is refreshed, and on failure the error message is shown
 * as a toast.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.adapter.DrawingGroupsAdapter
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.databinding.FragmentRejectedGroupsBinding
import com.syrevel.funarty.handler.ChatGameHandler

/**
 * This fragment aggregates the groups that the current user has rejected
 * */
class RejectedGroupsFragment : Fragment(), IDrawingGroupsFragment {

    /**
     * Null until onCreateView inflates the layout; safe calls make any count update before that a
     * no-op.
     */
    private var binding: FragmentRejectedGroupsBinding? = null

    private var rejectedGroupsAdapter: DrawingGroupsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rejected_groups, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rejectedGroups = ChatGamesContainer.rejectedUserGroups()

        binding?.numGroups = rejectedGroups.size

        rejectedGroupsAdapter = DrawingGroupsAdapter(rejectedGroups, { item ->

                (activity as? DrawAndGuessActivity)?.addFragment(
                    ChatGameFragment(item)
                )
            },
            { item ->
                val context = requireActivity()
                // The success callback removes the group from the shared container before
                // refreshing, because updateDrawingGroups rebuilds from the container; the other
                // order would keep showing the removed group.
                ChatGameHandler.removeUserFromDrawingGroup(context,
                    item, successCallback = {
                    ChatGamesContainer.removeDrawingGroup(item)
                    updateDrawingGroups()
                }, failureCallBack = { errorMessage ->
                    Toast.makeText(this@RejectedGroupsFragment.context, errorMessage, Toast.LENGTH_SHORT).show()
                })
            })

        val rejectedGroupsRV = requireView().findViewById<RecyclerView>(R.id.rejectedGroupsRecyclerView)

        rejectedGroupsRV?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RejectedGroupsFragment.rejectedGroupsAdapter
        }
    }

    /**
     * Re-reads the container instead of editing the adapter's list, so the bound count and the
     * rows come from the same list.
     */
    fun updateDrawingGroups() {
        val rejectedGroups = ChatGamesContainer.rejectedUserGroups()
        binding?.numGroups = rejectedGroups.size

        rejectedGroupsAdapter?.setItems(rejectedGroups)
    }

    override fun fragment(): Fragment {
        return this
    }

    override fun notifyFocusChanged() {

    }
}

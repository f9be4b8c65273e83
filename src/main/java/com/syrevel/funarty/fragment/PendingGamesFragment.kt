/*
 * Shows the pending group invites in a list, with a text that appears when there are none.
 * onViewCreated builds the adapter and loads the list once. Each later reload goes through
 * updatePendingDrawingGroupsList, which asks ChatGameHandler for the groups only when its cached
 * pending set is non-empty. Accepting or rejecting calls ChatGameHandler, which reloads on success
 * or shows its error message in a toast.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.adapter.DrawingGroupInvitesAdapter
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.model.DrawingGroup

/**
 * Lists the group games the user was invited to, with accept and reject buttons.
 */
class PendingGamesFragment : Fragment() {

    private var adapter: DrawingGroupInvitesAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pending_games, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter takes the reject handler before the accept handler, so the order here must
        // match its parameters.
        adapter = DrawingGroupInvitesAdapter(listOf(), ::rejectGroup, ::acceptGroup)
        view.findViewById<RecyclerView>(R.id.pendingGamesRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside apply a bare adapter means the RecyclerView's own
            // property, which would be assigned to itself.
            adapter = this@PendingGamesFragment.adapter
        }
        updatePendingDrawingGroupsList()
    }

    /**
     * Reloads the invites; does nothing until the view exists, since onViewCreated loads them.
     */
    fun updatePendingDrawingGroupsList() {
        if (view == null) return
        // A null or empty cache skips the fetch and goes straight to the empty state.
        if (ChatGameHandler.currentPendingGroups.isNullOrEmpty()) {
            showGroups(listOf())
            return
        }
        ChatGameHandler.fetchPendingDrawingGroups { groups -> showGroups(groups) }
    }

    private fun showGroups(groups: List<DrawingGroup>) {
        // The fetch answers later, so the view may already be destroyed by then.
        val view = view ?: return
        // Duplicates by id keep their first entry; for example, groups a, b, a show as a, b.
        adapter?.setItems(groups.distinctBy { it.id })
        view.findViewById<TextView>(R.id.noPendingGamesTextView).visibility =
            if (groups.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun acceptGroup(group: DrawingGroup) {
        ChatGameHandler.acceptDrawingGroup(group, { updatePendingDrawingGroupsList() }, ::showError)
    }

    private fun rejectGroup(group: DrawingGroup) {
        ChatGameHandler.removeUserFromPendingDrawingGroup(group, { updatePendingDrawingGroupsList() }, ::showError)
    }

    private fun showError(message: String) {
        // The context is null once the fragment is detached, and then the toast is skipped.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}

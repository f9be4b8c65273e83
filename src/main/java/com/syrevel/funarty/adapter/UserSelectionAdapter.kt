/*
 * Lists search results as selectable cards and keeps the chosen users in selectedUsers, capped at
 * ten. setItems rebuilds the shown list with the current selection first, then adds each incoming
 * user whose id is not already selected. Each bind pushes the user and its selected flag into the
 * layout and installs a click listener that toggles membership and reports the new count through
 * selectedUsersCallback. When a toggle is refused at the cap, the callback receives 11.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.SearchUser

class UserSelectionAdapter(
    private var items: MutableList<SearchUser>,
    private val selectedUsersCallback: (count: Int) -> Unit
) :
    RecyclerView.Adapter<UserSelectionAdapter.UserSelectionViewHolder>() {

    /**
     * Public and mutable, so callers read the final choice from it; bind and the click listener
     * test membership with contains, which uses equals, not the id.
     */
    var selectedUsers = mutableListOf<SearchUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSelectionViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_user_selection_layout, parent, false
            )
        return UserSelectionViewHolder(binding)
    }

    fun setItems(items: List<SearchUser>) {
        // Example: with [A] selected and [A, B, C] incoming, where A matches by id, items becomes
        // [A, B, C]. The selected instance of A is kept, so the contains check in bind still finds
        // it.
        this.items = ArrayList(selectedUsers)
        items.forEach { user ->
            if (selectedUsers.none { it.id == user.id }) {
                this.items.add(user)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UserSelectionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class UserSelectionViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: SearchUser) {
            val itemView = binding.root

            // generated data binding variable ids
            binding.setVariable(20, user)
            binding.setVariable(17, selectedUsers.contains(user))

            binding.executePendingBindings()

            val userTransformableCardView = itemView.findViewById<CardView>(R.id.selectableUserCardView)
            // The listener is set again on every bind and captures this user, so a recycled card
            // acts only on the user it currently shows.
            userTransformableCardView.setOnClickListener {
                if (selectedUsers.contains(user)) {
                    selectedUsers.remove(user)
                } else {
                    // At most 10 users can be selected
                    if (selectedUsers.size == 10) {
                        // Reports 11, one above the cap, and returns before the count callback and
                        // the flag update, leaving the selection unchanged.
                        selectedUsersCallback(11)
                        return@setOnClickListener
                    } else {
                        selectedUsers.add(user)
                    }
                }
                selectedUsersCallback(selectedUsers.size)
                binding.setVariable(17, selectedUsers.contains(user))
            }
        }
    }
}

/*
 * Shows a searchable list of users as rank-numbered cards. items holds every loaded user and grows
 * through addItems, while itemsSearchList is what the RecyclerView actually displays. The
 * displayed list starts as the same object as items and is replaced either by setItemsSearchList
 * or by the Filter from getFilter, which matches names against a query. Tapping a card shows a
 * Snackbar with that user's accuracy, drawing count and minSecs value.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.syrevel.funarty.R
import com.syrevel.funarty.model.User

class WorldUsersAdapter(
    private val items: MutableList<User>
) :
    RecyclerView.Adapter<WorldUsersAdapter.WorldUsersViewHolder>(), Filterable {

    /**
     * Shares the items reference until replaced, so users appended by addItems appear only while
     * the displayed list is still that same object, for example before any filtering or after an
     * empty query.
     */
    private var itemsSearchList: List<User> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorldUsersViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_user_details_layout, parent, false
            )
        return WorldUsersViewHolder(binding)
    }

    fun setItemsSearchList(itemsSearchList: List<User>) {
        this.itemsSearchList = itemsSearchList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemsSearchList.size
    }

    fun lastItem(): User {
        // Reads the full list, not the filtered one, and throws NoSuchElementException when no
        // users are loaded.
        return items.last()
    }

    fun addItems(newUsers: List<User>) {
        newUsers.forEach {
            // Duplicates are skipped by equals, so adding a user that is already loaded leaves the
            // list unchanged.
            if (!items.contains(it)) {
                items.add(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WorldUsersViewHolder, position: Int) {
        holder.bind(itemsSearchList[position], position)
    }

    override fun getFilter(): Filter {

        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {

                val charString = charSequence.toString()
                // This runs on a worker thread, so the displayed list is only swapped in
                // publishResults, on the main thread, together with the notification.
                val searchList: List<User>

                if (charString.isEmpty()) {

                    // An empty query hands back items itself rather than a copy.
                    searchList = items
                } else {

                    val filteredList = ArrayList<User>()

                    for (user in items) {

                        // Case-insensitive substring match: the query "an" keeps both "Ann" and
                        // "Dana". A user with a null name throws here.
                        if (user.name!!.toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(user)
                        }
                    }

                    searchList = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = searchList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                itemsSearchList = filterResults.values as List<User>
                notifyDataSetChanged()
            }
        }
    }

    inner class WorldUsersViewHolder(private val binding: ViewDataBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(data: User, position: Int) {
            val itemView = binding.root

            // generated data binding variable ids
            binding.setVariable(20, data)
            binding.setVariable(7, data.score)
            // Rank is the position within the displayed list plus one, so after filtering down to
            // two users they are numbered 1 and 2.
            binding.setVariable(19, position + 1)

            binding.executePendingBindings()

            val topPlayerItemLayout = itemView.findViewById<CardView>(R.id.topPlayerItemLayout)
            topPlayerItemLayout.setOnClickListener { view ->
                val message = itemView.context.getString(
                    R.string.top_player_stats_description,
                    "${data.score!!.accuracy}%",
                    "" + data.drawings,
                    "${data.score!!.minSecs} "
                            + itemView.context.getString(R.string.seconds)
                )
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
            }

        }
    }
}

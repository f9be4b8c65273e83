/*
 * Displays a list of User objects as list_item_simple_user_details rows in a RecyclerView. Each
 * bind sets the whole User as one binding variable, so the layout's expressions choose which
 * fields appear. The list is set once in the constructor, and no method replaces it even though
 * the property is declared var.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.User

class SimpleUserAdapter(private var items: List<User>) : RecyclerView.Adapter<SimpleUserAdapter.UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_simple_user_details, parent, false
            )

        return UserViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class UserViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: User) {
            // generated data binding variable id
            binding.setVariable(20, user)

            // Flushes the binding immediately, before RecyclerView measures the recycled row.
            binding.executePendingBindings()
        }

    }
}

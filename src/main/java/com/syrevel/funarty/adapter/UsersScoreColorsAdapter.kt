/*
 * Renders a list of BarUserModel entries as list_item_bar_user_model rows. The adapter only
 * inflates a generic binding per row and passes the whole model in one binding variable, so what
 * each row shows is defined by the layout's binding expressions. The list is fixed at
 * construction, and nothing here notifies of changes.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.BarUserModel

class UsersScoreColorsAdapter(private var items: List<BarUserModel>) :
    RecyclerView.Adapter<UsersScoreColorsAdapter.UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_bar_user_model, parent, false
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

        fun bind(barUserModel: BarUserModel) {
            // generated data binding variable id
            binding.setVariable(4, barUserModel)

            // Forces the pending binding to run now so the recycled row shows this model
            // immediately.
            binding.executePendingBindings()
        }

    }

}

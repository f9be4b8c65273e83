/*
 * Shows a fixed list of strings in a RecyclerView, one list_item_drawing_reference row per entry.
 * onCreateViewHolder inflates a generic binding, onBindViewHolder hands the string at that
 * position to the holder, and the holder pushes it into the layout through a numeric binding
 * variable id, so the layout's expressions decide how the text appears.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R

class SimpleAdapter(private val items: List<String>) : RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_drawing_reference, parent, false
            )
        return SimpleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class SimpleViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: String) {
            // generated data binding variable id
            binding.setVariable(10, data)

            // Runs the pending binding now so a recycled row shows this string at once rather than
            // on the next frame.
            binding.executePendingBindings()

        }
    }
}

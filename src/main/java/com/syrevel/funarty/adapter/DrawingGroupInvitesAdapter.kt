/*
 * Shows a list of drawing groups as rows with accept and reject buttons, and passes the row's
 * DrawingGroup to the matching callback given at construction. onCreateViewHolder inflates one
 * data-bound layout per row, and onBindViewHolder hands the group at that position to the holder.
 * The holder puts the group into the binding, wires both buttons and picks the picture to show.
 * setItems swaps in a whole new list.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.DrawingGroup

/**
 * items is a var so setItems can replace it. The callbacks only report the tapped group; the
 * adapter never removes a row itself, so the list changes only through setItems.
 */
class DrawingGroupInvitesAdapter (
    private var items: List<DrawingGroup>,
    private val rejectedGroup: (DrawingGroup) -> Unit,
    private val acceptedGroup: (DrawingGroup) -> Unit
) : RecyclerView.Adapter<DrawingGroupInvitesAdapter.DrawingGroupViewHolder>() {

    /**
     * viewType is ignored, so every row uses the same layout. The binding is kept as plain
     * ViewDataBinding, so the holder finds its views with findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawingGroupViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.drawing_group_invite_layout, parent, false
        )
        return DrawingGroupViewHolder(binding)
    }

    /**
     * notifyDataSetChanged rebinds every row with no diff, even if only one group changed. Without
     * it, RecyclerView would keep the old count and could index past the end of a shorter list.
     */
    fun setItems(items: List<DrawingGroup>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DrawingGroupViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class DrawingGroupViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled, so this sets each view state it touches on every bind instead of
         * trusting the layout's defaults.
         */
        fun bind(drawingGroup: DrawingGroup) {
            val view = binding.root
            // 5 is the generated data binding id of the drawing group variable
            binding.setVariable(5, drawingGroup)
            val drawingGroupImage: RelativeLayout = view.findViewById(R.id.drawingGroupImage)
            drawingGroupImage.isVisible = true

            val drawingGroupAcceptButton: Button = view.findViewById(R.id.acceptInviteButton)

            // The listener is replaced on each bind and captures the current group, so a recycled
            // row never reports the group it showed before.
            drawingGroupAcceptButton.setOnClickListener {
                acceptedGroup(drawingGroup)
            }

            val drawingGroupRejectButton: Button = view.findViewById(R.id.rejectInviteButton)

            drawingGroupRejectButton.setOnClickListener {
                rejectedGroup(drawingGroup)
            }
            val context = view.context

            // Both branches set both views because a recycled row may last have shown the other
            // kind of group.
            if (drawingGroup.isOneVsOneGroup(context)) {
                val drawingGroupIcon: ImageView = view.findViewById(R.id.drawingGroupIcon)
                drawingGroupIcon.isVisible = false
                val userPicture: ImageView = view.findViewById(R.id.userPicture)
                userPicture.isVisible = true
            } else {
                val drawingGroupIcon: ImageView = view.findViewById(R.id.drawingGroupIcon)
                drawingGroupIcon.isVisible = true
                val userPicture: ImageView = view.findViewById(R.id.userPicture)
                userPicture.isVisible = false
            }
        }
    }
}

/*
 * Shows a list of drawing groups as tappable cards. A tap on the card passes the group to
 * selectedGroup, and the delete button passes it to deletedGroup. onBindViewHolder hands the group
 * at each position to the holder, which puts it into the binding, resets views and wires
 * listeners. setItems replaces the list and redraws every row. The unread-messages button only
 * shows a toast, and a row shows a user picture or a group icon depending on isOneVsOneGroup.
 */
package com.syrevel.funarty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.DrawingGroup

/**
 * items is a var so setItems can replace it. selectedGroup receives the group when its card is
 * tapped.
 */
class DrawingGroupsAdapter (
    private var items: List<DrawingGroup>,
    private val selectedGroup: (DrawingGroup) -> Unit,
    private val deletedGroup: (DrawingGroup) -> Unit = {} // empty action if DrawingGroupsAdapter is not responsible for deleting groups
) : RecyclerView.Adapter<DrawingGroupsAdapter.DrawingGroupViewHolder>() {

    // viewType is ignored, so every row inflates drawing_group_item_layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawingGroupViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.drawing_group_item_layout, parent, false
        )
        return DrawingGroupViewHolder(binding)
    }

    // Rebinds all rows with no diff. Without the notify, the old item count would remain and
    // binding could index past a shorter list.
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
         * Holders are reused across positions, so each view this touches is set on every bind
         * rather than left as the layout inflated it.
         */
        fun bind(drawingGroup: DrawingGroup) {
            val view = binding.root
            val unreadMessagesButton: ImageButton = view.findViewById(R.id.unreadMessagesButton)
            unreadMessagesButton.isVisible = false // hide by default
            // 5 is the generated data binding id of the drawing group variable
            binding.setVariable(5, drawingGroup)
            val drawingGroupImage: RelativeLayout = view.findViewById(R.id.drawingGroupImage)
            drawingGroupImage.isVisible = true

            val drawingGroupCardView: CardView = view.findViewById(R.id.drawingGroupCardView)
            // The listener is set again on each bind and captures this group, so a reused card
            // never selects its previous group.
            drawingGroupCardView.setOnClickListener {
                selectedGroup(drawingGroup)
            }

            val drawingGroupDeleteButton: ImageButton = view.findViewById(R.id.deleteDrawingGroupButton)

            // The delete button stays wired even when deletedGroup is the default no-op, in which
            // case a tap does nothing.
            drawingGroupDeleteButton.setOnClickListener {
                deletedGroup(drawingGroup)
            }

            // This button opens nothing; a tap only shows a short toast.
            unreadMessagesButton.setOnClickListener {
                Toast.makeText(view.context, R.string.unread_messages_toast, Toast.LENGTH_SHORT).show()
            }

            val context = view.context

            // Each branch sets both views, since a reused row may have last shown the other kind
            // of group.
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

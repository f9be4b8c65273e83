/*
 * Feeds a RecyclerView with a chat of messages and drawings, topped by one header row. Adapter
 * position 0 is always the header, bound through TopItemViewHolder, and each position n above it
 * shows items[n - 1], so every index passed to a notify call is shifted by one. setItems merges
 * new or updated items at the end of the list, while addItemsOnTop puts older items, fetched after
 * the header's button calls downloadMoreMessages, in at the front. hideDownloadMoreButtonRequests
 * is raised by the caller and hides that button once it reaches 2.
 */
package com.syrevel.funarty.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.syrevel.funarty.R
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.User

/**
 * onDrawingSelected is only called for items that carry a drawing, and downloadMoreMessages gets
 * the createdAt of items[0] when the header's button is tapped.
 */
class ChatGameAdapter(
    private val context: Context?,
    private val currentUser: User,
    private val currentDrawingGroup: DrawingGroup,
    private var items: MutableList<ChatGameItem>,
    private val onDrawingSelected: (isCurrentUser: Boolean, chatGameItem: ChatGameItem) -> Unit,
    private val downloadMoreMessages: (createdAt: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter shows the toast only when the value is set to exactly 2, while onBindViewHolder
     * hides the load button for any value of 2 or more. Setting it does not rebind the header, so
     * the button only changes on the header's next bind.
     */
    var hideDownloadMoreButtonRequests: Int = 0
    set(value) {
        field = value
        if (field == 2) {
            Toast.makeText(context, R.string.no_older_messages, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * View type 0 gets the header layout and any other type gets the chat row layout;
     * getItemViewType only ever returns 0 or 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 0) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.chat_game_item_layout,
                parent,
                false
            )
            ChatItemViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.top_chat_game_item,
                parent,
                false
            )
            TopItemViewHolder(binding)
        }
    }

    /**
     * Incoming items are matched by documentId. Unknown ones are appended, and known ones are
     * replaced only when the old drawing reports an update against the new one. A matched item
     * whose old copy has no drawing is never replaced.
     */
    fun setItems(items: List<ChatGameItem>) {
        for (item in items) {
            val existingItem = this.items.find { currentDoc -> currentDoc.documentId == item.documentId }
            if (existingItem == null) {
                this.items.add(item)
                // After the add, the new item sits at index size - 1, which is adapter position
                // size because of the header; e.g. with 5 items, the sixth lands at index 5 and
                // row 6.
                this.notifyItemInserted(this.items.size)
            } else if (existingItem.drawing?.isDrawingUpdated(item.drawing) == true) {
                val position = this.items.indexOf(existingItem)
                if (position > -1) {
                    this.items[position] = item
                    // Adds one to skip the header row.
                    this.notifyItemChanged(position + 1)
                }
            }
        }
    }

    /**
     * Each missing item is inserted at index 0 in turn, so of new items A then B, B ends up at the
     * top. contains uses ChatGameItem equality, not documentId as setItems does. The whole list is
     * refreshed because every existing position moves.
     */
    fun addItemsOnTop(items: List<ChatGameItem>) {
        for (item in items) {
            if (!this.items.contains(item)) {
                this.items.add(0, item)
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * One extra row for the header, so an empty list still shows it.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Chat rows get their list index, and bind uses it to look at the previous item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 0) {
            (holder as ChatItemViewHolder).bind(items[position - 1], position - 1)
        } else {
            (holder as TopItemViewHolder).bind(
                items,
                downloadMoreMessages,
                hideDownloadMoreButtonRequests >= 2
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    inner class ChatItemViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Chooses the own-message or other-user layout, hides repeated labels when the previous
         * item has the same author, and gives the visible card a ripple and clickability only for
         * drawing items. position here is the list index, not the adapter position.
         */
        fun bind(chatGameItem: ChatGameItem, position: Int) {
            val view = binding.root
            // data binding variable ids
            binding.setVariable(20, currentUser)
            binding.setVariable(2, chatGameItem)
            if (chatGameItem.isUsersChatItem()) {
                view.findViewById<ConstraintLayout>(R.id.otherUserChatView).visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(R.id.userChatView).visibility = View.VISIBLE
                val youTextView = view.findViewById<TextView>(R.id.youTextView)
                // Hides the label when the previous item is also the user's own, so a run of own
                // messages shows it once; the position > 0 check keeps items[-1] from being read.
                youTextView.visibility =
                    if (position > 0 && items[position - 1].isUsersChatItem()) View.GONE else View.VISIBLE

                if (chatGameItem.drawing != null) {
                    // The theme's selectableItemBackground is resolved to a resource id so that
                    // drawing cards get a touch ripple.
                    val outValue = TypedValue()
                    view.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true
                    )
                    view.findViewById<CardView>(R.id.yourChatItemCardView).foreground =
                        view.context.getDrawable(outValue.resourceId)
                } else {
                    view.findViewById<CardView>(R.id.yourChatItemCardView).foreground = null
                }
                view.findViewById<CardView>(R.id.yourChatItemCardView).isClickable =
                    chatGameItem.drawing != null
                view.findViewById<CardView>(R.id.yourChatItemCardView).isFocusable =
                    chatGameItem.drawing != null
            } else {
                view.findViewById<ConstraintLayout>(R.id.otherUserChatView).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.userChatView).visibility = View.GONE
                // True for the first item or when the author changes; e.g. items by A, A, B show
                // the avatar and name on the first A and on B only.
                val showUserData =
                    position <= 0 || items[position - 1].userId != chatGameItem.userId
                view.findViewById<ImageView>(R.id.userProfilePicImageView).visibility =
                    if (showUserData) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.userNameTextView).visibility =
                    if (showUserData) View.VISIBLE else View.GONE
                if (chatGameItem.drawing != null) {
                    val outValue = TypedValue()
                    view.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true
                    )
                    view.findViewById<CardView>(R.id.chatItemCardView).foreground =
                        view.context.getDrawable(outValue.resourceId)
                } else {
                    view.findViewById<CardView>(R.id.chatItemCardView).foreground = null
                }
                view.findViewById<CardView>(R.id.chatItemCardView).isClickable =
                    chatGameItem.drawing != null
                view.findViewById<CardView>(R.id.chatItemCardView).isFocusable =
                    chatGameItem.drawing != null
            }
            if (chatGameItem.drawing != null) {//show drawing views, otherwise message views
                view.findViewById<ConstraintLayout>(R.id.drawingItemParentView).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.userDrawingItemParentView).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.userMessageItemParentView).visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(R.id.messageItemParentView).visibility =
                    View.GONE
            } else {
                view.findViewById<CardView>(R.id.yourChatItemCardView).foreground = null
                view.findViewById<ConstraintLayout>(R.id.drawingItemParentView).visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(R.id.userDrawingItemParentView).visibility =
                    View.GONE
                view.findViewById<ConstraintLayout>(R.id.userMessageItemParentView).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.messageItemParentView).visibility =
                    View.VISIBLE
            }
            // Both cards get listeners, and setting one makes its card clickable again, so only
            // drawing items pass the click on.
            view.findViewById<CardView>(R.id.chatItemCardView).setOnClickListener {
                if (chatGameItem.drawing != null) {
                    onDrawingSelected.invoke(chatGameItem.isUsersChatItem(), chatGameItem)
                }
            }
            view.findViewById<CardView>(R.id.yourChatItemCardView).setOnClickListener {
                if (chatGameItem.drawing != null) {
                    onDrawingSelected.invoke(chatGameItem.isUsersChatItem(), chatGameItem)
                }
            }
        }
    }

    inner class TopItemViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The load button is made INVISIBLE, which keeps its space in the layout, while fewer than
         * 20 items are loaded or once two hide requests have been made.
         */
        fun bind(
            items: List<ChatGameItem>,
            downloadMoreMessages: (createdAt: Long) -> Unit,
            hideDownloadMoreButton: Boolean
        ) {
            val view = binding.root
            // data binding variable ids
            binding.setVariable(13, false)
            binding.setVariable(5, currentDrawingGroup)
            //check if should show down load button or have already downloaded all
            view.findViewById<CardView>(R.id.downloadOlderChats).visibility =
                if (items.size < 20 || hideDownloadMoreButton) View.INVISIBLE else View.VISIBLE
            view.findViewById<CardView>(R.id.downloadOlderChats).setOnClickListener {
                // Set to true on tap, before the request. Each bind resets it to false, so it
                // stays true until the header is bound again.
                binding.setVariable(13, true)
                // items.first() would throw on an empty list.
                if (items.size > 0) {
                    downloadMoreMessages.invoke(items.first().createdAt)
                }
            }
        }
    }
}

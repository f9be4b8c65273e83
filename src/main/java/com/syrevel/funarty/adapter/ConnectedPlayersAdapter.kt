/*
 * Shows the players connected to a game as a list of names and profile pictures. Each row is
 * inflated from team_member_list_item_view and held by TeamMemberViewHolder. The row whose
 * memberDeviceId equals the one passed to the constructor gets the localized "you" string after
 * the name.
 */
package com.syrevel.funarty.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syrevel.funarty.R
import com.syrevel.funarty.holder.TeamMemberViewHolder
import com.syrevel.funarty.model.TeamMember

class ConnectedPlayersAdapter(val context: Context, private val players: List<TeamMember>,
                              private val memberDeviceId: String) :
    RecyclerView.Adapter<TeamMemberViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TeamMemberViewHolder {
        return TeamMemberViewHolder(
            LayoutInflater.from(
                context
            ).inflate(
                R.layout.team_member_list_item_view,
                viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: TeamMemberViewHolder, position: Int) {
        // A match marks the local player. "%s (%s)" puts R.string.you in brackets after that
        // player's name.
        if (players[position].memberDeviceId == memberDeviceId) {
            holder.teamMemberNameTextView.text = String.format(
                "%s (%s)",
                players[position].name,
                context.getString(R.string.you)
            )
        } else {
            holder.teamMemberNameTextView.text = players[position].name
        }
        // Color and background are set on every bind, so a recycled holder never keeps other
        // values for them.
        holder.teamMemberNameTextView.setTextColor(
            ContextCompat.getColor(context, android.R.color.white)
        )
        holder.teamMemberProfileImageView.setImageBitmap(players[position].profilePictureBitmap)
        holder.teamMemberPictureImageButton.setBackgroundResource(R.drawable.general_circle_background_white)
    }
}

/*
 * Backs a RecyclerView list of team members, binding each member's name and profile picture into a
 * TeamMemberViewHolder built from a list item layout. It reads the list passed in at construction
 * and does not change it.
 */
package com.syrevel.funarty.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.holder.TeamMemberViewHolder;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.view.CircularDrawable;

import java.util.List;

public class TeamMemberListRecyclerAdapter  extends RecyclerView.Adapter<TeamMemberViewHolder> {

    private List<TeamMember> teamMembers;

    public TeamMemberListRecyclerAdapter(List<TeamMember> teamMembers) {
        this.teamMembers = teamMembers;
    }

    @NonNull
    @Override
    public TeamMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_member_list_item_view, parent, false);
        return new TeamMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMemberViewHolder holder, int position) {
        TeamMember teamMember = teamMembers.get(position);

        holder.teamMemberNameTextView.setText(teamMember.getName());

        Bitmap profilePictureBitmap = teamMember.getProfilePictureBitmap();

        // A random picture is set as the plain bitmap, even when null, while any other picture is
        // wrapped in a CircularDrawable; a member with no bitmap gets null so a recycled holder
        // drops its old picture.
        if (teamMember.isRandomPicture()) {
            holder.teamMemberProfileImageView.setImageBitmap(profilePictureBitmap);
        } else if (profilePictureBitmap != null) {
            CircularDrawable circularDrawable = new CircularDrawable(profilePictureBitmap);
            holder.teamMemberProfileImageView.setImageDrawable(circularDrawable);
        } else {
            holder.teamMemberProfileImageView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }
}

/*
 * RecyclerView adapter that lays team members out in one row, each item taking an equal share of
 * the screen width. Binding fills an item's name and picture and puts a click listener on its
 * picture button. A click stores the clicked position in selectedTeamMemberPosition and asks the
 * list to rebind every item. From then on, onBindViewHolder fades every item out instead of
 * filling it, and the callback receives the chosen member.
 */
package com.syrevel.funarty.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.TeamMemberSelectedCallback;
import com.syrevel.funarty.holder.TeamMemberViewHolder;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.util.UtilUi;
import com.syrevel.funarty.view.CircularDrawable;

import java.util.List;

public class TeamMemberRecyclerAdapter extends RecyclerView.Adapter<TeamMemberViewHolder> {

    private Context context;
    private List<TeamMember> teamMemberList;
    private TeamMemberSelectedCallback selectedCallback;
    /**
     * Holds -1 until a member is clicked, then that member's position. Nothing in this class sets
     * it back to -1, so once a member is chosen every later bind fades its item out.
     */
    private int selectedTeamMemberPosition = -1;

    public TeamMemberRecyclerAdapter(Context context, List<TeamMember> teamMemberList, TeamMemberSelectedCallback selectedCallback) {
        // When the list is null, only the error is logged and all three fields stay unset.
        if (teamMemberList == null){
            Log.e("Null teamMemberList", "teamMemberList can not be null");
        }else{
            this.context = context;
            this.teamMemberList = teamMemberList;
            this.selectedCallback = selectedCallback;
        }
    }

    @NonNull
    @Override
    public TeamMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTeamMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, final int position) {
        // After any selection, each bound item fades to INVISIBLE over 200 ms, the selected
        // member's item included.
        if(selectedTeamMemberPosition == -1) {
            populateTeamMemberViewHolder(holder, position, View.VISIBLE);
        }else{
            UtilUi.startFadeOutAnimationOnView(holder.itemView, 200L, View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return teamMemberList.size();
    }

    private View.OnClickListener getTeamMemberOnClickListener(final int selectedPosition, final TeamMember teamMember){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is stored before notifyDataSetChanged so the rebind triggered there
                // already takes the fade-out branch; the callback runs last.
                selectedTeamMemberPosition = selectedPosition;
                notifyDataSetChanged();
                selectedCallback.onSelectedMember(selectedPosition, teamMember);
            }
        };
    }

    public TeamMemberViewHolder createTeamMemberViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_member_layout, parent, false);
        // The cast requires the adapter to have been built with an Activity as its context.
        DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics((Activity) context);
        // Integer division spreads the screen width over the members, e.g. 1080 px and 4 members
        // give 270 px each, while 1080 px and 7 members give 154 px each and leave 2 px unused.
        int itemWidth = displayMetrics.widthPixels / teamMemberList.size();
        view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        return new TeamMemberViewHolder(view);
    }

    public View populateTeamMemberViewHolder(TeamMemberViewHolder holder, final int position, int visibility){
        holder.teamMemberDeleteButton.setVisibility(View.GONE);
        holder.teamMemberNameTextView.setText(teamMemberList.get(position).getName());
        holder.teamMemberNameTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        holder.teamMemberNameTextView.setVisibility(visibility);
        Bitmap profilePictureBitmap = teamMemberList.get(position).getProfilePictureBitmap();
        // Random pictures are set as the bitmap unchanged; other pictures are wrapped in a
        // CircularDrawable, and a null picture clears the image.
        if (teamMemberList.get(position).isRandomPicture()) {
            holder.teamMemberProfileImageView.setImageBitmap(profilePictureBitmap);
        } else {
            if (profilePictureBitmap != null) {
                CircularDrawable drawable = new CircularDrawable(profilePictureBitmap);
                holder.teamMemberProfileImageView.setImageDrawable(drawable);
            } else {
                holder.teamMemberProfileImageView.setImageBitmap(null);
            }
        }
        holder.teamMemberPictureImageButton.setBackground(UtilUi.setTint(holder.teamMemberPictureImageButton.getBackground(),
                ContextCompat.getColor(context, android.R.color.white)));
        // The listener keeps the position and member as they were at bind time.
        holder.teamMemberPictureImageButton.setOnClickListener(getTeamMemberOnClickListener(position, teamMemberList.get(position)));

        return holder.itemView;
    }
}

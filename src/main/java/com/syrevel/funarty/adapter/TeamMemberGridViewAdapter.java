/*
 * Backs a grid of at most three team member cells: one per member plus, while fewer than three
 * exist, one empty cell at the end. Each bind sets up the picture button, whose click asks an
 * AddTeamMembersFragment to show its member dialog, either for that member or for a new TeamMember
 * on the empty cell. Delete mode is a flag read during binding: named members then show a delete
 * button that bounces in, and tapping it shrinks the cell, clears the flag and, once the shrink
 * ends, hands the member to the TeamMemberActionCallback. The adapter does not remove members from
 * its list itself.
 */
package com.syrevel.funarty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.TeamMemberActionCallback;
import com.syrevel.funarty.fragment.AddTeamMembersFragment;
import com.syrevel.funarty.holder.TeamMemberViewHolder;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.view.CircularDrawable;

import java.util.List;

public class TeamMemberGridViewAdapter extends BaseAdapter{

    private Context mContext;
    private List<TeamMember> mTeamMembers;
    private boolean mDeleteMode;
    private Fragment mCallingFragment;
    private TeamMemberActionCallback mTeamMemberActionCallback;

    /**
     * Sets only the context; the member list, fragment and callback stay null.
     */
    public TeamMemberGridViewAdapter(Context context) {
        this.mContext = context;
    }

    public TeamMemberGridViewAdapter(Context mContext, List<TeamMember> mTeamMembers, Fragment callingFragment, TeamMemberActionCallback teamMemberActionCallback) {
        this.mContext = mContext;
        this.mTeamMembers = mTeamMembers;
        this.mCallingFragment = callingFragment;
        this.mTeamMemberActionCallback = teamMemberActionCallback;
    }

    @Override
    public int getCount() {
        // Adds one slot for the empty cell and caps at three: 0 members give 1 cell, 2 give 3, and
        // 3 or more give 3, so members past the third are not shown.
        return Math.min(mTeamMembers.size() + 1, 3);
    }

    @Override
    public Object getItem(int position) {
        return mTeamMembers.get(position);
    }

    public String getItemName(int position) {
        return mTeamMembers.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A final copy of the view, so the delete listener can animate the whole cell.
        final View convertViewCopy;
        final TeamMemberViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.team_member_layout, null);
            holder = new TeamMemberViewHolder(convertView);
            // The holder is stored as the tag so a recycled view reuses its looked-up child views.
            convertView.setTag(holder);
        } else {
            holder = (TeamMemberViewHolder) convertView.getTag();
        }
        convertViewCopy = convertView;
        // Every bind resets the background and click listener, since a recycled view may carry
        // those from another position.
        holder.teamMemberPictureImageButton.setBackground(mContext.getDrawable(R.drawable.general_circle_background_main));
        holder.teamMemberPictureImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the hosting fragment is an AddTeamMembersFragment.
                if (mCallingFragment instanceof AddTeamMembersFragment) {
                    ((AddTeamMembersFragment) mCallingFragment).showTeamMemberHandlingDialog((position >= mTeamMembers.size()) ? new TeamMember() : mTeamMembers.get(position));
                }
            }
        });

        // The empty slot clears the picture and name a recycled view may still show and hides the
        // delete button.
        if (position >= mTeamMembers.size()) {
            holder.teamMemberProfileImageView.setImageBitmap(null);
            holder.teamMemberNameTextView.setText("");
            holder.teamMemberDeleteButton.setVisibility(View.GONE);
        } else {
            // When decoding gives null, the picture a recycled view showed before is cleared.
            Bitmap profilePicture = Util.getBitmapFromBase64(mTeamMembers.get(position).getProfilePicture());
            if (profilePicture != null) {
                CircularDrawable circularDrawable = new CircularDrawable(profilePicture);
                holder.teamMemberProfileImageView.setImageDrawable(circularDrawable);
            } else {
                holder.teamMemberProfileImageView.setImageBitmap(null);
            }
            holder.teamMemberNameTextView.setText(mTeamMembers.get(position).getName());
            // The delete button appears only in delete mode and only for members with a non-null,
            // non-empty name.
            if (mDeleteMode && mTeamMembers.get(position).getName() != null && !mTeamMembers.get(position).getName().equals("")) {
                holder.teamMemberDeleteButton.setVisibility(View.VISIBLE);
                // Starts transparent; the animation from getDeleteScaleAnimation raises alpha to 1
                // when it starts.
                holder.teamMemberDeleteButton.setAlpha(0);
                holder.teamMemberDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        convertViewCopy.startAnimation(getTeamMemberDeletedScaleAnimation(position));
                        // The flag is cleared at once and all cells rebound, so the other delete
                        // buttons hide while this cell shrinks.
                        mDeleteMode = false;
                        notifyDataSetChanged();
                    }
                });
                holder.teamMemberDeleteButton.startAnimation(getDeleteScaleAnimation(holder.teamMemberDeleteButton));
            } else {
                holder.teamMemberDeleteButton.setVisibility(View.GONE);
                holder.teamMemberDeleteButton.setAlpha(0);
            }
        }

        return convertView;
    }

    /**
     * Grows the button from nothing to full size about its centre over 500 ms with a bounce;
     * fill-after keeps the full size once it ends.
     */
    private ScaleAnimation getDeleteScaleAnimation(final View deleteImageButtonView) {

        ScaleAnimation deleteScaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        deleteScaleAnimation.setDuration(500);
        deleteScaleAnimation.setInterpolator(new BounceInterpolator());
        deleteScaleAnimation.setFillAfter(true);
        deleteScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                deleteImageButtonView.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return deleteScaleAnimation;
    }

    /**
     * Shrinks the cell to nothing about its centre over 300 ms; only when it ends is the member
     * reported, looked up by the position captured when the delete button was bound.
     */
    private ScaleAnimation getTeamMemberDeletedScaleAnimation(final int deletePosition) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDeleteMode = false;
                // The list is read at end time, so deletePosition has to still be in range then.
                mTeamMemberActionCallback.onDeletedMember(mTeamMembers.get(deletePosition));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    /**
     * Only sets the flag; cells pick it up on their next bind, so a notifyDataSetChanged is needed
     * for the change to show.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.mDeleteMode = deleteMode;
    }
}

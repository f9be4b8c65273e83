package com.syrevel.funarty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.model.TeamAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of team avatars with single selection: mSelectedItem holds the selected position, or -1
 * when nothing is selected.
 */
public class TeamAvatarGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<TeamAvatar> mTeamAvatars;
    /**
     * Keeps every view the grid has had built so that deselectAllGridItems can repaint them; each
     * view's tag holds the position it shows now.
     */
    private ArrayList<View> mTeamAvatarViews;
    private int mSelectedItem = -1;

    private TeamAvatarCallback callback;

    public TeamAvatarGridViewAdapter(Context context, List<TeamAvatar> teamAvatars, TeamAvatarCallback callback) {
        this.mContext = context;
        this.mTeamAvatars = teamAvatars;
        this.mTeamAvatarViews = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled convertView is set up again for this position: its avatar, its unselected
        // look and its listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.team_avatar_layout, null);
            mTeamAvatarViews.add(convertView);
        }
        convertView.setTag(position);

        ImageView avatarImage = convertView.findViewById(R.id.team_avatar_image);
        TeamAvatarHandler.setAvatarImage(avatarImage, mTeamAvatars.get(position));
        avatarImage.clearColorFilter();

        final View gridItemView = convertView.findViewById(R.id.team_avatar_image_root_view);
        gridItemView.setOnClickListener(getItemOnClickListener(convertView, mTeamAvatars.get(position), position));

        // Shows the selected position as selected, also when it was set through setSelectedItem
        // before the view existed or its view was recycled. The field is reset to -1 first so
        // that checkItemSelection takes the "nothing selected" branch and selects the item instead
        // of toggling it off. The callback is then fired as if the user had clicked it.
        if (mSelectedItem == position) {
            mSelectedItem = -1;
            checkItemSelection(convertView, mTeamAvatars.get(position), position);
            callback.onAvatarSelected(mTeamAvatars.get(position));
        }

        return convertView;

    }

    @Override
    public int getCount() {
        return mTeamAvatars.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private View.OnClickListener getItemOnClickListener(View gridItemView, TeamAvatar clickedItem, int clickedPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItemSelection(gridItemView, clickedItem, clickedPosition);
                // The callback fires on deselection too, so it receives the clicked avatar even
                // when the selection becomes -1.
                callback.onAvatarSelected(mTeamAvatars.get(clickedPosition));
            }
        };
    }

    private void checkItemSelection(View clickedItem, TeamAvatar teamAvatar, int clickedPosition) {
        ImageView avatarImageView =  clickedItem.findViewById(R.id.team_avatar_image);

        // Clicking the selected item toggles it off; clicking a different one first clears every
        // tracked view and then selects the new one.
        if (mSelectedItem == -1) { // nothing is selected
            mSelectedItem = clickedPosition;
            selectGridItem(avatarImageView, teamAvatar);
        } else if (mSelectedItem == clickedPosition) { // current selected element is getting unselected
            mSelectedItem = -1;
            deselectGridItem(avatarImageView, teamAvatar);
        } else {
            deselectAllGridItems();
            mSelectedItem = clickedPosition;
            selectGridItem(avatarImageView, teamAvatar);
        }
    }

    private void selectGridItem(ImageView avatarImage, TeamAvatar teamAvatar) {
        avatarImage.setColorFilter(Color.parseColor(teamAvatar.getAvatarColorValue()));
        avatarImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.teamAvatarCheckImageBackgroundColor));
    }

    private void deselectGridItem(ImageView avatarImage, TeamAvatar teamAvatar) {
        // Deselected avatars show a white icon on their own colour; selected avatars swap to the
        // avatar colour on the check background.
        avatarImage.setColorFilter(Color.parseColor("#FFFFFF"));
        avatarImage.setBackgroundColor(Color.parseColor(teamAvatar.getAvatarColorValue()));
    }

    private void deselectAllGridItems() {
        for (View v : mTeamAvatarViews) {
            ImageView currentItem = v.findViewById(R.id.team_avatar_image);
            // The tag holds the position the view shows now.
            deselectGridItem(currentItem, mTeamAvatars.get((int) v.getTag()));
        }
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    public interface TeamAvatarCallback {

        void onAvatarSelected(TeamAvatar teamAvatar);

    }
}

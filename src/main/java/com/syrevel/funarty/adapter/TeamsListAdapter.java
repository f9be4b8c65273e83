/*
 * BaseAdapter for a ListView of teams showing each team's avatar, name and, when enabled, its
 * rolled dice value. The three-argument constructor with a callback is for a selectable list, and
 * the one with the dice flag is for display only. Rows become interactive only when a callback
 * exists and setListView has been called. Checked state is kept by the ListView itself.
 * itemSelected and flipSelected mark the one row whose avatar and tick should play a flip
 * animation on its next bind, and editMode decides whether a plain click highlights a row or
 * reports it as chosen.
 */
package com.syrevel.funarty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.helper.FlipAnimator;
import com.syrevel.funarty.model.Team;

import java.util.List;

public class TeamsListAdapter extends BaseAdapter {

    private List<Team> teamsList;
    private Context context;
    private ListView listView;
    private TeamsListCallback callback;
    /**
     * -1 means no row is waiting to flip.
     */
    private int itemSelected = -1;
    /**
     * True from a tap until the next scroll-state change, so recycled rows bound while scrolling
     * show their static state instead of replaying the flip.
     */
    private boolean flipSelected;
    private boolean editMode;
    private boolean showRolledDiceValues;

    public TeamsListAdapter(Context context, List<Team> teamsList, TeamsListCallback callback){
        this.context = context;
        this.teamsList = teamsList;
        this.callback = callback;
    }

    public TeamsListAdapter(Context context, List<Team> teamsList, boolean showRolledDiceValues){
        this.context = context;
        this.teamsList = teamsList;
        this.showRolledDiceValues = showRolledDiceValues;
    }

    @Override
    public int getCount() {
        return teamsList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TeamViewHolder teamViewHolder;
        final View view;
        final Team team = teamsList.get(position);

        // A new row looks up its child views once and keeps them in the tag; a recycled row reuses
        // them from the tag.
        if(convertView == null){
            teamViewHolder = new TeamViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.teams_list_item_layout, parent, false);
            teamViewHolder.teamAvatarHolder = view.findViewById(R.id.ready_team_avatar_image_holder);
            teamViewHolder.selectedTeamTick = view.findViewById(R.id.team_selected_image_view);
            teamViewHolder.teamAvatarImageView = view.findViewById(R.id.ready_team_avatar_image_view);
            teamViewHolder.teamNameTextView = view.findViewById(R.id.ready_team_name_text_view);
            teamViewHolder.teamRolledDiceValue = view.findViewById(R.id.team_rolled_dice_value);
            view.setTag(teamViewHolder);
        }else{
            view = convertView;
            teamViewHolder = (TeamViewHolder) view.getTag();
        }

        TeamAvatarHandler.setAvatarImage(teamViewHolder.teamAvatarImageView, team.getTeamAvatar());

        teamViewHolder.teamNameTextView.setText(team.getTeamName());

        // The value shows only when it is positive and the dice-value constructor set the flag;
        // INVISIBLE keeps the row's space reserved.
        if(team.getRolledDiceValue() > 0 && showRolledDiceValues){
            teamViewHolder.teamRolledDiceValue.setVisibility(View.VISIBLE);
            teamViewHolder.teamRolledDiceValue.setText(String.valueOf(team.getRolledDiceValue()));
        }else{
            teamViewHolder.teamRolledDiceValue.setVisibility(View.INVISIBLE);
        }


        // The dice-value constructor sets no callback, so those rows skip every listener and
        // selection visual.
        if(callback != null && listView != null){

            // checkSelected first sets the static look that matches the checked state;
            // itemSelected then plays a flip over it for the row just tapped.
            checkSelected(view, teamViewHolder, position);

            itemSelected(view, teamViewHolder, position);

            teamViewHolder.teamAvatarHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Tapping the avatar toggles the row's checked state and marks that row to flip.
                itemSelected = position;
                flipSelected = true;

                listView.setItemChecked(position, !listView.isItemChecked(position));

                callback.onItemHighlighted();
                }
            });

            // Each getView call puts new listeners on the ListView, replacing the earlier ones, so
            // a single listener of each kind is active.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    itemSelected = position;
                    flipSelected = true;

                    listView.setItemChecked(position, !listView.isItemChecked(position));

                    callback.onItemHighlighted();

                    return true;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(editMode) {
                        itemSelected = position;
                        flipSelected = true;

                        listView.setItemChecked(position, listView.isItemChecked(position));

                        callback.onItemHighlighted();
                    }else{
                        // Outside edit mode a click clears any pending flip and reports the
                        // position as chosen.
                        itemSelected = -1;
                        flipSelected = false;

                        listView.setItemChecked(position, !listView.isItemChecked(position));

                        callback.onItemSelected(position);
                    }

                    // Redrawing rebinds the visible rows so the new checked state and flip flags
                    // take effect.
                    notifyDataSetChanged();
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Stops the pending flip once the user starts or ends a scroll.
                    flipSelected = false;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

        return view;
    }

    /**
     * A checked row gets the ripple background with the tick shown; an unchecked row is
     * transparent with the avatar shown.
     */
    private void checkSelected(View view, TeamViewHolder teamViewHolder, int position){
        if(listView.isItemChecked(position)){
            view.setBackgroundResource(R.drawable.list_item_ripple_background);
            resetYPositionView(teamViewHolder.selectedTeamTick, teamViewHolder.teamAvatarImageView);
        }else{
            view.setBackgroundResource(android.R.color.transparent);
            resetYPositionView(teamViewHolder.teamAvatarImageView, teamViewHolder.selectedTeamTick);
        }
    }

    /**
     * Only the marked row flips, and only while flipSelected holds. Both faces are set fully
     * opaque first so each side stays visible during the animation, and the last argument is true
     * when the row is now checked.
     */
    private void itemSelected(View view, TeamViewHolder teamViewHolder, int position){
        if(itemSelected != -1) {
            if (position == itemSelected && flipSelected) {
                if(listView.isItemChecked(position)) {
                    view.setBackgroundResource(R.drawable.list_item_ripple_background);
                }else{
                    view.setBackgroundResource(android.R.color.transparent);
                }
                teamViewHolder.selectedTeamTick.setAlpha(1f);
                teamViewHolder.teamAvatarImageView.setAlpha(1f);

                if(listView.isItemChecked(position)) {
                    FlipAnimator.flipView(context, teamViewHolder.selectedTeamTick, teamViewHolder.teamAvatarImageView, true);
                }else{
                    FlipAnimator.flipView(context, teamViewHolder.selectedTeamTick, teamViewHolder.teamAvatarImageView, false);
                }
            }
        }
    }

    /**
     * The shown view faces front at alpha 1 and rotation 0, while the hidden one is turned away at
     * alpha 0 and rotation -180.
     */
    private void resetYPositionView(View show, View hide){
        if(show != null) {
            show.setAlpha(1f);
            show.setRotationY(0f);
        }

        if(hide != null) {
            hide.setAlpha(0f);
            hide.setRotationY(-180f);
        }
    }

    /**
     * Rows stay display-only until this is called, even when a callback is present.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setFlipSelected(boolean flipSelected) {
        this.flipSelected = flipSelected;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private static class TeamViewHolder{
        RelativeLayout teamAvatarHolder;
        ImageView selectedTeamTick;
        ImageView teamAvatarImageView;
        TextView teamNameTextView;
        TextView teamRolledDiceValue;
    }

    /**
     * onItemHighlighted fires on an avatar tap, a long click or an edit-mode click; onItemSelected
     * fires on a plain click outside edit mode with the row's position.
     */
    public interface TeamsListCallback{
        void onItemHighlighted();
        void onItemSelected(int selectedPosition);
    }
}

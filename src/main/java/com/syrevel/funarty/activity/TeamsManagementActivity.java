/*
 * Shows the stored teams in a multi-choice list. Tapping a row makes that team this device's team
 * and opens it in the team creation screen, while checking rows enters an edit mode whose toolbar
 * offers deleting them. The list and the adapter share one teamsList loaded from TeamsHandler at
 * creation. Deletion removes teams from that list, from the handler's in-memory list and from
 * storage, then refreshes the adapter. Edit mode follows the number of checked rows:
 * onItemHighlighted turns it on, and stopEditMode, called from back press and after every toolbar
 * menu action, turns it off.
 */
package com.syrevel.funarty.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdSize;
import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.TeamsListAdapter;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.List;

public class TeamsManagementActivity extends BaseActivity implements TeamsListAdapter.TeamsListCallback {

    @BindView(R.id.teams_list_view)
    ListView teamsListView;
    @BindView(R.id.teams_management_toolbar)
    Toolbar managementToolbar;
    @BindView(R.id.activity_nav_ad_view_holder)
    RelativeLayout adViewHolder;

    TeamsListAdapter teamsListViewAdapter;

    List<Team> teamsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_management);
        ButterKnife.bind(this);

        // The adapter receives this same list object, so removals made here show in the list once
        // notifyDataSetChanged runs.
        teamsList = TeamsHandler.getInstance().loadStoredTeams();

        teamsListViewAdapter =
                new TeamsListAdapter(TeamsManagementActivity.this, teamsList, TeamsManagementActivity.this);

        teamsListView.setAdapter(teamsListViewAdapter);
        teamsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        teamsListViewAdapter.setListView(teamsListView);

        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume rather than onCreate, so a banner is loaded again each time the
        // screen returns to the foreground.
        setupBannerAd();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only clears the checks and hides the toolbar; the next back closes
        // the activity.
        if (teamsListViewAdapter.isEditMode()) {
            stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(managementToolbar);
        if (getSupportActionBar() != null) {
            // The title is blanked so the toolbar shows only the up arrow and the menu.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupBannerAd() {
        UtilUi.loadBannerAd(
                this,
                AdSize.SMART_BANNER,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adViewHolder
        );
    }

    @Override
    public void onItemSelected(int position) {
        // An out-of-range position throws here; only a null entry at a valid position reaches the
        // else branch.
        Team selectedTeam = teamsList.get(position);
        if (selectedTeam != null) {
            Toast.makeText(TeamsManagementActivity.this, getResources().getString(R.string.team_selected_toast, selectedTeam.getTeamName()), Toast.LENGTH_SHORT).show();
            // The team becomes this device's team before navigating. The activity then finishes,
            // so back from the creation screen does not return here.
            TeamsHandler.getInstance().setDeviceTeam(TeamsManagementActivity.this, selectedTeam, getLocalDeviceId());
            navigator.navigateToTeamManagementActivity(this, TeamCreationActivity.TeamManagementFragmentType.CREATE_TEAM, selectedTeam.getUniqueId(), true);
            finish();
        } else {
            Crashlytics.log("Selected team is null in position: " + position);
            Toast.makeText(TeamsManagementActivity.this, "Invalid team, please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemHighlighted() {
        // Both follow the checked count: one or more checked rows turns edit mode on and shows the
        // toolbar, and zero turns it off. INVISIBLE keeps the toolbar's layout space.
        teamsListViewAdapter.setEditMode(teamsListView.getCheckedItemCount() > 0);
        managementToolbar.setVisibility(teamsListView.getCheckedItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.add_team_floating_action_button)
    public void addTeamButton() {
        // Passes 0L where onItemSelected passes the chosen team's unique id.
        navigator.navigateToTeamManagementActivity(this, TeamCreationActivity.TeamManagementFragmentType.CREATE_TEAM, 0L, true);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every menu item, handled here or not, falls through to stopEditMode, so checks are
        // cleared after any action.
        switch (id) {
            case R.id.action_delete_team:
                List<Team> teamsToDelete = new ArrayList<>();
                // Checked positions match teamsList indices. For example, with rows 0 and 2
                // checked in a list of 4, teams 0 and 2 are collected before anything is removed,
                // so removal cannot shift the indices being read.
                for (int i = 0; i < teamsList.size(); i++) {
                    if (teamsListView.getCheckedItemPositions().get(i)) {
                        teamsToDelete.add(teamsList.get(i));
                    }
                }

                teamsListViewAdapter.setFlipSelected(false);
                teamsList.removeAll(teamsToDelete);
                // The teams held in memory lose them too, or the next save of this device's teams
                // would write them back.
                for (Team team : teamsToDelete) {
                    TeamsHandler.getInstance().getTeamsList().remove(TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()));
                }
                // Only the teams left in this screen's list are passed to be saved.
                TeamsHandler.getInstance().saveTeamsList(teamsList);
                teamsListViewAdapter.notifyDataSetChanged();
                break;
        }
        stopEditMode();
        return super.onOptionsItemSelected(item);
    }

    private void stopEditMode() {
        managementToolbar.setVisibility(View.INVISIBLE);
        // The loop unchecks the shown rows. After a delete the list is shorter, so clearChoices
        // drops the checks beyond its end too.
        for (int i = 0; i < teamsList.size(); i++) {
            if (teamsListView.getCheckedItemPositions().get(i)) {
                teamsListView.setItemChecked(i, false);
            }
        }
        teamsListView.clearChoices();
        // clearChoices leaves the checked count at 0, so this switches the adapter out of edit
        // mode.
        teamsListViewAdapter.setEditMode(teamsListView.getCheckedItemCount() > 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teams_management_menu, menu);
        return true;
    }
}

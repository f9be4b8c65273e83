package com.syrevel.funarty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.TeamsListAdapter;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.List;

/**
 * The ready teams, highest dice roll first. When a game is starting, this device's team rolls
 * its dice here (again on a tie) and sends the result to the other devices. The game can start
 * once every team has members and a roll.
 */
public class TeamsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String IS_GAME_STARTING_EXTRA = "isGameStartingExtra";
    private static final int DICE_FACES = 6;

    @BindView(R.id.ad_banner_parent_view)
    RelativeLayout adParentView;
    @BindView(R.id.ready_teams_coachmark)
    RelativeLayout readyTeamsCoachmark;
    @BindView(R.id.ready_teams_title)
    TextView readyTeamsTitle;
    @BindView(R.id.swipe_refresh_teams_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ready_teams_list_view)
    ListView mReadyTeamsListView;
    @BindView(R.id.ready_teams_start_game_button)
    View startGameButton;
    @BindView(R.id.waiting_teams_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ready_teams_help_text)
    View readyTeamsHelpTextView;
    @BindView(R.id.ready_teams_list_parent_view)
    RelativeLayout readyTeamsParentView;
    @BindView(R.id.rolled_dice_desc)
    TextView rolledDiceDesc;
    @BindView(R.id.ready_teams_coachmark_title)
    TextView readyTeamsCoachmarkTitle;

    private final List<Team> readyTeams = new ArrayList<>();
    private TeamsListAdapter readyTeamsAdapter;
    private boolean isGameStarting;

    public static Intent getCallingIntent(Context context, boolean isGameStarting) {
        Intent intent = new Intent(context, TeamsListActivity.class);
        intent.putExtra(IS_GAME_STARTING_EXTRA, isGameStarting);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_list);
        ButterKnife.bind(this);

        // With the extra missing this is false, and no dice are rolled on this screen.
        isGameStarting = getIntent().getBooleanExtra(IS_GAME_STARTING_EXTRA, false);

        // The adapter keeps this list; refreshReadyTeams refills and sorts it in place.
        readyTeamsAdapter = new TeamsListAdapter(this, readyTeams, true);
        mReadyTeamsListView.setAdapter(readyTeamsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // This device plays with its current team only; its earlier teams leave every device.
        TeamsHandler.getInstance().removeDuplicatedTeamsByDevice(this);
        // This runs after the removal, so the first list drawn no longer holds this device's
        // earlier teams.
        refreshReadyTeams();
        showCoachmarkIfNeeded();

        // Loaded once here rather than in onResume, so returning to this screen does not stack a
        // second banner.
        UtilUi.loadBannerAd(this, AdSize.SMART_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adParentView);
    }

    /**
     * Teams, members and removals from the other devices arrive here, so the list is redrawn after
     * each of them.
     */
    @Override
    public void receivedObject(Object object) {
        super.receivedObject(object);
        refreshReadyTeams();
    }

    @Override
    public void onRefresh() {
        // The other devices answer with their teams, which come back through receivedObject.
        requestSyncTeams();
        // The list is redrawn from local data right away, and again as the answers arrive.
        refreshReadyTeams();
    }

    private void refreshReadyTeams() {
        TeamsHandler teamsHandler = TeamsHandler.getInstance();

        // Dice are rolled only when the screen was opened for a starting game. Browsing the list
        // never rolls.
        if (isGameStarting) {
            rollDeviceTeamDiceIfNeeded();
        }

        readyTeams.clear();
        readyTeams.addAll(teamsHandler.getAvailableTeams());
        teamsHandler.sortTeamsByRolledDiceValue(readyTeams);
        readyTeamsAdapter.notifyDataSetChanged();

        int rolledDiceValue = teamsHandler.getTeamRolledDiceValue();
        // A value of 0 or less means this device's team has not rolled yet, so the order hint is
        // shown instead of a number.
        rolledDiceDesc.setText(rolledDiceValue > 0
                ? getString(R.string.rolled_dice_value_desc, rolledDiceValue)
                : getString(R.string.rolled_dice_order_desc));

        boolean allTeamsReady = teamsHandler.areAllTeamsReady();
        startGameButton.setEnabled(allTeamsReady);
        // The progress bar and help text stay visible while any team lacks members or a roll.
        progressBar.setVisibility(allTeamsReady ? View.GONE : View.VISIBLE);
        readyTeamsHelpTextView.setVisibility(allTeamsReady ? View.GONE : View.VISIBLE);
        // This stops the swipe spinner on every redraw, including those from onCreate and
        // receivedObject.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Rolls once for this device's team, and again at once while another team has the same value
     * and this device rolled last (TeamsHandler.deviceTeamsShouldRollDice); with more teams than
     * dice faces, a tie can be left after one roll. The final value is sent with the team, so the
     * other devices sort the same way.
     */
    private void rollDeviceTeamDiceIfNeeded() {
        TeamsHandler teamsHandler = TeamsHandler.getInstance();
        Team deviceTeam = teamsHandler.getDeviceTeam();

        // When this device has no team, nothing is rolled and nothing is sent.
        if (deviceTeam == null) {
            return;
        }

        // The first branch is a team that never rolled. A team that already rolled rolls again
        // only when deviceTeamsShouldRollDice asks for it.
        if (teamsHandler.getTeamRolledDiceValue() <= 0 || teamsHandler.deviceTeamsShouldRollDice()) {
            // With 7 teams and 6 faces, two teams always share a value, so the repeat stops after
            // one roll. With 6 or fewer teams, rolling goes on until no re-roll is asked for.
            do {
                deviceTeam.setRolledDiceValue(Util.randomInt(1, DICE_FACES));
            } while (teamsHandler.getTeamsList().size() <= DICE_FACES && teamsHandler.deviceTeamsShouldRollDice());
            // A team picked from storage can be a copy of the entry in the teams list; addTeam
            // carries the roll over to that entry.
            teamsHandler.addTeam(deviceTeam, getLocalDeviceId(), false);
            // The team is sent only when a roll happened, so redraws do not resend an unchanged
            // team.
            sendTeam(deviceTeam);
        }
    }

    private void showCoachmarkIfNeeded() {
        SharedPreferences coachMarksPreferences = getSharedPreferences(COACH_MARKS_PREFERENCES, MODE_PRIVATE);
        // A missing key counts as not yet dismissed, so the coachmark shows on first use.
        readyTeamsCoachmark.setVisibility(coachMarksPreferences.getBoolean(SHOW_READY_TEAMS_COACH_MARK, true)
                ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ready_teams_start_game_button)
    void startGameButtonTap() {
        // The button is disabled until then; this also covers a click sent to a disabled view.
        if (!TeamsHandler.getInstance().areAllTeamsReady()) {
            return;
        }

        // The teams play in rolled-dice order, so every device starts with the same team; the team
        // with the highest roll plays first and hosts the game.
        TeamsHandler.getInstance().sortTeamsByRolledDiceValue();
        GameSessionHandler.getInstance().setHostDevice(this);
        getNavigator().navigateToStartTurnActivity(this);
        // This screen is closed so that Back from the turn screen does not return to the ready
        // list.
        finish();
    }

    @OnClick(R.id.ready_teams_coachmark_button)
    void dismissCoachmark() {
        readyTeamsCoachmark.setVisibility(View.GONE);
        // The view is hidden first. apply writes in the background, so the flag may reach disk
        // later.
        getSharedPreferences(COACH_MARKS_PREFERENCES, MODE_PRIVATE)
                .edit()
                .putBoolean(SHOW_READY_TEAMS_COACH_MARK, false)
                .apply();
    }
}

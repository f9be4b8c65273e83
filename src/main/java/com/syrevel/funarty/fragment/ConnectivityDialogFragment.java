package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.adapter.TeamMemberListRecyclerAdapter;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.DeviceConnectivityStatus;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.FunartyDialogFragment;

/**
 * Shown during a game when a linked device drops out: the team that plays on it and the members
 * on that device. Continuing marks the team unavailable, so the game goes on without it; if the
 * device comes back first, BaseActivity closes this dialog and the team stays in.
 */
public class ConnectivityDialogFragment extends FunartyDialogFragment {

    private static final String DEVICE_ID_ARGUMENT = "deviceId";
    private static final String TEAM_UNIQUE_ID_ARGUMENT = "teamUniqueId";

    /**
     * Set by ButterKnife.bind in onCreateView.
     */
    FunartyButton closeButton;
    RecyclerView teamMembersRecyclerView;
    ImageView teamAvatar;
    TextView teamName;
    RelativeLayout teamViewHolder;

    /**
     * The device id and the team id go into the arguments; the team and its members on that
     * device are looked up again in TeamsHandler when the view is built.
     */
    public static ConnectivityDialogFragment newInstance(DeviceConnectivityStatus status) {
        ConnectivityDialogFragment fragment = new ConnectivityDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(DEVICE_ID_ARGUMENT, status.getDeviceId());
        // Only the team's long id is kept. TeamsHandler works it out from the members listed for
        // the dropped device.
        arguments.putLong(TEAM_UNIQUE_ID_ARGUMENT,
                TeamsHandler.getInstance().teamUniqueIdFromTeamMembers(status.getTeamMembers()));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_connectivity, container, false);
        ButterKnife.bind(this, view);

        Team team = getTeam();
        teamName.setText(getString(R.string.connectivity_team_disconnected,
                team.getTeamName() != null ? team.getTeamName() : ""));
        // A team whose id is 0 gets no avatar set.
        if (team.getUniqueId() != 0) {
            TeamAvatarHandler.setAvatarImage(teamAvatar, team.getTeamAvatar());
        }

        teamMembersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Members are looked up by device id, so only the players on the dropped device are
        // listed, not the whole team.
        teamMembersRecyclerView.setAdapter(new TeamMemberListRecyclerAdapter(
                TeamsHandler.getInstance().teamMembersForDevice(getArguments().getString(DEVICE_ID_ARGUMENT))));

        return view;
    }

    /**
     * The team that plays on the device that dropped out. An empty team (whose id matches no team)
     * stands in when it is no longer in the teams list, so callers can always read its id.
     */
    public Team getTeam() {
        Team team = null;
        if (getArguments() != null) {
            // getLong gives 0 when the argument is missing.
            team = TeamsHandler.getInstance().getTeamByUniqueId(getArguments().getLong(TEAM_UNIQUE_ID_ARGUMENT));
        }
        return team != null ? team : new Team();
    }

    void tappedContinueButton() {
        // The activity is taken before dismiss, while the fragment is still attached.
        BaseActivity activity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;

        // The team is marked unavailable first, so the turn check below sees it as out.
        TeamsHandler.getInstance().updateTeamAvailability(getTeam().getUniqueId(), false);
        // The turn of the team left out goes to the next available team.
        Team turnTeam = GameSessionHandler.getInstance().getCurrentTurnTeam();
        if (turnTeam != null && !turnTeam.isAvailable()) {
            GameSessionHandler.getInstance().calculateTurnsAndRounds();
        }
        dismiss();

        // If the game can no longer be played, the teams-unavailable dialog follows this one.
        if (activity != null && !TeamsHandler.getInstance().isGamePlayable()) {
            activity.showTeamsUnavailableDialog();
        }
    }
}

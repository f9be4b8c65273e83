package com.syrevel.funarty.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.adapter.TeamMemberGridViewAdapter;
import com.syrevel.funarty.callback.TeamMemberActionCallback;
import com.syrevel.funarty.handler.TeamMemberHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of team creation: the players of this device's team. A tap on an empty slot adds a
 * player, a tap on a player renames it, and the remove mode deletes players. Every change is
 * stored with the team and sent to the other devices.
 */
public class AddTeamMembersFragment extends Fragment implements TeamMemberActionCallback {

    private TeamMemberGridViewAdapter mTeamMemberGridViewAdapter;
    private List<TeamMember> mTeamMembers;
    private boolean mDeleteMode;

    public AddTeamMembersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_team_members, container, false);

        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        // The adapter shows the team's own member list, so TeamsHandler's changes to it show after
        // a notify.
        mTeamMembers = deviceTeam != null ? deviceTeam.getMemberList() : new ArrayList<TeamMember>();

        TextView titleTextView = v.findViewById(R.id.add_team_members_title);
        titleTextView.setText(getString(R.string.add_team_members_title,
                deviceTeam != null ? deviceTeam.getTeamName() : ""));

        GridView teamMembersGridView = v.findViewById(R.id.team_members_grid_view);
        mTeamMemberGridViewAdapter = new TeamMemberGridViewAdapter(getActivity(), mTeamMembers, this, this);
        teamMembersGridView.setAdapter(mTeamMemberGridViewAdapter);

        v.findViewById(R.id.remove_team_members_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteMode = !mDeleteMode;
                mTeamMemberGridViewAdapter.setDeleteMode(mDeleteMode);
                mTeamMemberGridViewAdapter.notifyDataSetChanged();
            }
        });

        v.findViewById(R.id.team_members_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAddingMembers();
            }
        });

        return v;
    }

    /**
     * Asks for the player's name. The add slot passes a new, empty TeamMember; any other member
     * is edited in place. The dialog stays open while the name is empty or already in the team.
     */
    public void showTeamMemberHandlingDialog(final TeamMember teamMember) {
        if (getActivity() == null || teamMember == null) {
            return;
        }

        final boolean isNewMember = !mTeamMembers.contains(teamMember);

        final EditText nameEditText = new EditText(getActivity());
        nameEditText.setHint(R.string.member_name_hint);
        nameEditText.setSingleLine(true);
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        if (!isNewMember && teamMember.getName() != null) {
            nameEditText.setText(teamMember.getName());
            nameEditText.setSelection(teamMember.getName().length());
        }

        int padding = UtilUi.dpToPixel(getActivity(), 20);
        FrameLayout nameContainer = new FrameLayout(getActivity());
        nameContainer.setPadding(padding, padding / 2, padding, 0);
        nameContainer.addView(nameEditText);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(isNewMember ? R.string.add_member_dialog_title : R.string.edit_member_dialog_title)
                .setView(nameContainer)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();

        // Set after show, so that an invalid name does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEditText.getText().toString().trim();
                if (name.isEmpty()) {
                    nameEditText.setError(getString(R.string.member_naming_error));
                    return;
                }
                if (!name.equals(teamMember.getName()) && TeamMemberHandler.hasMemberBeenAdded(mTeamMembers, name)) {
                    nameEditText.setError(getString(R.string.member_name_taken_error));
                    return;
                }

                if (isNewMember) {
                    addTeamMember(name);
                } else {
                    editTeamMember(teamMember, name);
                }
                dialog.dismiss();
            }
        });
    }

    private void addTeamMember(String name) {
        BaseActivity activity = (BaseActivity) getActivity();
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        if (activity == null || deviceTeam == null) {
            return;
        }

        Bitmap memberPicture = TeamMemberHandler.getRandomProfilePictureBitmap(activity);
        TeamMember teamMember = new TeamMember(deviceTeam.getUniqueId(), TeamsHandler.getInstance().getDeviceId(activity),
                name, Util.getBase64StringFromBitmap(memberPicture), true);
        TeamsHandler.getInstance().addTeamMember(teamMember);
        saveDeviceTeam();

        // Sent as Gson JSON, which DataParser turns back into a TeamMember for
        // BaseActivity.receivedObject; a Java-serialized TeamMember would not parse there.
        activity.broadcastObject(new Gson().toJson(teamMember));
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    private void editTeamMember(TeamMember teamMember, String name) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }

        teamMember.setName(name);
        saveDeviceTeam();

        // Received by BaseActivity.parseBroadcastObject, which matches the member by its unique id.
        activity.sendObject(new BroadcastObject("@playerEditedNotification@", new Gson().toJson(teamMember)));
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletedMember(TeamMember teamMember) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || teamMember == null) {
            return;
        }

        TeamsHandler.getInstance().removeTeamMember(teamMember);
        saveDeviceTeam();

        activity.sendObject(new BroadcastObject("@playerRemovedNotification@", String.valueOf(teamMember.getUniqueId())));
        // The adapter leaves its delete mode after one removal, so this fragment follows.
        mDeleteMode = false;
        mTeamMemberGridViewAdapter.setDeleteMode(false);
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the teams of this device, with their members, to storage. They are picked by the
     * creator id the device team was made with.
     */
    private void saveDeviceTeam() {
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        if (deviceTeam != null) {
            TeamsHandler.getInstance().saveTeamsList(deviceTeam.getCreatorDeviceId());
        }
    }

    private void finishAddingMembers() {
        if (!(getActivity() instanceof TeamCreationActivity)) {
            return;
        }
        // A team needs at least one player to be ready (TeamsHandler.areAllTeamsReady).
        if (mTeamMembers.isEmpty()) {
            Toast.makeText(getActivity(), R.string.team_without_members_error, Toast.LENGTH_LONG).show();
            return;
        }
        ((TeamCreationActivity) getActivity()).navigateToTeamsListActivity();
    }
}

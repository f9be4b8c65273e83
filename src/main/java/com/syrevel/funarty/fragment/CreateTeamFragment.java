/*
 * Lets the user name a team and pick an avatar from a grid, then either go on to add members or
 * save it as a one-member team and leave. onCreateView binds the views and fills the grid from
 * TeamAvatarHandler, then prefills from the stored team when the activity was given a team id.
 * Both buttons run hasErrors, then assignCurrentTeamWithDetails, which builds or updates
 * currentTeam, broadcasts it as JSON through the activity and records it as the device team. The
 * avatar is stored in one of two ways: while currentTeam is set it is written into the team
 * directly, otherwise it is read from the adapter's selected position.
 */
package com.syrevel.funarty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.adapter.TeamAvatarGridViewAdapter;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamMemberHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamAvatar;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamFragment extends FunartyFragment implements
    TeamAvatarGridViewAdapter.TeamAvatarCallback {

  @BindView(R.id.team_name_edit_text)
  EditText mTeamNameEditView;

  @BindView(R.id.avatar_selection_grid_view)
  GridView mAvatarGridView;

  @BindView(R.id.ready_team_avatar_image_view)
  ImageView teamCurrentAvatar;

  TeamAvatarGridViewAdapter mTeamAvatarGridViewAdapter;

  List<TeamAvatar> mTeamAvatarsList;

  /**
   * Null while a new team is being created; it is set either from the stored device team or by the
   * first assignCurrentTeamWithDetails call.
   */
  Team currentTeam;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_create_team, container, false);
    ButterKnife.bind(this, v);

    // The list must be loaded before bindCurrentTeamData runs, because that method reads its size
    // for the random pick.
    mTeamAvatarsList = TeamAvatarHandler.getTeamAvatarsList(getActivity());
    mTeamAvatarGridViewAdapter = new TeamAvatarGridViewAdapter(getActivity(), mTeamAvatarsList, this);
    mAvatarGridView.setAdapter(mTeamAvatarGridViewAdapter);

    bindCurrentTeamData();
    return v;
  }

  private void bindCurrentTeamData() {
    // A team id of 0 opens the screen for a new team. Any other id is the stored team just picked as
    // this device's team: its name and avatar are prefilled and singlePlayerButtonClick runs at
    // once. When validation passes, that saves the team and leaves this screen.
    currentTeam = getActivity().getIntent().getLongExtra(TeamCreationActivity.TEAM_ID_EXTRA, 0L) != 0L
        ? TeamsHandler.getInstance().getDeviceTeam() : null;
    if (getActivity() != null && currentTeam != null) {
      mTeamNameEditView.setText(currentTeam.getTeamName());
      teamCurrentAvatar.setVisibility(View.VISIBLE);
      TeamAvatarHandler.setAvatarImage(teamCurrentAvatar, currentTeam.getTeamAvatar());
      singlePlayerButtonClick();
    } else {
      // With no existing team, a random avatar position is preselected, so the avatar check in
      // hasErrors passes without a tap.
      double randomPosition = Math.random() * mTeamAvatarsList.size();
      // The cast truncates toward zero: with 8 avatars, 0.99 × 8 = 7.92 becomes 7, so the index
      // stays between 0 and size − 1.
      mTeamAvatarGridViewAdapter.setSelectedItem((int) randomPosition);
    }
  }

  @OnClick(R.id.add_members_navigation_button)
  void goToAddMembersFragment() {
    if (getActivity() == null || hasErrors()) {
      Log.e("CreateTeamFragment", "Activity " + getActivity() + " has errors in "
          + "goToAddMembersFragment()");
      return;
    }
    assignCurrentTeamWithDetails(((TeamCreationActivity) getActivity()));
    ((TeamCreationActivity) getActivity()).addTeamManagementFragment(new AddTeamMembersFragment());
  }

  @OnClick(R.id.single_player_navigation_button)
  void singlePlayerButtonClick() {
    if (getActivity() == null || hasErrors()) {
      Log.e("CreateTeamFragment", "Activity " + getActivity() + " has errors in "
          + "singlePlayerButtonClick()");
      return;
    }
    assignCurrentTeamWithDetails(((TeamCreationActivity) getActivity()), true);
    // The save follows the device team update made in assignCurrentTeamWithDetails, and navigation
    // away follows the save.
    TeamsHandler.getInstance().saveTeamsList(getDeviceId());
    ((TeamCreationActivity) getActivity()).navigateToTeamsListActivity();
  }

  /**
   * Checks the name first and stops at the first failure, so at most one message shows: either an
   * error on the name field or a long toast. The avatar check is skipped for a stored team, which
   * already has an avatar.
   */
  private boolean hasErrors() {
    if (mTeamNameEditView.getText().toString().isEmpty()) {
      mTeamNameEditView.setError(getString(R.string.team_naming_error));
      return true;
    }
    if ((mTeamAvatarGridViewAdapter.getSelectedItem() == GridView.INVALID_POSITION)
        && currentTeam == null) {
      Toast.makeText(getActivity(), getString(R.string.team_avatar_not_selected_error),
          Toast.LENGTH_LONG).show();
      return true;
    }
    return false;
  }

  private void assignCurrentTeamWithDetails(TeamCreationActivity activity) {
    assignCurrentTeamWithDetails(activity, false);
  }

  private void assignCurrentTeamWithDetails(TeamCreationActivity activity,
      boolean singlePlayer) {
    int selectedItem = mTeamAvatarGridViewAdapter.getSelectedItem();

    // A stored team only has its name refreshed here; onAvatarSelected has already written its
    // avatar.
    if (currentTeam != null) {
      currentTeam.setTeamName(mTeamNameEditView.getText().toString());
    } else {
      // hasErrors has passed, so selectedItem is a valid grid position. The new Team takes the
      // device id, the typed name and a new TeamAvatar holding that entry's asset and color value.
      TeamAvatar teamAvatar = new TeamAvatar(mTeamAvatarsList.get(selectedItem).getAvatarAsset(),
          mTeamAvatarsList.get(selectedItem).getAvatarColorValue());
      currentTeam = new Team(getDeviceId(), mTeamNameEditView.getText().toString(), teamAvatar);
    }

    // Single-player mode gives a team without members one member that represents this device; a
    // picked team keeps its members.
    if (singlePlayer && currentTeam.getMemberList().isEmpty()) {
      assignSingleTeamMember();
    }

    // The member is added before the broadcast, so both the JSON that is sent and the stored
    // device team include it.
    activity.broadcastObject(new Gson().toJson(currentTeam));
    TeamsHandler.getInstance().setDeviceTeam(activity, currentTeam, getDeviceId());
  }

  /**
   * Replaces the member list with a single member built from the team's unique id, this device's
   * id, the typed team name and a random profile picture encoded as Base64.
   */
  private void assignSingleTeamMember() {
    if (getActivity() == null) {
      return;
    }
    List<TeamMember> forgedMemberList = new ArrayList<>();
    Bitmap memberPicture = TeamMemberHandler.getRandomProfilePictureBitmap(getActivity());
    TeamMember singlePlayer = new TeamMember(currentTeam.getUniqueId(), getDeviceId(),
        mTeamNameEditView.getText().toString(), Util.getBase64StringFromBitmap(memberPicture), true);
    forgedMemberList.add(singlePlayer);
    currentTeam.setMemberList(forgedMemberList);
  }

  @Override
  public void onAvatarSelected(TeamAvatar selectedAvatarValue) {
    // The preview shows any avatar the user taps, but only a stored team takes it at once; a new
    // team reads its avatar from the adapter's selected position when the team is assigned.
    teamCurrentAvatar.setVisibility(View.VISIBLE);
    TeamAvatarHandler.setAvatarImage(teamCurrentAvatar, selectedAvatarValue);
    if (currentTeam != null) {
      currentTeam.setTeamAvatar(selectedAvatarValue);
    }
  }
}

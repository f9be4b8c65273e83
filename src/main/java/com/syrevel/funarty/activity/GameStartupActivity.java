/*
 * Starts a turn of a chosen game. It reads the GameModel from the launching Intent. If a team
 * member was also passed, it goes straight to InGameFragment; otherwise it shows the game's
 * colour, icon and prompt with a horizontal list of the current turn team's members. Picking a
 * member through onSelectedMember records it, builds a view for that row, fades out the logo and
 * title, and adds a WaitingPlayerFragment. Fragments read the game, member and team through the
 * getters and swap themselves in with goToGameFragment, and missing game or team data closes the
 * activity.
 */
package com.syrevel.funarty.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.TeamMemberRecyclerAdapter;
import com.syrevel.funarty.callback.TeamMemberSelectedCallback;
import com.syrevel.funarty.container.GamesContainer;
import com.syrevel.funarty.fragment.GameStartupFragment;
import com.syrevel.funarty.fragment.InGameFragment;
import com.syrevel.funarty.fragment.WaitingPlayerFragment;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.holder.TeamMemberViewHolder;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.protocol.GameStartupProtocol;

import java.util.List;

/**
 * Activity responsible to initialize game.
 * Displays game prompt;
 * Acquire user choice
 */
public class GameStartupActivity extends BaseActivity implements TeamMemberSelectedCallback,
    GameStartupProtocol {

  /**
   * Intent extra keys: GAME_MODEL_EXTRA must carry a Serializable GameModel and
   * SELECTED_MEMBER_EXTRA an optional Serializable TeamMember.
   */
  public static final String GAME_MODEL_EXTRA = "gameTypeExtra";
  public static final String SELECTED_MEMBER_EXTRA = "selectedMemberExtra";
  public static final String PLAYER_AVATAR_TRANSITION = "inGamePlayerAvatarTransition";

  /**
   * Filled by ButterKnife.bind in onCreate; they are null before that call.
   */
  @BindView(R.id.game_startup_parent_view) RelativeLayout parentView;
  @BindView(R.id.game_type_logo) ImageView gameTypeLogoImageView;
  @BindView(R.id.game_prompt_title_text) TextView titleTextView;
  @BindView(R.id.team_members_in_play_list) RecyclerView teamMembersRecyclerView;
  @BindView(R.id.in_game_player_image) ImageView inGamePlayerProfilePicture;

  private TeamMemberRecyclerAdapter teamMemberRecyclerAdapter;
  private GameModel selectedGame;
  private TeamMember selectedTeamMember;
  View selectedTeamMemberView;
  private Team currentTeam;

  /**
   * Returns a bare intent; the caller must add GAME_MODEL_EXTRA or onCreate finishes the activity
   * at once.
   */
  public static Intent getCallingIntent(Context context){
    return new Intent(context, GameStartupActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_startup);
    ButterKnife.bind(this);
    selectedGame = (GameModel) getIntent().getSerializableExtra(GAME_MODEL_EXTRA);

    // Without a game nothing can be drawn, so the activity logs the failure and closes.
    if (selectedGame == null) {
      Log.e("Extras failure", "Failed to pass selectedGame object to GameStartupActivity");
      finish();
    } else {
      TeamMember extraSelectedTeamMember = (TeamMember) getIntent()
          .getSerializableExtra(SELECTED_MEMBER_EXTRA);

      // A member given in the Intent skips the picking screen: the in-game fragment goes into the
      // container with a fresh transaction, and the logo, title, list and currentTeam are left
      // unset.
      if (extraSelectedTeamMember != null) {
          this.selectedTeamMember = extraSelectedTeamMember;
          goToGameFragment(new InGameFragment(), null);
      } else {
        parentView.setBackgroundColor(selectedGame.getBackgroundColor());
        gameTypeLogoImageView.setImageDrawable(ContextCompat
            .getDrawable(this, selectedGame.getGameIcon()));
        // Read from the shared session handler; in the branch above it is never read, so
        // getCurrentTeam returns null there.
        currentTeam = GameSessionHandler.getInstance().getCurrentTurnTeam();

        if (currentTeam == null || currentTeam.getMemberList() == null) {
          Log.e("Load failure", "Failed to load current team members in GameStartupActivity");
          finish();
        } else {
          titleTextView
              .setText(GamesContainer.getGameStartupPromptTitle(this, selectedGame.getGameType()));
          setTeamMemberRecyclerAdapter(currentTeam.getMemberList());
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back works while no member is chosen, or when the chosen member's device id differs from
    // this device's; for a member on this device, back does nothing.
    if(selectedTeamMember == null || !selectedTeamMember.getMemberDeviceId().equals(getLocalDeviceId())){
      super.onBackPressed();
    }
  }

  @Override
  public void onSelectedMember(int selectedPosition, TeamMember selectedMember) {
    this.selectedTeamMember = selectedMember;
    int paddingTop = 8;
    // A second view for the chosen row is built against parentView rather than taken from the
    // list, and kept for fragments to fetch through getSelectedTeamMemberView.
    TeamMemberViewHolder holder = teamMemberRecyclerAdapter.createTeamMemberViewHolder(parentView);
    selectedTeamMemberView = teamMemberRecyclerAdapter
        .populateTeamMemberViewHolder(holder, selectedPosition, paddingTop);
    inGamePlayerProfilePicture.setImageBitmap(selectedTeamMember.getProfilePictureBitmap());
    gameTypeLogoImageView.animate().alpha(0f).start();
    // The waiting fragment is added when the title fade begins, not when it ends, so it appears
    // while the title is still fading; the other listener callbacks do nothing.
    titleTextView.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        addFragment(R.id.fragmentContainer, new WaitingPlayerFragment());
      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    }).start();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * The list scrolls horizontally and is not reversed. The activity is passed as both the first
   * and the last argument, so the adapter can use it as the context and as the
   * TeamMemberSelectedCallback that leads to onSelectedMember.
   */
  private void setTeamMemberRecyclerAdapter(List<TeamMember> teamMemberList) {
    teamMemberRecyclerAdapter = new TeamMemberRecyclerAdapter(this, teamMemberList, this);
    int orientation = LinearLayoutManager.HORIZONTAL;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, orientation, false);
    teamMembersRecyclerView.setLayoutManager(linearLayoutManager);
    teamMembersRecyclerView.setItemAnimator(new DefaultItemAnimator());
    teamMembersRecyclerView.setAdapter(teamMemberRecyclerAdapter);
  }

  @Override
  public GameModel getSelectedGame() {
    return selectedGame;
  }

  /**
   * Null until a member is picked in this activity, and stays null when the member arrived through
   * the Intent.
   */
  public View getSelectedTeamMemberView() {
    return selectedTeamMemberView;
  }

  @Override
  public TeamMember getSelectedTeamMember() {
    return selectedTeamMember;
  }

  public Team getCurrentTeam() {
    return currentTeam;
  }

  public ImageView getInGamePlayerProfilePicture() {
    return inGamePlayerProfilePicture;
  }

  @Override
  public void goToGameFragment(GameStartupFragment fragment, FragmentTransaction transaction) {
    if(transaction == null){
      transaction = getSupportFragmentManager().beginTransaction();
    }
    transaction.replace(R.id.fragmentContainer, fragment);
    transaction.commitAllowingStateLoss();
  }
}

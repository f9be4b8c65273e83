/*
 * Base for fragments shown during game startup. When its view is created, it copies the selected
 * game and team member from the host. It starts the chosen game either as a drawing board activity
 * or as an in-game fragment. The host must implement GameStartupProtocol, because onCreateView
 * casts the activity to it.
 */
package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.GameStartupActivity;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.protocol.GameStartupProtocol;

public class GameStartupFragment extends FunartyFragment {

  protected GameModel selectedGame;

  protected TeamMember selectedTeamMember;

  public GameStartupFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Subclasses must call super.onCreateView so that these fields are set before startGame reads
    // selectedGame.
    selectedGame = getGameStartup().getSelectedGame();
    selectedTeamMember = getGameStartup().getSelectedTeamMember();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  public GameStartupActivity getGameStartupActivity() {
    return (GameStartupActivity) getActivity();
  }

  public GameStartupProtocol getGameStartup() {
    return (GameStartupProtocol) getActivity();
  }

  @Override
  public void finishActivity() {
    // Finishes only a GameStartupActivity host, so any other host stays open after startGame
    // launches the drawing board.
    if (getActivity() instanceof GameStartupActivity) {
      super.finishActivity();
    }
  }

  public void startGame(boolean trivia, boolean drawBoard) {
    if (selectedGame.getGameType() == GameModel.GameType.ARTY) {
      // drawBoard picks the board type: true opens the FUNARTY_DRAW board and false the
      // FUNARTY_GUESS board. The host is then finished so the new activity replaces it.
      startActivity(
          DrawingBoardActivity.getCallingIntent(getContext(),
              drawBoard ? DrawingBoardActivity.BoardType.FUNARTY_DRAW
                  : DrawingBoardActivity.BoardType.FUNARTY_GUESS)
      );
      finishActivity();
    } else {
      getGameStartup().goToGameFragment(new InGameFragment(), null);
    }
  }

  public TeamMember getSelectedTeamMember() {
    return selectedTeamMember;
  }
}

/*
 * Ends a game by showing the winning team. On each resume it reads the winner from
 * GameSessionHandler, sets the stage to WINNER_FOUND, fills in the avatar and name, and plays a
 * timed reveal. After the avatar spin, a new-game button fades in only if the winner is this
 * device's team and was created on this device. Starting a new game broadcasts a restart
 * notification and restarts locally, and receiving that notification runs the same restart. The
 * restart resets the session, clears scores and game preferences, and closes the screen. The
 * activity observes GameStagesObservable from creation until destruction.
 */
package com.syrevel.funarty.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.handler.AnalyticsKt;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.observer.GameStagesObservable;
import com.syrevel.funarty.view.CircularRelativeLayout;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.TrophyView;

import java.util.Observer;
import java.util.Random;

public class TrophyActivity extends BaseActivity implements Observer {

    @BindView(R.id.activity_trophy_button)
    FunartyButton funartyButton;
    @BindView(R.id.trophy_view)
    TrophyView trophyView;
    @BindView(R.id.cheer_message_text_view)
    TextView cheerTextView;
    @BindView(R.id.team_avatar_image_parent_view)
    CircularRelativeLayout avatarParentView;
    @BindView(R.id.winning_team_avatar_image)
    ImageView winningTeamAvatarImage;
    @BindView(R.id.winning_team_name_text)
    TextView winningTeamName;
    @BindView(R.id.winning_team_view_holder)
    RelativeLayout winningTeamViewHolder;

    private Team winningTeam;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, TrophyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy);
        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "TrophyActivity", null);
        AnalyticsKt.trackGameEnded(this);

        // Registered here and removed in onDestroy, so the shared observable stops referencing the
        // activity once it is destroyed.
        GameStagesObservable.getInstance().addObserver(this);

        updateGameStatus(false);
    }

    @Override
    protected void onDestroy() {
        GameStagesObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Confirming leaves the game; the second listener does nothing, so cancelling keeps the
        // screen.
        showSimpleAlert(getString(R.string.leave_game_title),
                getString(R.string.leave_game_trophy_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishGame();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume replays the whole reveal each time the screen comes back.
        bindViewsWithData();
    }

    private void bindViewsWithData() {
        winningTeam = GameSessionHandler.getInstance().getWinningTeam();

        // Without a winner, the stage is left unchanged, nothing animates and the views keep their
        // layout values.
        if (winningTeam == null) {
            return;
        }

        GameSessionHandler.getInstance().setGameStage(GameStage.WINNER_FOUND);

        TeamAvatarHandler.setAvatarImage(winningTeamAvatarImage, winningTeam.getTeamAvatar());
        // An earlier spin leaves rotation at 1800 degrees, and animating to 1800 again from there
        // would not move, so both axes are reset first.
        avatarParentView.setRotationX(0);
        avatarParentView.setRotationY(0);

        winningTeamName.setText(winningTeam.getTeamName());
        animateViews();
    }

    /**
     * The reveal runs in order: the cheer text fades in from 1000 to 2500 ms, the team holder from
     * 2700 to 3200 ms, and the avatar spins from 3000 to 4300 ms.
     */
    private void animateViews() {
        cheerTextView.setAlpha(0);
        // Starts transparent and 40 px above its place, then slides down while fading in.
        cheerTextView.setTranslationY(-40);

        cheerTextView.animate()
                .setStartDelay(1000)
                .setDuration(1500)
                .alpha(1)
                .translationY(0)
                .start();

        winningTeamViewHolder.setAlpha(0);

        winningTeamViewHolder.animate()
                .setStartDelay(2700)
                .setDuration(500)
                .alpha(1)
                .start();

        // nextInt(2) returns 0 or 1 with equal chance: 0 spins about the Y axis and 1 about the X
        // axis. 1800 degrees is five full turns.
        int spinAxis = new Random().nextInt(2);
        if (spinAxis == 0) {
            avatarParentView.animate()
                    .setStartDelay(3000)
                    .setListener(getWinningTeamAnimatorListener())
                    .rotationY(1800)
                    .setDuration(1300)
                    .start();
        } else {
            avatarParentView.animate()
                    .setStartDelay(3000)
                    .setListener(getWinningTeamAnimatorListener())
                    .rotationX(1800)
                    .setDuration(1300)
                    .start();
        }
    }

    private Animator.AnimatorListener getWinningTeamAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the spin ends. winningTeam is checked again because each resume
                // reassigns it, possibly to null.
                if (winningTeam != null && isWinningTeamCreator(winningTeam)) {
                    // Made visible at alpha 0 first, so the button does not flash opaque before
                    // its fade, which starts one second after the spin.
                    funartyButton.setVisibility(View.VISIBLE);
                    funartyButton.setAlpha(0);
                    funartyButton.animate().setStartDelay(1000).alpha(1).start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    @OnClick(R.id.activity_trophy_button)
    public void clickedTrophyButton() {
        showSimpleAlert(getString(R.string.start_new_game_alert_title),
                getString(R.string.start_new_game_alert_content), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The restart string must match the one checked in receivedNotification;
                        // the restart is broadcast before it runs locally.
                        broadcastObject("@restartGameNotification@");
                        restartGameWithSameTeams();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining a new game also leaves the game.
                        finishGame();
                        finish();
                    }
                });
    }

    private boolean isWinningTeamCreator(Team team) {
        // Both must hold: the team's id equals this device's team id, and its creator id equals
        // this device's id.
        return team.getUniqueId() == ((FunartyApplication) getApplication()).getDeviceTeamUniqueId() &&
                team.getCreatorDeviceId().equals(getLocalDeviceId());
    }

    @Override
    public void receivedNotification(String notification) {
        super.receivedNotification(notification);
        // Matches the string broadcast in clickedTrophyButton exactly.
        if (notification.equals("@restartGameNotification@")) {
            restartGameWithSameTeams();
        }
    }

    private void restartGameWithSameTeams() {
        // The teams stay; only their scores, the session and the game preferences are cleared
        // before the screen closes.
        GameSessionHandler.resetInstance();
        TeamsHandler.getInstance().clearScores();
        ((FunartyApplication) getApplication()).clearGameSharedPreferences();
        finish();
    }
}

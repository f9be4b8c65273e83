package com.syrevel.funarty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.container.QuestionsContainer;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.observer.GameStagesObservable;
import com.syrevel.funarty.view.FunartyButton;

import java.util.Observable;

/**
 * The turn hub of the multi-device game: the round, the team whose turn it is and the scores. The
 * device of the team in turn gets the button that opens the games wheel; the others wait here and
 * follow the turn: when play starts they open the guessing board, and when a play ends away from a
 * board they open the scores screen.
 */
public class StartTurnActivity extends BaseActivity {

    private TextView roundText;
    private ImageView teamAvatarImage;
    private TextView teamNameText;
    private LinearLayout scoresList;
    private FunartyButton spinButton;
    private TextView waitingText;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, StartTurnActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_turn);

        roundText = findViewById(R.id.start_turn_round_text);
        teamAvatarImage = findViewById(R.id.start_turn_team_avatar_image);
        teamNameText = findViewById(R.id.start_turn_team_name_text);
        scoresList = findViewById(R.id.start_turn_scores_list);
        spinButton = findViewById(R.id.start_turn_spin_button);
        waitingText = findViewById(R.id.start_turn_waiting_text);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateToMainGamesWheelActivity(StartTurnActivity.this);
            }
        });

        // The turn's question is picked from this pool when a member is chosen.
        if (QuestionsContainer.getInstance().getQuestions().isEmpty()) {
            // No listener is given; the pool fills in the background while the hub is shown.
            QuestionsContainer.getInstance().loadQuestions(this, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A game that was finished (on the trophy or after teams left) has no teams any more.
        if (!TeamsHandler.getInstance().hasTeamsList()) {
            finish();
            return;
        }

        // Registered only while in front; onPause removes it, so the screen opened above this one
        // handles the next notifications.
        GameStagesObservable.getInstance().addObserver(this);
        updateGameStatus(true);
        // Set on every resume, since the quick game sets its own mode on the same handler.
        GameSessionHandler.getInstance().setGameMode(GameSessionHandler.GameMode.NORMAL);

        GameStage stage = GameSessionHandler.getInstance().getGameStage();
        // A new game (NONE) or a return from the scores screen (TURN_FINISH) starts a turn;
        // DRAWING and WINNER_FOUND stay as they are.
        if (stage == GameStage.NONE || stage == GameStage.TURN_FINISH) {
            GameSessionHandler.getInstance().setGameStage(GameStage.TURN_START);
        }

        reloadUi();
    }

    @Override
    protected void onPause() {
        GameStagesObservable.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    public void reloadUi() {
        GameSessionHandler gameSession = GameSessionHandler.getInstance();
        Team turnTeam = gameSession.getCurrentTurnTeam();

        roundText.setText(getString(R.string.round, String.valueOf(gameSession.getRoundCount())));

        // With no team in turn, the name, avatar and waiting text keep what they showed before.
        if (turnTeam != null) {
            teamNameText.setText(getString(R.string.start_turn_team_turn, turnTeam.getTeamName()));
            TeamAvatarHandler.setAvatarImage(teamAvatarImage, turnTeam.getTeamAvatar());
            waitingText.setText(getString(R.string.start_turn_waiting_for_team, turnTeam.getTeamName()));
        }

        boolean deviceTeamInTurn = gameSession.isCurrentTeamPlaying();
        // Only the device of the team in turn can spin; every other device shows the waiting text.
        spinButton.setVisibility(deviceTeamInTurn ? View.VISIBLE : View.GONE);
        waitingText.setVisibility(deviceTeamInTurn ? View.GONE : View.VISIBLE);

        // Null scores: the hub shows the plain scores, without gains.
        fillScoresList(this, scoresList, null);
    }

    /**
     * Fills the list with one row per team of the teams list: avatar, name and score, dimmed when
     * the team is unavailable. Scores from before the turn, if given in the same order, add the
     * points gained to each row. Also used by ScoresActivity.
     */
    static void fillScoresList(BaseActivity activity, LinearLayout list, int[] scoresBefore) {
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);

        int position = 0;
        for (Team team : TeamsHandler.getInstance().getTeamsList()) {
            View row = inflater.inflate(R.layout.scores_team_item_layout, list, false);
            TeamAvatarHandler.setAvatarImage((ImageView) row.findViewById(R.id.scores_team_avatar_image), team.getTeamAvatar());
            ((TextView) row.findViewById(R.id.scores_team_name_text)).setText(team.getTeamName());

            // For example, 10 before and 13 now shows a gain of 3; no gain, a loss, or a team past
            // the end of the array shows only the score.
            int gained = scoresBefore != null && position < scoresBefore.length
                    ? team.getCurrentScore() - scoresBefore[position] : 0;
            ((TextView) row.findViewById(R.id.scores_team_score_text)).setText(gained > 0
                    ? activity.getString(R.string.scores_team_points_gained, team.getCurrentScore(), gained)
                    : activity.getString(R.string.scores_team_points, team.getCurrentScore()));
            // Unavailable teams stay listed, dimmed to 40% opacity.
            row.setAlpha(team.isAvailable() ? 1f : 0.4f);

            list.addView(row);
            position++;
        }
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        super.update(observable, arg);

        // Only the String notifications of GameStagesObservable move this screen.
        if (!(observable instanceof GameStagesObservable) || !(arg instanceof String)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the screen has started finishing; nothing is opened
                // then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                switch ((String) arg) {
                    case "@playStartedNotification@":
                        // The drawing device sent the question before it started, so the guessing
                        // board has one to check against.
                        if (GameSessionHandler.getInstance().getCurrentQuestion() != null) {
                            GameSessionHandler.getInstance().setGameStage(GameStage.DRAWING);
                            // Without a question the notification is ignored, and the screen keeps
                            // waiting.
                            navigator.navigateToDrawingBoardActivity(StartTurnActivity.this,
                                    DrawingBoardActivity.BoardType.FUNARTY_GUESS);
                        }
                        break;
                    case "@playFinishedNotification@":
                        // A play that ended away from a board still brings every device to the
                        // scores.
                        navigator.navigateToScoresActivity(StartTurnActivity.this);
                        break;
                    case "@turnFinishedNotification@":
                    case "@teamCreatedNotification@":
                        reloadUi();
                        break;
                }
            }
        });
    }

    @Override
    public void receivedObject(Object object) {
        super.receivedObject(object);

        if (object instanceof TeamScoresList) {
            TeamsHandler.getInstance().receivedTeamsScores((TeamScoresList) object);
            reloadUi();
        }
    }

    @Override
    public void parseBroadcastObject(BroadcastObject broadcastObject) {
        super.parseBroadcastObject(broadcastObject);

        if ("@foundWinnerNotification@".equals(broadcastObject.getNotification())) {
            GameSessionHandler.getInstance().assignWinningTeam(broadcastObject);
            // A winner from another device ends the turn hub here and opens the trophy.
            navigator.navigateToTrophyActivity(this);
        }
    }
}

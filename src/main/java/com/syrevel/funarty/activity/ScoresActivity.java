package com.syrevel.funarty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.model.FunartyReward;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.observer.GameStagesObservable;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.FunartyDialogFragment;
import com.syrevel.funarty.view.StealPointsDialogFragment;

import java.util.List;
import java.util.Observable;

/**
 * The end of a turn, on every device: the answer and the teams' scores. The device of the team
 * that gives the score (GameSessionHandler.isDeviceGivingScore) says whether the team in turn
 * guessed it. A right guess uses the team's pending rewards (steal rewards through the steal
 * dialog, point rewards as bonus points shown in the extra points dialog) and scores the question
 * (finishCorrectAnswerTurn); a wrong one only finishes the turn. That device then sends the new
 * scores and game state, and every device can continue to the next turn or, when a team has won,
 * to the trophy.
 */
public class ScoresActivity extends BaseActivity {

    private static final String TURN_KEY = "turnKey";
    private static final String TURN_DECIDED_KEY = "turnDecided";
    /**
     * These three survive recreation; scoring does not, so a recreated screen starts with it
     * false.
     */
    private static final String SCORES_BEFORE_KEY = "scoresBefore";

    private TextView answerText;
    private LinearLayout scoresList;
    private View judgeView;
    private TextView judgePromptText;
    private TextView waitingText;
    private FunartyButton continueButton;

    /**
     * Round and team in turn when the screen opened; the turn counts as scored once they change.
     */
    private String turnKey;
    /**
     * Each team's score when the screen first opened, in teams list order; the points gained are
     * measured from these (12 before and 17 now shows a gain of 5).
     */
    private int[] scoresBefore;
    private boolean turnDecided;
    /**
     * True while a right guess goes through its dialogs; it blocks a second judgement and hides
     * the judge buttons and the waiting text.
     */
    private boolean scoring;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ScoresActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);

        answerText = findViewById(R.id.scores_answer_text);
        scoresList = findViewById(R.id.scores_teams_list);
        judgeView = findViewById(R.id.scores_judge_view);
        judgePromptText = findViewById(R.id.scores_judge_prompt_text);
        waitingText = findViewById(R.id.scores_waiting_text);
        continueButton = findViewById(R.id.scores_continue_button);

        findViewById(R.id.scores_guessed_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guessedRight();
            }
        });
        findViewById(R.id.scores_not_guessed_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notGuessed();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueToNextScreen();
            }
        });

        GameSessionHandler gameSession = GameSessionHandler.getInstance();

        if (savedInstanceState != null) {
            // The key from before recreation is kept, so a turn that moved on meanwhile counts as
            // decided.
            turnKey = savedInstanceState.getString(TURN_KEY);
            turnDecided = savedInstanceState.getBoolean(TURN_DECIDED_KEY);
            scoresBefore = savedInstanceState.getIntArray(SCORES_BEFORE_KEY);
        } else {
            // For example, round 3 with the team whose id is 17 gives "3:17".
            turnKey = currentTurnKey();
            scoresBefore = currentScores();

            // Coming straight from a play (not from a resumed game already in this stage): the
            // device that played tells the others, whose guessing boards then open this screen.
            GameStage stage = gameSession.getGameStage();
            if (stage != GameStage.TURN_FINISH && stage != GameStage.WINNER_FOUND) {
                if (gameSession.isCurrentTeamPlaying()) {
                    sendPlayFinishedNotification();
                }
                // Set after the notification is sent, so a resumed screen in TURN_FINISH or
                // WINNER_FOUND sends nothing again.
                gameSession.setGameStage(GameStage.TURN_FINISH);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TURN_KEY, turnKey);
        outState.putBoolean(TURN_DECIDED_KEY, turnDecided);
        outState.putIntArray(SCORES_BEFORE_KEY, scoresBefore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in front; reloadUi then catches up on whatever changed while the
        // screen was paused.
        GameStagesObservable.getInstance().addObserver(this);
        reloadUi();
    }

    @Override
    protected void onPause() {
        GameStagesObservable.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until the turn is decided, so the judgement cannot be skipped.
        if (isTurnDecided()) {
            continueToNextScreen();
        }
    }

    @Override
    public void reloadUi() {
        GameSessionHandler gameSession = GameSessionHandler.getInstance();

        Question question = gameSession.getCurrentQuestion();
        answerText.setText(question != null ? getString(R.string.scores_answer_was, question.getContent()) : "");

        StartTurnActivity.fillScoresList(this, scoresList, scoresBefore);

        boolean decided = isTurnDecided();
        Team turnTeam = gameSession.getCurrentTurnTeam();
        // Only the device that gives the score judges, and only once: never while scoring, after a
        // decision, or without a team, question or teams list.
        boolean judging = !decided && !scoring && turnTeam != null && question != null
                && TeamsHandler.getInstance().hasTeamsList()
                && gameSession.isDeviceGivingScore(this, getLocalDeviceId());

        judgeView.setVisibility(judging ? View.VISIBLE : View.GONE);
        if (judging) {
            judgePromptText.setText(getString(R.string.scores_judge_question, turnTeam.getTeamName()));
        }
        // Shown on the devices that wait for another device to judge.
        waitingText.setVisibility(!decided && !judging && !scoring ? View.VISIBLE : View.GONE);

        continueButton.setVisibility(decided ? View.VISIBLE : View.GONE);
        continueButton.setText(getString(gameSession.isGameOver()
                ? R.string.scores_see_winner_button : R.string.scores_next_turn_button));
    }

    private boolean isTurnDecided() {
        // Decided here, by a game that is over, or by a sync from another device that moved the
        // round or the team in turn ("2:5" becoming "2:8").
        return turnDecided || GameSessionHandler.getInstance().isGameOver() || !currentTurnKey().equals(turnKey);
    }

    private static String currentTurnKey() {
        Team turnTeam = GameSessionHandler.getInstance().getCurrentTurnTeam();
        // With no team in turn the id part is 0, so round 2 gives "2:0".
        return GameSessionHandler.getInstance().getRoundCount() + ":" + (turnTeam != null ? turnTeam.getUniqueId() : 0);
    }

    private static int[] currentScores() {
        List<Team> teams = TeamsHandler.getInstance().getTeamsList();
        // An empty teams list gives an empty array, and the list then shows no gains.
        int[] scores = new int[teams.size()];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = teams.get(i).getCurrentScore();
        }
        return scores;
    }

    private void guessedRight() {
        final GameSessionHandler gameSession = GameSessionHandler.getInstance();
        final Team team = gameSession.getCurrentTurnTeam();
        // The guard turns repeated taps, and taps after a decision, into no-ops.
        if (scoring || isTurnDecided() || team == null || gameSession.getCurrentQuestion() == null) {
            return;
        }
        // Set before any dialog opens, so a second tap stops at the guard and reloadUi hides the
        // judge buttons.
        scoring = true;
        reloadUi();

        // The team's point rewards become the bonus that finishCorrectAnswerTurn adds.
        gameSession.assignCurrentBonusPoints();
        // Read back through the sync object, after assignCurrentBonusPoints has set it.
        final int bonusPoints = gameSession.buildGameSyncObject().getCurrentBonusPoints();

        // Steal dialogs come first, then the bonus dialog, and the question is scored only after
        // all of them close.
        applyStealRewards(team, gameSession.checkPendingStealRewards(team.getUniqueId()), new Runnable() {
            @Override
            public void run() {
                if (bonusPoints > 0) {
                    showExtraPointsDialog(bonusPoints, new FunartyDialogFragment.DialogActionListener() {
                        @Override
                        public void onDismiss(DialogFragment dialog) {
                            scoreRightGuess();
                        }
                    });
                } else {
                    scoreRightGuess();
                }
            }
        });
    }

    private void scoreRightGuess() {
        if (GameSessionHandler.getInstance().finishCorrectAnswerTurn(this)) {
            // A win does not finish the turn, so the scores are sent here.
            TeamsHandler.getInstance().broadcastTeamsResults(this, true);
        }
        publishTurnResult();
    }

    private void notGuessed() {
        if (scoring || isTurnDecided() || GameSessionHandler.getInstance().getCurrentTurnTeam() == null) {
            return;
        }
        // A wrong guess only finishes the turn; no rewards are used.
        GameSessionHandler.getInstance().finishTurn(this);
        publishTurnResult();
    }

    /**
     * One steal dialog per steal reward, one after the other. With two teams the other team loses
     * the points; with more, the dialog lets the user pick it.
     */
    private void applyStealRewards(final Team team, final List<GameReward> stealRewards, final Runnable whenDone) {
        // The end of the chain: every steal reward has been handled.
        if (stealRewards.isEmpty()) {
            whenDone.run();
            return;
        }

        // This removes from the list it was given, so that list has to be mutable; each call takes
        // the next reward from the front.
        final GameReward reward = stealRewards.remove(0);
        final int points = getStealPoints(reward);
        final StealPointsDialogFragment dialog = new StealPointsDialogFragment();
        dialog.setPoints(points);
        // With two teams the losing team is preset; with more, it stays null until the user picks
        // one.
        if (TeamsHandler.getInstance().getTeamsList().size() == 2) {
            dialog.setLosingTeam(TeamsHandler.getInstance().getOtherTeam(team));
        }
        // Not cancelable, so the dialog closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.show(getFragmentTransaction("stealPointsDialog"), "stealPointsDialog");
        // show() commits its transaction later, so the listener is in place before any dismissal.
        dialog.setDialogOnDismissListener(new FunartyDialogFragment.DialogActionListener() {
            @Override
            public void onDismiss(DialogFragment dismissedDialog) {
                Team losingTeam = dialog.getLosingTeam();
                // No losing team, or the scoring team itself, means no points move, but the reward
                // is still used.
                if (losingTeam != null && losingTeam.getUniqueId() != team.getUniqueId()) {
                    GameSessionHandler.getInstance().stealPointsFromTeam(points, losingTeam, team);
                }
                // Removed whether or not points were stolen, so the reward cannot come back in a
                // later turn.
                GameSessionHandler.getInstance().removePendingReward(reward);
                applyStealRewards(team, stealRewards, whenDone);
            }
        });
    }

    private static int getStealPoints(GameReward reward) {
        // A reward type that names no Reward constant makes valueOf throw
        // IllegalArgumentException; other steal constants fall to 1 point.
        switch (FunartyReward.Reward.valueOf(reward.getRewardType())) {
            case STEAL_FIVE_POINTS:
                return 5;
            case STEAL_THREE_POINTS:
                return 3;
            case STEAL_ONE_POINT:
            default:
                return 1;
        }
    }

    /**
     * The scores went out with the turn (TeamsHandler.broadcastTeamsResults); the game state
     * follows, so the other devices also move to the next turn.
     */
    private void publishTurnResult() {
        // The flags are set before the sync and the notification go out, so a reloadUi they
        // trigger here already shows the continue button.
        turnDecided = true;
        scoring = false;
        sendObject(GameSessionHandler.getInstance().buildGameSyncObject());
        sendTurnFinishedNotification();
        reloadUi();
    }

    private void continueToNextScreen() {
        boolean gameOver = GameSessionHandler.getInstance().isGameOver();
        // After a win the stage is left as it is, so the hub does not start another turn.
        if (!gameOver) {
            GameSessionHandler.getInstance().setGameStage(GameStage.TURN_START);
        }
        // Back to the turn hub under this screen (the wheel and boards above it are closed), or a
        // new one when the game started elsewhere. The trophy opens on top of it, so a new game
        // goes on from the hub.
        Intent intent = StartTurnActivity.getCallingIntent(this);
        // CLEAR_TOP with SINGLE_TOP reuses the hub below and closes everything above it; without a
        // hub in the task a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (gameOver) {
            Intent trophy = TrophyActivity.getCallingIntent(this).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The hub goes in below the trophy, so leaving the trophy lands on the hub.
            startActivities(new Intent[]{intent, trophy});
        } else {
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        super.update(observable, arg);

        if (observable instanceof GameStagesObservable && "@turnFinishedNotification@".equals(arg)) {
            // Observers can be notified off the main thread, so the views are touched on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadUi();
                }
            });
        }
    }

    @Override
    public void receivedObject(Object object) {
        super.receivedObject(object);

        if (object instanceof TeamScoresList) {
            // The new scores are stored before reloading, so the rows show the points gained.
            TeamsHandler.getInstance().receivedTeamsScores((TeamScoresList) object);
            reloadUi();
        }
    }

    @Override
    public void parseBroadcastObject(BroadcastObject broadcastObject) {
        super.parseBroadcastObject(broadcastObject);

        if ("@foundWinnerNotification@".equals(broadcastObject.getNotification())) {
            GameSessionHandler.getInstance().assignWinningTeam(broadcastObject);
            reloadUi();
        }
    }
}

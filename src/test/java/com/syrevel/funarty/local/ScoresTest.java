/*
 * Plays one local turn where the other device's team draws and this device guesses, then checks
 * the score that results and who plays next. The peer sends the question and the play-started
 * notice, which brings up the guess board. Pressing sync there sends the peer a game-sync notice.
 * The peer then sends a one-point reward and the play-finished notice, which open the scores
 * screen. Choosing "guessed right" there shows the extra points and sends the peer the team scores
 * and the turn-finished notice. The continue button leads back to the turn hub.
 */
package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.ScoresActivity;
import com.syrevel.funarty.activity.StartTurnActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.model.FunartyReward;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ScoresTest {

    /**
     * Created anew by the test and stopped in tearDown.
     */
    private LocalGame game;

    @After
    public void tearDown() {
        // JUnit runs this after the test even when an assertion fails, so the game the test
        // started is always stopped.
        game.stop();
    }

    @Test
    public void aGuessedDrawingScoresTheQuestionsPointsAndTheTeamsRewards() throws Exception {
        // The other device's team plays first; this device guesses and gives the score.
        game = new LocalGame(true, 0);
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);
        // In this game the other team plays first, so this device has no wheel to spin yet.
        assertEquals(View.GONE, hub.findViewById(R.id.start_turn_spin_button).getVisibility());

        Question question = new Question();
        question.setId("q_rainbow");
        question.setContent("Rainbow");
        // This difficulty decides the points checked further down: difficulty 2 is worth 3.
        question.setDifficulty(2);
        question.setMillisToFinish(75000);
        // The question goes out before the play-started notice that brings up the board.
        game.peer.sendObject(question);
        game.peer.send("@playStartedNotification@");
        DrawingBoardActivity guessBoard = game.follow(DrawingBoardActivity.class);
        // The test only goes on once the peer has received the game-sync notice this click sends.
        guessBoard.findViewById(R.id.sync_game_button).performClick();
        LinkedDevice.waitFor(() -> !game.peer.framesWith("@gameSyncNotification@").isEmpty());

        // The drawer finished early (one point) and the play is over.
        game.peer.sendObject(new GameReward(FunartyReward.Reward.ONE_POINT.getValue(), game.peerTeam.getUniqueId()));
        // Once the reward has been sent, the finished notice moves this device to the scores
        // screen.
        game.peer.send("@playFinishedNotification@");
        ScoresActivity scores = game.follow(ScoresActivity.class);
        scores.findViewById(R.id.scores_guessed_right_button).performClick();
        // Gives the extra points dialog time to open before it is looked up by its tag.
        LocalGame.idle(1);
        DialogFragment extraPoints = (DialogFragment) scores.getSupportFragmentManager().findFragmentByTag("extraPointsDialog");
        // The extra points come from the reward alone: the one point sent above.
        assertEquals("1", ((TextView) extraPoints.getDialog().findViewById(R.id.extra_points_value_text)).getText().toString());
        extraPoints.getDialog().findViewById(R.id.extra_points_dialog_close_button).performClick();

        // Difficulty 2 gives 3 points, plus the reward's point.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("TeamScoresList").isEmpty());
        // The peer's team scores 3 for the difficulty-2 question plus 1 for the reward, so its
        // entry in the first scores frame is 4.
        assertTrue(game.peer.framesWith("TeamScoresList").get(0)
                .contains("{\"teamId\":" + game.peerTeam.getUniqueId() + ",\"score\":4}"));
        // The turn must be finished on the peer's side before continue is pressed.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("@turnFinishedNotification@").isEmpty());

        // Next turn: this device's team spins the wheel.
        scores.findViewById(R.id.scores_continue_button).performClick();
        hub = game.follow(StartTurnActivity.class);
        // The turn passes from the peer's team to this device's team.
        assertEquals(game.deviceTeam.getUniqueId(), GameSessionHandler.getInstance().getCurrentTurnTeam().getUniqueId());
        // The spin button, hidden at the start, now shows, because it is this device's turn.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.start_turn_spin_button).getVisibility());
    }
}

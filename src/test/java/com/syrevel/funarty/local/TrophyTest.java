/*
 * Checks the end of a local game and the trophy screen. In the first test, this device's team
 * finishes a drawing early. The peer then reports a score of 50 and names this team the winner.
 * The scores screen offers "see winner" and opens the trophy over the turn hub, and the trophy's
 * new-game button resets the game. The second test opens and destroys the trophy screen and checks
 * that nothing of the trophy view is left in the main looper's queue. Real view animations are
 * switched on only by the first test and switched off in tearDown.
 */
package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.ScoresActivity;
import com.syrevel.funarty.activity.StartTurnActivity;
import com.syrevel.funarty.activity.TrophyActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.TeamScore;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.TrophyView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class TrophyTest {

    private LocalGame game;

    @After
    public void tearDown() {
        // Stops the game the test created, whether or not the test passed.
        game.stop();
        // The animation setting is static, so it is put back here; otherwise it would stay on for
        // the tests that run later.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void theTeamThatReachesTheWinningScoreGetsTheTrophy() throws Exception {
        game = new LocalGame(false, 12);
        // With real animations on, the trophy image really fades in, so its alpha can be checked
        // once the animation has run.
        ShadowView.setUseRealViewAnimations(true);
        Question question = new Question();
        question.setId("q_volcano");
        question.setContent("Volcano");
        question.setDifficulty(3);
        question.setMillisToFinish(90000);
        // The question is put in the session directly, because the board is opened here without a
        // question screen. Difficulty 3 counts for 5 points in the totals below.
        GameSessionHandler.getInstance().setCurrentQuestion(question);
        DrawingBoardActivity board = game.open(DrawingBoardActivity.class,
                DrawingBoardActivity.getCallingIntent(game.app, DrawingBoardActivity.BoardType.FUNARTY_DRAW));
        View canvas = board.findViewById(R.id.arty_drawing_view);
        long time = SystemClock.uptimeMillis();
        // A single tap, down and then up at the same point 20 ms later, leaves a stroke on the
        // board before it is finished.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100, 0));

        // Finishing early, once confirmed, earns the team a point and ends the play.
        board.findViewById(R.id.drawing_options_finish_button).performClick();
        // Finishing asks for confirmation first; the reward and the end of the play come only
        // after "yes".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the peer has received a reward frame that names this device's team.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("\"rewardType\":0,\"teamUniqueId\":" + game.deviceTeam.getUniqueId()).isEmpty());
        LocalGame.idle(4);
        ScoresActivity scores = game.follow(ScoresActivity.class);
        // The scores screen opens; after that, the peer must also have been told that the play is
        // finished.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("@playFinishedNotification@").isEmpty());

        // The other device gave the score: 44 before, 5 for the question and 1 for the reward.
        game.peer.sendObject(new TeamScoresList(Arrays.asList(new TeamScore(game.deviceTeam.getUniqueId(), 50),
                new TeamScore(game.peerTeam.getUniqueId(), 12)), true));
        // The winner is named by the team's unique id, sent as a string.
        game.peer.sendObject(new BroadcastObject("@foundWinnerNotification@", String.valueOf(game.deviceTeam.getUniqueId())));
        game.peer.send("@turnFinishedNotification@");
        FunartyButton continueButton = scores.findViewById(R.id.scores_continue_button);
        // The continue button becomes visible once the turn-finished notice has arrived.
        LinkedDevice.waitFor(() -> continueButton.getVisibility() == View.VISIBLE);
        // Because a winner has been named, the button reads "see winner" and not plain continue.
        assertEquals(scores.getString(R.string.scores_see_winner_button), continueButton.getText().toString());
        continueButton.performClick();

        TrophyActivity trophy = game.follow(TrophyActivity.class);
        // It opened over the turn hub, the screens above the hub (the wheel) being closed.
        Intent hub = Shadows.shadowOf(game.app).getNextStartedActivity();
        // The next started intent is the turn hub. FLAG_ACTIVITY_CLEAR_TOP removes any screens
        // above the hub, so the trophy ends up directly above it.
        assertEquals(StartTurnActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue((hub.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Leaves the trophy's fade-in enough time to reach full opacity.
        LocalGame.idle(6);
        // The winning team's name is shown: this device's team, "Owls".
        assertEquals("Owls", ((TextView) trophy.findViewById(R.id.winning_team_name_text)).getText().toString());
        // An alpha of 255 means the trophy image is fully opaque, so the animation has run to its
        // end.
        assertEquals(255, ((ImageView) trophy.findViewById(R.id.trophy_image_view)).getImageAlpha());

        // This device created the winning team, so it may start a new game with the same teams.
        View newGameButton = trophy.findViewById(R.id.activity_trophy_button);
        assertEquals(View.VISIBLE, newGameButton.getVisibility());
        newGameButton.performClick();
        // Starting a new game asks for confirmation; the positive button accepts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LinkedDevice.waitFor(() -> !game.peer.framesWith("@restartGameNotification@").isEmpty());
        // After the restart the winner's score is back to 0, and the session holds no winning
        // team.
        assertEquals(0, game.deviceTeam.getCurrentScore());
        assertEquals(null, GameSessionHandler.getInstance().getWinningTeam());
        // Closing the trophy, the new game goes on from the turn hub under it.
        assertTrue(trophy.isFinishing());
    }

    @Test
    public void theStarsStopSpinningOnceTheTrophyScreenIsClosed() throws Exception {
        game = new LocalGame(false, 0);
        // setup() takes the trophy screen through create, start and resume, so its view begins its
        // work.
        ActivityController<TrophyActivity> trophy = Robolectric.buildActivity(TrophyActivity.class).setup();
        // Lets the trophy's queued work run for a while before the screen is closed.
        LocalGame.idle(3);
        // Takes the screen through the rest of its lifecycle to destroyed.
        trophy.pause().stop().destroy();
        LocalGame.idle(1);
        // Nothing of the trophy is left waiting to run.
        StringBuilder queued = new StringBuilder();
        // Looper.dump writes one line per queued message, and each line names the message's
        // callback or handler class. If no line names TrophyView, none of its work is still
        // waiting to run.
        Looper.getMainLooper().dump(line -> queued.append(line).append('\n'), "");
        assertFalse(queued.toString().contains(TrophyView.class.getName()));
    }
}

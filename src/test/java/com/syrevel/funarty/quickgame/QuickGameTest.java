package com.syrevel.funarty.quickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.activity.QuickGameActivity;
import com.syrevel.funarty.fragment.QuestionDifficultyDialogFragment;
import com.syrevel.funarty.fragment.QuickGameSingleDeviceFragment;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.QuickGameHandler;
import com.syrevel.funarty.util.UtilKotlin;
import com.syrevel.funarty.view.TickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Quick game on one device: rounds, the difficulty dialog, and the super drawing's ad and timer.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickGameTest {

    /**
     * Set by openQuickGame. closeTheGame relies on every test opening a game.
     */
    private ActivityController<QuickGameActivity> game;

    /** Destroying the game releases its rewarded ad, whose failed loads would otherwise go on. */
    @After
    public void closeTheGame() {
        game.pause().stop().destroy();
        // Idling after destroy runs the release tasks it posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private ActivityController<QuickGameActivity> openQuickGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu's location permission request is left unanswered.
        Shadows.shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_quick_game_button).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        game = Robolectric.buildActivity(QuickGameActivity.class, intent).setup();
        idle(1);
        return game;
    }

    private static QuestionDifficultyDialogFragment openDifficultyDialog(QuickGameActivity game) {
        game.findViewById(R.id.startTurnLetsPlayButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The tag must match the one the activity shows the dialog under.
        return (QuestionDifficultyDialogFragment) game.getSupportFragmentManager().findFragmentByTag("questionDifficultyDialog");
    }

    private static String roundText(QuickGameActivity game) {
        return ((TextView) game.findViewById(R.id.quickGameRoundCount)).getText().toString();
    }

    /** Picks a difficulty and opens the board it starts, showing its question. */
    private static ActivityController<DrawingBoardActivity> openBoard(QuickGameActivity game, int buttonId, int difficulty) {
        openDifficultyDialog(game).requireView().findViewById(buttonId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent boardIntent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(DrawingBoardActivity.class.getName(), boardIntent.getComponent().getClassName());
        // The question drawn has the difficulty of the button picked.
        assertEquals(difficulty, GameSessionHandler.getInstance().getCurrentQuestion().getDifficulty());

        // Frames on the board no longer move the clock on (its timer's circle would carry the clock
        // to the timer's end); its drawer's intro then ends at the first tap.
        ShadowChoreographer.setPaused(true);
        ActivityController<DrawingBoardActivity> board = Robolectric.buildActivity(DrawingBoardActivity.class, boardIntent).setup();
        idle(2);
        TextView question = board.get().findViewById(R.id.questionContentTextView);
        assertEquals(GameSessionHandler.getInstance().getCurrentQuestion().getContent(), question.getText().toString());
        return board;
    }

    /** Plays a board to its end and answers its result. */
    private static void playRound(QuickGameActivity game, int buttonId, int difficulty) {
        ActivityController<DrawingBoardActivity> board = openBoard(game, buttonId, difficulty);
        View canvas = board.get().findViewById(R.id.arty_drawing_view);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 60, 0));
        board.get().findViewById(R.id.drawing_options_finish_button).performClick();
        // Five seconds let the finish play out until the board is finishing.
        idle(5);
        assertTrue(board.get().isFinishing());
        board.pause().stop().destroy();
        // Quick Game's frames run again now that the board is gone.
        ShadowChoreographer.setPaused(false);
        // The board's own intent is the one Quick Game started for a result.
        Shadows.shadowOf(game).receiveResult(board.get().getIntent(), Activity.RESULT_CANCELED, null);
        idle(1);
    }

    @Test
    public void roundsAdvanceOnScreensBuiltAnewAndANewGameStartsAtRoundOne() {
        QuickGameActivity game = openQuickGame().get();
        assertEquals(game.getString(R.string.round, "1"), roundText(game));
        // The questions have loaded: their waiting dialog is gone and the player is shown.
        assertNull(game.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
        assertEquals(game.getSelectedTeamMember().getName(), ((TextView) game.findViewById(R.id.teamNameText)).getText().toString());

        playRound(game, R.id.mediumDifficultyButton, 2);
        assertEquals(game.getString(R.string.round, "2"), roundText(game));
        assertTrue(game.findViewById(R.id.quickGameSuperDrawingButton).isShown());
        // No interstitial is due after the first round.
        assertFalse(QuickGameHandler.INSTANCE.shouldShowInterstitialAd());

        // After an even round the interstitial is due on the next screen (which loads it here).
        playRound(game, R.id.hardDifficultyButton, 3);
        assertEquals(game.getString(R.string.round, "3"), roundText(game));
        assertTrue(QuickGameHandler.INSTANCE.shouldShowInterstitialAd());

        // Back to the menu, and quick game again.
        this.game.pause().stop().destroy();
        assertEquals(game.getString(R.string.round, "1"), roundText(openQuickGame().get()));
    }

    @Test
    public void dismissingTheDifficultyDialogWithoutAChoiceStartsNothing() {
        QuickGameActivity game = openQuickGame().get();
        DialogFragment dialog = openDifficultyDialog(game);
        dialog.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void superDrawingWithoutALoadedAdGrantsNothing() {
        QuickGameActivity game = openQuickGame().get();
        View superDrawing = game.findViewById(R.id.quickGameSuperDrawingButton);
        superDrawing.performClick();
        // A failed load queues the next load at once, so the looper is stepped one task at a time.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            if (Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(50);
            } else {
                Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(game.getString(R.string.reward_video_failed_to_load), ShadowToast.getTextOfLatestToast());
        // Without a reward, super drawing stays off.
        assertFalse(UtilKotlin.isSuperDrawingEnabled(game));
    }

    @Test
    public void superDrawingTimerHoldsWhileTheDrawerIsOpenAndThenLosesOneSecondASecond() {
        QuickGameActivity game = openQuickGame().get();
        // The reward, as the ad grants it.
        ((QuickGameSingleDeviceFragment) game.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).onRewarded(null);
        ActivityController<DrawingBoardActivity> board = openBoard(game, R.id.easyDifficultyButton, 1);
        TickerView timer = board.get().findViewById(R.id.drawing_board_ticker_view);
        View drawer = board.get().findViewById(R.id.open_drawing_settings_button);
        // Opened, ending the intro that starts the timer.
        drawer.performClick();
        // Read right after the intro ended, as the timer starts.
        long left = timer.getSecondsToFinish();
        idle(2);
        // Two seconds with the drawer open leave the time unchanged.
        assertEquals(left, timer.getSecondsToFinish());

        // Closed, opened and closed again within the second.
        drawer.performClick();
        drawer.performClick();
        // Three taps leave the drawer closed.
        drawer.performClick();
        // Second by second: a tick's relayout holds the next one until the looper is idled again.
        for (int second = 1; second <= 5; second++) {
            idle(1);
            // Exactly one second less each second: after five, left - 5.
            assertEquals(left - second, timer.getSecondsToFinish());
        }
        board.pause().stop().destroy();
    }
}

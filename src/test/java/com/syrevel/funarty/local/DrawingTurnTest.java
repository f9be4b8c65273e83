/*
 * Robolectric tests of an arty game's drawing turn, run on a LocalGame whose LinkedDevice plays
 * the other device. drawingBoard() builds the game, hands the device to the first member in play
 * and returns the drawing board that opens, so each test calls it first and tearDown stops what it
 * built. Strokes are dispatched as touch events on the canvas, reach the peer as DrawingPoint
 * frames, and are sent back to a guessing board, whose replayed pixels are compared with the drawn
 * ones.
 */
package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.GameStartupActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.view.TickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class DrawingTurnTest {

    /**
     * Set only by drawingBoard(); tearDown stops its peer transport and app node and clears the
     * shared observers.
     */
    private LocalGame game;

    @After
    public void tearDown() {
        game.stop();
        // Restores the default so later tests in the same process run without real view
        // animations.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** An arty game: the member in play takes the device, whose drawing board opens. */
    private DrawingBoardActivity drawingBoard() throws Exception {
        // With false, the device team "Owls" is set before the peer's "Foxes" arrives, and the
        // peer team's score is 0.
        game = new LocalGame(false, 0);
        // View animations advance with frames only, so the board's timer runs on the clock.
        ShadowView.setUseRealViewAnimations(true);
        // The startup screen gets a game model built for the ARTY type, so the turn is a drawing
        // turn.
        Intent artyGame = GameStartupActivity.getCallingIntent(game.app)
                .putExtra(GameStartupActivity.GAME_MODEL_EXTRA, Util.buildGameModelObject(game.app, GameModel.GameType.ARTY));
        GameStartupActivity startup = game.open(GameStartupActivity.class, artyGame);
        RecyclerView members = startup.findViewById(R.id.team_members_in_play_list);
        // Clicking the first listed member's picture hands the device to that member and starts
        // the board.
        members.getChildAt(0).findViewById(R.id.team_member_picture_image_button).performClick();
        // Six seconds of main looper time let the app start the board; follow() then waits for it
        // and checks its class.
        LocalGame.idle(6);
        return game.follow(DrawingBoardActivity.class);
    }

    /** A stroke from (100, 400) to (300, 500). */
    private static void stroke(View canvas) {
        long time = SystemClock.uptimeMillis();
        // All three events share one down time and are 20 ms apart; the move jumps straight to the
        // end, so the stroke is one segment with three points.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 300, 500, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 300, 500, 0));
    }

    @Test
    public void strokesDrawnOnTheBoardShowOnTheOtherDevicesGuessingBoard() throws Exception {
        DrawingBoardActivity board = drawingBoard();

        // The member got the device: the turn's question went to the other device, then the start.
        String word = GameSessionHandler.getInstance().getCurrentQuestion().getContent();
        // Exactly one frame must carry the question's word in its JSON "content" field, so the
        // question was sent once.
        assertEquals(1, game.peer.framesWith("\"content\":\"" + word + "\"").size());
        assertEquals(1, game.peer.framesWith("@playStartedNotification@").size());

        View canvas = board.findViewById(R.id.arty_drawing_view);
        stroke(canvas);
        // One frame each for down, move and up; waitFor gives up after 300 rounds of looper idling
        // and 10 ms sleeps.
        LinkedDevice.waitFor(() -> game.peer.framesWith("DrawingPoint").size() == 3);
        List<String> sent = game.peer.framesWith("DrawingPoint");
        // ACTION_DOWN is 0, so the first frame is the touch-down at (100, 400).
        assertTrue(sent.get(0).contains("\"motionEvent\":0,\"x\":100.0,\"y\":400.0"));
        // Captured now, because opening the guessing board pauses and stops this board.
        Bitmap drawn = LocalGame.draw(canvas);

        // The other device's guessing board asks for the drawer's display metrics and replays the
        // strokes it is sent.
        DrawingBoardActivity guessBoard = game.open(DrawingBoardActivity.class,
                DrawingBoardActivity.getCallingIntent(game.app, DrawingBoardActivity.BoardType.FUNARTY_GUESS));
        // The peer answers the guessing board's request by sending back the drawer's
        // FunartyDisplayMetrics frames it received earlier.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("@requestDisplayMetrics@").isEmpty());
        for (String frame : game.peer.framesWith("FunartyDisplayMetrics")) {
            game.peer.send(frame);
        }
        // Resending the drawer's own frames makes the peer act as the drawing device.
        for (String frame : sent) {
            game.peer.send(frame);
        }
        View guessCanvas = guessBoard.findViewById(R.id.arty_drawing_view);
        // The end point turning black shows that the replay reached the stroke's last point.
        LinkedDevice.waitFor(() -> LocalGame.draw(guessCanvas).getPixel(300, 500) == Color.BLACK);
        Bitmap replayed = LocalGame.draw(guessCanvas);
        // (200, 450) is the midpoint of (100, 400) and (300, 500); each point must be black when
        // drawn and the same colour when replayed.
        for (int[] point : new int[][]{{100, 400}, {200, 450}, {300, 500}}) {
            assertEquals(Color.BLACK, drawn.getPixel(point[0], point[1]));
            assertEquals(drawn.getPixel(point[0], point[1]), replayed.getPixel(point[0], point[1]));
        }
    }

    @Test
    public void backOnTheFinishConfirmationLeavesTheTimerRunning() throws Exception {
        DrawingBoardActivity board = drawingBoard();
        stroke(board.findViewById(R.id.arty_drawing_view));
        board.findViewById(R.id.drawing_options_finish_button).performClick();
        // Finishing opens a confirmation dialog; pressing back on it must not stop the ticker.
        ShadowDialog.getLatestDialog().onBackPressed();

        TickerView timer = board.findViewById(R.id.drawing_board_ticker_view);
        long elapsed = timer.getElapsedSeconds();
        // With real view animations on, three seconds of looper time must move the ticker past the
        // sampled value.
        LocalGame.idle(3);
        assertTrue(timer.getElapsedSeconds() > elapsed);
    }

    @Test
    public void undoingBothStrokesLeavesNothingToSubmit() throws Exception {
        DrawingBoardActivity board = drawingBoard();
        View canvas = board.findViewById(R.id.arty_drawing_view);
        stroke(canvas);
        stroke(canvas);
        board.findViewById(R.id.drawing_options_undo_button).performClick();
        // Two undos remove both strokes, so finishing shows the draw-something toast instead of
        // submitting.
        board.findViewById(R.id.drawing_options_undo_button).performClick();
        board.findViewById(R.id.drawing_options_finish_button).performClick();
        assertEquals(board.getString(R.string.draw_something_before_submitting), ShadowToast.getTextOfLatestToast());
    }
}

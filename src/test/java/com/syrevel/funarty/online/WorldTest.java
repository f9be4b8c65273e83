/*
 * These Robolectric tests cover world mode on a fixed 411x731dp screen with native graphics, so
 * drawn pixels can be measured with ink(). Each test creates players with account(), switches
 * between them with signIn(), and drives the screens with the Online helpers. It then checks the
 * results in the realtime database, in Firestore documents, in the bytes returned by awaitUpload
 * and in the views. The private helpers seed a three-player ranking, read a player's drawing back
 * from the "drawings" node and send a fixed stroke for q_tree directly. The last three tests leave
 * the screen while an answer is still pending and check that the late answer starts nothing.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.WatchDrawingsActivity;
import com.syrevel.funarty.container.DrawingsContainer;
import com.syrevel.funarty.fragment.DrawAndGuessHomeFragment;
import com.syrevel.funarty.fragment.DrawQuestionFragment;
import com.syrevel.funarty.handler.DrawingDatabaseHandler;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.model.DrawingReference;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

/** World mode: drawings any player may guess, best drawings and the top players. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class WorldTest {

    /** On the world screen: plays a round, drawing a stroke when it is a drawing turn. */
    static void playRound(DrawAndGuessActivity activity) {
        click(activity, R.id.drawAndGuessButton);
        assertTrue(top(activity) instanceof DrawQuestionFragment);
        click(activity, R.id.in_game_start_button);
        // The start button launches a drawing board, and the stroke goes onto that board.
        ActivityController<DrawingBoardActivity> board = startedBoard(activity);
        stroke(board.get());
        click(board.get(), R.id.drawing_options_finish_button);
        // The board is closed before returning, so the caller's next clicks land on the world
        // screen again.
        close(board);
    }

    @Test
    public void aWorldDrawingIsUploadedAndAnotherPlayersRightGuessCountsIt() throws Exception {
        startWorkManager();
        coachMarksSeen();
        User b = account("bob");
        User a = account("ann");
        signIn(a);
        DrawAndGuessActivity activity = start();
        // A chat visited before world mode.
        startChatWith(activity, b.getName());
        back(activity);
        click(activity, R.id.worldCompetitionCard);
        // The default of 0 gives a baseline even when nothing has been saved yet.
        int drawings = Paper.book().read("numDrawingsComplete", 0);
        playRound(activity);
        assertTrue(Paper.book().<Integer>read("numDrawingsComplete") > drawings);
        // Waiting for the first player's upload ensures a drawing by someone else exists before
        // the second player guesses.
        assertNotNull(awaitUpload("drawings/" + drawingOf(a).getId()));

        signIn(b);
        activity = start();
        click(activity, R.id.worldCompetitionCard);
        // The second player draws once first; the next press of the same button then opens a board
        // that shows a drawing to guess.
        playRound(activity);
        click(activity, R.id.drawAndGuessButton);
        ActivityController<DrawingBoardActivity> guess = startedBoard(activity);
        // An ink value above 100 shows that a stored drawing was actually rendered, not an empty
        // canvas.
        assertTrue(ink(guess.get().findViewById(R.id.arty_drawing_view)) > 100);
        DrawingReference guessed = DrawingDatabaseHandler.currentDrawingReference;
        assertNotEquals(b.getId(), guessed.getUserUid());
        // Both counters are read before guessing, so the database values below can each be
        // expected to be exactly one higher.
        long played = guessed.getPlayed();
        long rightGuesses = guessed.getGuessed();
        click(guess.get(), R.id.star_drawing_button);
        click(guess.get(), R.id.flag_as_inappropriate_button);
        // Typing the current question's own text is a right guess.
        typeAnswer(guess.get(), GameSessionHandler.getInstance().getCurrentQuestion().getContent());
        Map<?, ?> counts = (Map<?, ?>) database("drawings/" + guessed.getId());
        // The cast makes the expected value a boxed Long, matching the Long held in the map read
        // back from the database.
        assertEquals((Object) (played + 1), counts.get("played"));
        assertEquals((Object) (rightGuesses + 1), counts.get("guessed"));
        assertEquals((Object) 1L, counts.get("flagged"));
        assertEquals((Object) 1L, database("stared_drawings/" + guessed.getId()));
    }

    @Test
    public void aDrawingStarredFiveTimesShowsUnderBestDrawings() throws Exception {
        startWorkManager();
        User a = account("star");
        signIn(a);
        sendTreeDrawing(oneStroke());
        idle();
        DrawingReference drawing = drawingOf(a);
        assertNotNull(awaitUpload("drawings/" + drawing.getId()));
        // Setting the static reference directly makes starCurrentDrawing act on this drawing
        // without opening a board.
        DrawingDatabaseHandler.currentDrawingReference = drawing;
        // Five stars are given, each followed by idle(); the test name ties this count to the
        // drawing appearing under best drawings.
        for (int i = 0; i < 5; i++) {
            DrawingDatabaseHandler.INSTANCE.starCurrentDrawing(1);
            idle();
        }
        User b = account("fan");
        signIn(b);
        DrawAndGuessActivity activity = start();
        click(activity, R.id.worldCompetitionCard);
        click(activity, R.id.bestDrawingsLayout);
        WatchDrawingsActivity best = startedViewer(activity);
        // The viewer opened from best drawings holds the starred drawing as its current one.
        assertEquals(drawing.getId(), DrawingDatabaseHandler.INSTANCE.getCurrentDrawingReference().getId());
        assertTrue(texts(best).contains(a.getName()));
        assertTrue(ink(best.findViewById(R.id.wdDrawingView)) > 100);
    }

    @Test
    public void twoDrawingsOfOneQuestionAreUploadedEachAsDrawn() throws Exception {
        startWorkManager();
        User a = account("twice");
        signIn(a);
        for (com.syrevel.funarty.model.Drawing drawing : Arrays.asList(oneStroke(), new com.syrevel.funarty.model.Drawing(
                oneStroke().getDrawingPoints().subList(0, 2)))) {
            sendTreeDrawing(drawing);
        }
        // This relies on the container listing both drawings of this player, in the order they
        // were sent.
        List<DrawingReference> sent = DrawingsContainer.INSTANCE.getDrawingsByUserUid(a.getId());
        byte[] first = awaitUpload("drawings/" + sent.get(0).getId());
        byte[] second = awaitUpload("drawings/" + sent.get(1).getId());
        assertNotNull(second);
        // Different bytes show that each upload carried its own drawing and that the second did
        // not overwrite the first.
        assertFalse(Arrays.equals(first, second));
    }

    @Test
    public void aPlayerWithoutDrawingsGetsAnEmptyListOfThem() {
        signIn(account("blank"));
        List<?>[] drawings = new List<?>[1];
        DrawingDatabaseHandler.INSTANCE.fetchUpdatedUserDrawings(list -> { drawings[0] = list; return null; });
        idle();
        // A player with no drawings gets an empty list, not null.
        assertEquals(Collections.emptyList(), drawings[0]);
    }

    @Test
    public void bestDrawingsWithNoneStarredYetSaySo() {
        // Clearing the starred node leaves no drawing to show, so opening best drawings can only
        // fail.
        FirebaseDatabase.getInstance().getReference("stared_drawings").removeValue();
        signIn(account("new"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.worldCompetitionCard);
        click(activity, R.id.bestDrawingsLayout);
        assertEquals("Could not find drawing, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongGuessSetsNoBestTime() throws Exception {
        startWorkManager();
        User a = account("slow");
        signIn(a);
        sendTreeDrawing(oneStroke());
        idle();
        DrawingDatabaseHandler.currentDrawingReference = drawingOf(a);
        // The upload ends within this test, so it does not run on in the next one.
        assertNotNull(awaitUpload("drawings/" + drawingOf(a).getId()));
        // The false argument submits a wrong guess for the current drawing.
        DrawingDatabaseHandler.INSTANCE.submitDrawingGuess(false, 30);
        idle();
        Map<?, ?> score = (Map<?, ?>) document("users", a.getId()).get("score");
        // The attempt still counts as one game, while minSecs stays at -1, so no best time was
        // recorded.
        assertEquals(1L, score.get("games"));
        assertEquals(-1L, score.get("minSecs"));
    }

    @Test
    public void theTopPlayersAreListedByRank() {
        // The players were seeded in rank order 3, 1, 2, so the display order has to come from the
        // rank and not from the order they were written in.
        DrawAndGuessActivity activity = rankingOfThree();
        List<String> shown = texts(activity.findViewById(R.id.worldUsersRecyclerView));
        assertTrue(shown.indexOf("player1") < shown.indexOf("player2"));
        assertTrue(shown.indexOf("player2") < shown.indexOf("player3"));
        // Without this check a missing player1, whose indexOf is -1, would still pass the first
        // comparison.
        assertTrue(shown.indexOf("player1") >= 0);
        assertTrue(texts(activity).contains("World ranking: top 300 players"));
        click(activity, R.id.worldRankingInfoButton);
        assertTrue(texts(activity).contains("The top 300 players, listed 100 at a time"));
    }

    @Test
    public void aRankingPageArrivingAfterTheWorldScreenIsLeftIsDropped() {
        DrawAndGuessActivity activity = rankingOfThree();
        // A swipe at the ranking's end asks for its next page.
        RecyclerView ranking = activity.findViewById(R.id.worldUsersRecyclerView);
        // Position 2 is the last of the three seeded rows, so the drag that follows starts at the
        // end of the list.
        ranking.scrollToPosition(2);
        idle();
        long t = SystemClock.uptimeMillis();
        // The finger moves upward from y 200 to 50 and holds there almost a second before lifting.
        ranking.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        ranking.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        ranking.dispatchTouchEvent(MotionEvent.obtain(t, t + 990, MotionEvent.ACTION_MOVE, 100, 50, 0));
        ranking.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 50, 0));
        // The visible progress bar shows that a request for the next page is pending.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.worldRankingProgressBar).getVisibility());
        // The world screen is left while that page is still outstanding.
        leave(activity);
        // This passes only if the page that arrives later does not bring the world home fragment
        // back on top.
        assertFalse(top(activity) instanceof DrawAndGuessHomeFragment);
    }

    @Test
    public void aDrawingToGuessArrivingAfterTheWorldScreenIsLeftIsDropped() throws Exception {
        startWorkManager();
        signIn(account("art"));
        sendTreeDrawing(oneStroke());
        idle();
        assertNotNull(awaitUpload("drawings/" + drawingOf(UsersHandler.INSTANCE.getCurrentUser()).getId()));
        User b = account("bea");
        signIn(b);
        // Marking the second player as guessing makes the button's press ask for a drawing to
        // guess.
        FirebaseFirestore.getInstance().collection("users").document(b.getId()).update("guessing", true);
        DrawAndGuessActivity activity = start();
        click(activity, R.id.worldCompetitionCard);
        activity.findViewById(R.id.drawAndGuessButton).performClick();
        leave(activity);
        // Leaving before the drawing arrives means no board activity is started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSuperDrawingAdAnsweringAfterTheQuestionIsLeftIsDropped() {
        coachMarksSeen();
        signIn(account("sid"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.worldCompetitionCard);
        click(activity, R.id.drawAndGuessButton);
        activity.findViewById(R.id.in_game_super_drawing_button).performClick();
        // The ad fails to load (no Google services here) after the question was left.
        leave(activity);
        // The home fragment stays on top after the ad's failure arrives, so the late callback
        // changed nothing.
        assertTrue(top(activity) instanceof DrawAndGuessHomeFragment);
    }

    /** Three ranked players on the server, and a player on the world screen. */
    private static DrawAndGuessActivity rankingOfThree() {
        // The ranks are written out of order on purpose, giving ids top3, top1 and top2 with names
        // player3, player1 and player2.
        for (int rank : new int[]{3, 1, 2}) {
            User player = new User("top" + rank, "player" + rank, "PT", 1, new UserScore(10, 5, 20), rank, false, 0, 4);
            FirebaseDatabase.getInstance().getReference("top_players/top" + rank).setValue(player);
        }
        // An updatedAt value is written next to the players under the same top_players node.
        FirebaseDatabase.getInstance().getReference("top_players/updatedAt").setValue(1700000000L);
        signIn(account("fan"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.worldCompetitionCard);
        return activity;
    }

    /** The player's world drawing, as stored in the database. */
    private static DrawingReference drawingOf(User player) {
        // Each stored drawing is scanned, and the first one whose userUid matches the player is
        // returned; null means the player has none.
        for (Object stored : ((Map<?, ?>) database("drawings")).values()) {
            if (player.getId().equals(((Map<?, ?>) stored).get("userUid"))) {
                // The stored map goes through a JSONObject into a JSON string, which Gson then
                // reads into a DrawingReference.
                return new com.google.gson.Gson().fromJson(new org.json.JSONObject((Map<?, ?>) stored).toString(), DrawingReference.class);
            }
        }
        return null;
    }

    /** The signed-in player's drawing of q_tree, sent as the world mode's board sends it. */
    private static void sendTreeDrawing(com.syrevel.funarty.model.Drawing drawing) {
        // The display metrics of 411 by 731 at density 1 match the screen qualifier set on the
        // class.
        DrawingDatabaseHandler.sendDrawing(RuntimeEnvironment.getApplication(), 1, "q_tree", 3000,
                new com.syrevel.funarty.helper.FunartyDisplayMetrics(411, 731, 1f), drawing);
    }

    private static com.syrevel.funarty.model.Drawing oneStroke() {
        // A brush with colour "#000000" and setting 10 is shared by all three points, which run
        // from (100, 150) to (250, 300).
        com.syrevel.funarty.helper.DrawingSettings brush = new com.syrevel.funarty.helper.DrawingSettings("#000000", 10);
        return new com.syrevel.funarty.model.Drawing(Arrays.asList(
                new com.syrevel.funarty.helper.DrawingPoint(0, 100, 150, brush),
                new com.syrevel.funarty.helper.DrawingPoint(2, 250, 300, brush),
                new com.syrevel.funarty.helper.DrawingPoint(1, 250, 300, brush)));
    }
}

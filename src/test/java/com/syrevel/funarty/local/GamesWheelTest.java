/*
 * Robolectric tests of the games wheel on a LocalGame whose peer team was created first. The first
 * test checks that the dice roll, not creation order, decides who starts: Owls roll 6 against the
 * Foxes' 3, get the spin button, drag the wheel, and the game the wheel stops on opens its startup
 * screen with Ann in play. The second test destroys the wheel screen mid-spin and checks that a
 * segment is still selected.
 */
package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.GameStartupActivity;
import com.syrevel.funarty.activity.GamesWheelActivity;
import com.syrevel.funarty.activity.StartTurnActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.container.GamesContainer;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.view.GamesWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class GamesWheelTest {

    /**
     * Each test creates it, and tearDown stops its peer transport, app node and observers.
     */
    private LocalGame game;

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void theHighestRollPlaysFirstAndSpinsTheWheelWhichOpensTheGameItStopsOn() throws Exception {
        // The other device's team (3) was listed first; this device's team rolled 6.
        game = new LocalGame(true, 0);
        // A roll of 6 beats the peer team's 3, so Owls play first despite being added second.
        game.deviceTeam.setRolledDiceValue(6);
        game.open(TeamsListActivity.class, TeamsListActivity.getCallingIntent(game.app, true))
                .findViewById(R.id.ready_teams_start_game_button).performClick();
        // Starting the game leads to the turn screen, which must name the Owls.
        StartTurnActivity hub = game.follow(StartTurnActivity.class);
        assertEquals(hub.getString(R.string.start_turn_team_turn, "Owls"),
                ((TextView) hub.findViewById(R.id.start_turn_team_name_text)).getText().toString());
        // The spin button shows because the team in play is this device's team.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.start_turn_spin_button).getVisibility());
        hub.findViewById(R.id.start_turn_spin_button).performClick();
        GamesWheelActivity wheelScreen = game.follow(GamesWheelActivity.class);

        // The wheel follows the finger, then spins when released.
        GamesWheel wheel = wheelScreen.findViewById(R.id.games_wheel);
        // The first child is the view the wheel rotates; its rotation shows the wheel following
        // the drag.
        View segments = wheel.getChildAt(0);
        float center = wheel.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // The drag goes from near the top, right of the centre, downwards, so it turns around the
        // centre; releasing after the move starts the spin.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center + 100, 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, center + 150, 150, 0));
        assertNotEquals(0f, segments.getRotation(), 0.1f);
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, center + 150, 250, 0));
        // Five seconds let the spin end and select a segment.
        LocalGame.idle(5);
        GameModel.GameType chosen = wheel.getSelectedSegment().getGameModel().getGameType();
        // The circle that grows into the chosen game starts on its first frame.
        LocalGame.draw(wheelScreen.getWindow().getDecorView());
        LocalGame.idle(2);

        GameStartupActivity startup = game.follow(GameStartupActivity.class);
        assertEquals(chosen, startup.getSelectedGame().getGameType());
        assertEquals(GamesContainer.getGameStartupPromptTitle(startup, chosen),
                ((TextView) startup.findViewById(R.id.game_prompt_title_text)).getText().toString());
        RecyclerView members = startup.findViewById(R.id.team_members_in_play_list);
        // Ann is the Owls' only member, so she is first in play.
        assertEquals("Ann", ((TextView) members.getChildAt(0).findViewById(R.id.team_member_name_text_view)).getText().toString());
    }

    @Test
    public void theWheelClosedWhileItSpinsStillStopsOnASegment() throws Exception {
        game = new LocalGame(true, 0);
        // The wheel screen is built directly, without going through the turn screen.
        ActivityController<GamesWheelActivity> wheelScreen = Robolectric.buildActivity(GamesWheelActivity.class,
                GamesWheelActivity.getCallingIntent(game.app)).setup();
        // One second of looper time passes before the wheel's width is read for the drag.
        LocalGame.idle(1);
        GamesWheel wheel = wheelScreen.get().findViewById(R.id.games_wheel);
        float center = wheel.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center + 100, 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, center + 150, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, center + 150, 250, 0));
        // The screen is destroyed right after the release, while the wheel is still spinning.
        wheelScreen.pause().stop().destroy();
        LocalGame.idle(5);
        // The spin still ends on a segment after the screen is gone.
        assertNotNull(wheel.getSelectedSegment());
    }
}

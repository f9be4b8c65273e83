/*
 * Unit tests of GameSessionHandler's scoring and turn rules, with no screens or linked device.
 * setUp resets the process-wide TeamsHandler and GameSessionHandler singletons and registers Owls,
 * then Foxes, so every test starts from empty handlers with the same two teams in that order.
 * Rewards go in as pending GameRewards keyed by team id, and the handler is asked for the points,
 * seconds, scores and turns that follow.
 */
package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.FunartyReward.Reward;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamAvatar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the turns rest on: rewards, stolen points, the winning score and whose turn it is. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * The Robolectric application, which TeamsHandler needs to be reset and which tearDown uses to
     * stop the node.
     */
    private final FunartyApplication app = (FunartyApplication) RuntimeEnvironment.getApplication();
    private GameSessionHandler game;
    private Team owls;
    private Team foxes;

    @Before
    public void setUp() {
        // Both handlers are singletons, so without these resets teams and rewards would carry over
        // from earlier tests.
        TeamsHandler.resetInstance(app);
        GameSessionHandler.resetInstance();
        game = GameSessionHandler.getInstance();
        owls = new Team("1", "Owls", new TeamAvatar());
        foxes = new Team("2", "Foxes", new TeamAvatar());
        // Registration order sets turn order: Owls, then Foxes.
        TeamsHandler.getInstance().addTeam(owls, "1", false);
        TeamsHandler.getInstance().addTeam(foxes, "2", false);
    }

    @After
    public void tearDown() {
        // Stops the app's node so it does not stay running into later tests.
        app.stopNode();
    }

    private void reward(Team team, Reward reward) {
        // Only the reward's value and the team's unique id go into the pending reward.
        game.addPendingReward(new GameReward(reward.getValue(), team.getUniqueId()));
    }

    @Test
    public void rewardsGiveTheirPointsOrSecondsOnceToTheirTeam() {
        reward(owls, Reward.ONE_POINT);
        reward(owls, Reward.THREE_POINTS);
        reward(owls, Reward.FIVE_POINTS);
        reward(owls, Reward.EXTRA_TWENTY_SECONDS);
        reward(owls, Reward.LESS_TEN_SECONDS);
        reward(foxes, Reward.FIVE_POINTS);

        // 1 + 3 + 5 is 9; the repeated call returns 0 because the points are given only once.
        assertEquals(9, game.getRewardPointsForTeam(owls));
        assertEquals(0, game.getRewardPointsForTeam(owls));
        // +20 and -10 seconds make 10; the Foxes' five points stay apart from the Owls' rewards.
        assertEquals(10, game.getRewardSecondsForTeam(owls));
        assertEquals(5, game.getRewardPointsForTeam(foxes));
    }

    @Test
    public void aTeamStealsAtMostTheScoreTheOtherTeamHas() {
        owls.setCurrentScore(10);
        foxes.setCurrentScore(7);
        // Foxes have 7, so all 3 move: Owls 10 → 13, Foxes 7 → 4.
        game.stealPointsFromTeam(3, foxes, owls);
        assertEquals(13, owls.getCurrentScore());
        assertEquals(4, foxes.getCurrentScore());

        // Foxes have only 4 of the 5 asked, so Owls get 13 + 4 = 17 and Foxes reach 0, not -1.
        game.stealPointsFromTeam(5, foxes, owls);
        assertEquals(17, owls.getCurrentScore());
        assertEquals(0, foxes.getCurrentScore());
    }

    @Test
    public void aRightAnswerWinsTheGameWhenTheScoreReachesFifty() {
        // finishCorrectAnswerTurn needs an activity, so a created MainActivity is passed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Question hard = new Question();
        hard.setDifficulty(3);
        game.setCurrentQuestion(hard);

        // 43 + 5 for a hard question + 1 bonus point is 49: the turn passes to the other team.
        owls.setCurrentScore(43);
        reward(owls, Reward.ONE_POINT);
        // Applies the pending one-point reward to the Owls' score.
        game.assignCurrentBonusPoints();
        // Returns false when no team reaches the winning score.
        assertFalse(game.finishCorrectAnswerTurn(activity));
        assertEquals(49, owls.getCurrentScore());
        assertSame(foxes, game.getCurrentTurnTeam());

        // 45 + 5 is 50: the team wins.
        foxes.setCurrentScore(45);
        // No bonus is pending for the Foxes, so 45 plus the question's 5 makes exactly 50, which
        // wins.
        assertTrue(game.finishCorrectAnswerTurn(activity));
        assertSame(foxes, game.getWinningTeam());
    }

    @Test
    public void theTurnPassesOverAnUnavailableTeamUntilItIsAvailableAgain() {
        Team wolves = new Team("3", "Wolves", new TeamAvatar());
        TeamsHandler.getInstance().addTeam(wolves, "3", false);
        TeamsHandler.getInstance().updateTeamAvailability(owls.getUniqueId(), false);

        // Owls are unavailable, so the first call starts round 1 with Foxes and the second moves
        // to Wolves.
        game.calculateTurnsAndRounds();
        game.calculateTurnsAndRounds();
        assertSame(wolves, game.getCurrentTurnTeam());
        // The next round starts with Foxes: the Owls' turn is passed over.
        game.calculateTurnsAndRounds();
        assertSame(foxes, game.getCurrentTurnTeam());
        assertEquals(2, game.getRoundCount());

        // Owls back: they play again in their turn.
        TeamsHandler.getInstance().updateTeamAvailability(owls.getUniqueId(), true);
        // Wolves play again first; the next call starts round 3 with the returned Owls.
        game.calculateTurnsAndRounds();
        game.calculateTurnsAndRounds();
        assertSame(owls, game.getCurrentTurnTeam());
        assertEquals(3, game.getRoundCount());
    }
}

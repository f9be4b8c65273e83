package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.activity.ScoresActivity;
import com.syrevel.funarty.activity.StartTurnActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.helper.GameSyncObject;
import com.syrevel.funarty.helper.Node;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamAvatar;
import com.syrevel.funarty.model.TeamMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class ResumeGameTest {

    private LocalGame game;
    /**
     * A node that a resume retry lets go of without stopping. tearDown stops it.
     */
    private Node droppedNode;

    @After
    public void tearDown() {
        // Stops the game first, then any node a retry let go of.
        game.stop();
        if (droppedNode != null) {
            droppedNode.stop();
        }
    }

    @Test
    public void theMenuResumesTheGameAtItsStageAndAnswersADeviceThatComesBack() throws Exception {
        game = new LocalGame(false, 0);
        game.open(TeamsListActivity.class, TeamsListActivity.getCallingIntent(game.app, true))
                .findViewById(R.id.ready_teams_start_game_button).performClick();
        game.follow(StartTurnActivity.class);
        // The menu is opened with the game already under way.
        game.open(MainActivity.class, null);

        // Back on the menu, the other device's game arrives at the end of a turn: its scores screen
        // opens (on top of the turn hub).
        GameSyncObject sync = new GameSyncObject();
        sync.setTeamsList(Arrays.asList(game.deviceTeam, game.peerTeam));
        sync.setTurnCount(1);
        // The other device reports a finished turn. The scores screen opens from this.
        sync.setGameStage(GameStage.TURN_FINISH.getValue());
        game.peer.sendObject(sync);
        game.follow(ScoresActivity.class);
        assertEquals(GameStage.TURN_FINISH, GameSessionHandler.getInstance().getGameStage());

        // A device that comes back asks for the game; this device created its team and answers.
        game.peer.send("@backToGameSyncNotification@");
        // Frames are matched as raw JSON text. Only the first GameSyncObject frame is checked.
        LinkedDevice.waitFor(() -> !game.peer.framesWith("\"objectName\":\"GameSyncObject\"").isEmpty());
        String answer = game.peer.framesWith("\"objectName\":\"GameSyncObject\"").get(0);
        assertTrue(answer.contains("\"gameStage\":" + GameStage.TURN_FINISH.getValue()));
        // The answer carries the stage and turn count that the other device had sent.
        assertTrue(answer.contains("\"turnCount\":1"));
    }

    /** A third device links with its team "Wolves" (member Cid), the last in the teams list. */
    private LinkedDevice linkWolves() throws Exception {
        // A different number from the first peer's, so this device links as a third node.
        LinkedDevice third = new LinkedDevice(game.app, 4343L, game.app.getGeneralNode().getNodeId());
        Team wolves = new Team(third.deviceId, "Wolves", new TeamAvatar("avatar_3", "#4CAF50"));
        wolves.getMemberList().add(new TeamMember(wolves.getUniqueId(), third.deviceId, "Cid", null, true));
        third.sendObject(wolves);
        // Waiting until Wolves are registered makes them the last team in the list.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(wolves.getUniqueId()) != null);
        return third;
    }

    /** The device drops, its team is reported on the hub, and "continue without them" is chosen. */
    private static void dropAndContinue(StartTurnActivity hub, LinkedDevice dropped, String team) throws Exception {
        // Stopping the device's link is what the hub sees as a drop.
        dropped.stop();
        // The connectivity dialog shows up only after the drop is noticed, so it is waited for.
        LinkedDevice.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("connectivityDialog") != null);
        Dialog dialog = ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("connectivityDialog")).getDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.team_name_text)).getText().toString().contains(team));
        dialog.findViewById(R.id.connectivity_status_continue_button).performClick();
        // Lets the hub act on the choice before the next drop or check.
        LocalGame.idle(1);
    }

    @Test
    public void everyDeviceThatDropsIsReportedAndTheLastTeamLeftEndsTheGame() throws Exception {
        // The device team is created first here, so Owls hold the turn while the others drop.
        game = new LocalGame(false, 0);
        LinkedDevice third = linkWolves();
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);

        // Each device that drops in turn is reported; the game goes on without its team.
        dropAndContinue(hub, game.peer, "Foxes");
        // The second drop comes only after the first has been answered. Each drop gets its own
        // dialog.
        dropAndContinue(hub, third, "Wolves");

        // Only this device's team is left: the game cannot go on.
        assertNoTeamsLeft(hub);
    }

    @Test
    public void theTurnOfATeamLeftOutGoesToTheNextTeam() throws Exception {
        // Foxes are created first, so the game opens on their turn.
        game = new LocalGame(true, 0);
        LinkedDevice third = linkWolves();
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);
        TextView waiting = hub.findViewById(R.id.start_turn_waiting_text);
        assertEquals(hub.getString(R.string.start_turn_waiting_for_team, "Foxes"), waiting.getText().toString());

        // Foxes, in turn, drop: the turn goes on to this device's Owls, who spin the wheel.
        dropAndContinue(hub, game.peer, "Foxes");
        assertOwlsSpinTheWheel(hub);
        // Only the first peer is stopped in tearDown, so the third device is stopped here.
        third.stop();
    }

    private static void assertNoTeamsLeft(StartTurnActivity hub) {
        Dialog noTeams = ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("simpleDialog")).getDialog();
        assertEquals(hub.getString(R.string.no_teams_left_message),
                ((TextView) noTeams.findViewById(R.id.simple_dialog_fragment_text)).getText().toString());
    }

    private static void assertOwlsSpinTheWheel(StartTurnActivity hub) {
        assertEquals(hub.getString(R.string.start_turn_team_turn, "Owls"),
                ((TextView) hub.findViewById(R.id.start_turn_team_name_text)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.start_turn_spin_button).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.start_turn_waiting_text).getVisibility());
    }

    /** Foxes' phone answers "no" to resuming the game, so Foxes leave it. */
    private void foxesLeaveFrom(LinkedDevice foxesPhone) throws Exception {
        // The dismissal names the team by its unique id, given as text.
        foxesPhone.sendObject(new BroadcastObject("@teamDismissedNotification@", String.valueOf(game.peerTeam.getUniqueId())));
        LinkedDevice.settle();
        // Three seconds let the hub pass the turn before the checks.
        LocalGame.idle(3);
    }

    @Test
    public void aTeamInTurnThatLeavesTheGamePassesItsTurn() throws Exception {
        game = new LocalGame(true, 0);
        LinkedDevice third = linkWolves();
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);

        foxesLeaveFrom(game.peer);
        assertOwlsSpinTheWheel(hub);
        third.stop();
    }

    @Test
    public void aTeamInTurnThatDroppedAndComesBackToLeavePassesItsTurn() throws Exception {
        game = new LocalGame(true, 0);
        LinkedDevice third = linkWolves();
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);
        // Foxes drop first. Their phone then links again only to leave.
        game.peer.stop();
        LinkedDevice.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("connectivityDialog") != null);

        // The same number as the first peer, so the link stands for Foxes' phone coming back.
        LinkedDevice foxesPhone = new LinkedDevice(game.app, 4242L, game.app.getGeneralNode().getNodeId());
        foxesLeaveFrom(foxesPhone);
        assertOwlsSpinTheWheel(hub);
        foxesPhone.stop();
        third.stop();
    }

    @Test
    public void theLastOtherTeamLeavingEndsTheGame() throws Exception {
        game = new LocalGame(true, 0);
        StartTurnActivity hub = game.open(StartTurnActivity.class, null);

        // With only two teams, Foxes leaving leaves Owls alone.
        foxesLeaveFrom(game.peer);
        assertNoTeamsLeft(hub);
    }

    /**
     * A game was started and the app came back without its teams: on the menu, the Wi-Fi warning
     * is closed with Wi-Fi on again, and "yes" to resuming the game is chosen.
     */
    private MainActivity resumeOnTheMenu() throws Exception {
        game.open(TeamsListActivity.class, TeamsListActivity.getCallingIntent(game.app, true))
                .findViewById(R.id.ready_teams_start_game_button).performClick();
        game.follow(StartTurnActivity.class);
        // Drops the teams while the game session stays, as if the app came back without them.
        TeamsHandler.resetInstance(game.app);
        MainActivity menu = game.open(MainActivity.class, null);
        WifiManager wifi = (WifiManager) game.app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off while the location request is answered and back on before the warning is
        // closed.
        wifi.setWifiEnabled(false);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        // The location permission is denied. The menu goes on from the warning without it.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        LocalGame.idle(1);
        wifi.setWifiEnabled(true);
        ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("connectionEnableDialog"))
                .requireView().findViewById(R.id.connection_warning_close_button).performClick();
        LocalGame.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return menu;
    }

    /** Foxes' phone never answers the resume: after the wait, "yes" to trying again. */
    private void retryResumeOnTheMenu() throws Exception {
        resumeOnTheMenu();
        // The retry lets go of the node without stopping it; the test stops it at its end.
        droppedNode = game.app.getGeneralNode();
        // Runs past the wait for Foxes' answer, after which the retry question is shown.
        LocalGame.idle(61);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalGame.idle(3);
    }

    /** The menu is opened again, which makes a new node: how often Foxes' phone is then asked for the game. */
    private int asksAfterTheMenuOpensAgain() throws Exception {
        // Asks made before the menu opens again are not counted.
        int before = game.peer.framesWith("@backToGameSyncNotification@").size();
        game.open(MainActivity.class, null);
        // Gives the new node time to ask for the game.
        LocalGame.idle(11);
        return game.peer.framesWith("@backToGameSyncNotification@").size() - before;
    }

    @Test
    public void aRetriedResumeAsksOnceThereIsANodeAgain() throws Exception {
        game = new LocalGame(false, 0);
        retryResumeOnTheMenu();
        // The new node asks once, not once per retry.
        assertEquals(1, asksAfterTheMenuOpensAgain());
    }

    @Test
    public void aRetriedResumeEndsWithTheMenu() throws Exception {
        game = new LocalGame(false, 0);
        retryResumeOnTheMenu();
        // Once the menu is closed after the retry, a new menu does not ask at all.
        game.close();
        assertEquals(0, asksAfterTheMenuOpensAgain());
    }
}

/*
 * Runs the app under Robolectric with a LinkedDevice, node 77, in the same process and linked to
 * the app's general node, and checks how teams, dice rolls and member changes pass between the
 * two. Each test builds the app's screens with the static helpers of TeamsTest. The other device
 * then sends Team, TeamMember or BroadcastObject messages. LinkedDevice.waitFor polls until the
 * TeamsHandler singleton, the ready list or the frames the other device received show the result.
 * Team names carry System.nanoTime() so that lookups by name stay apart from teams with the same
 * base name.
 */
package com.syrevel.funarty.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.local.LinkedDevice;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.view.CircularDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A second device in the same process, linked to the app's Node over io.underdark. */
@RunWith(RobolectricTestRunner.class)
public class LocalLinkTest {

    /** The other device, node 77, linked to the app's node. */
    private static LinkedDevice otherDevice(Context context) throws Exception {
        // The cast requires the application to be a FunartyApplication, and the id of its general
        // node is the peer that the new device links to.
        return new LinkedDevice(context, 77, ((FunartyApplication) context).getGeneralNode().getNodeId());
    }

    private static Team remoteTeam(Context context, String name, int dice) {
        // The first constructor argument is "77", the other device's node number. The avatar is
        // the second in the list, so at least two avatars must exist.
        Team team = new Team("77", name, TeamAvatarHandler.getTeamAvatarsList(context).get(1));
        // This single-argument form sets a fresh roll; the tie cases below use the two-argument
        // form, which also passes a roll time.
        team.setRolledDiceValue(dice);
        return team;
    }

    @Test
    public void secondDeviceLinksHearsTheAppItsTeamsShowInDiceOrderAndATieIsRolledAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The phone's own team is made and put on the ready list before the other device exists.
        TeamCreationActivity creation = TeamsTest.newTeam("Foxes " + System.nanoTime());
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        final TeamsListActivity ready = TeamsTest.follow(creation, TeamsListActivity.class);

        LinkedDevice other = otherDevice(context);

        final Team low = remoteTeam(context, "Low " + System.nanoTime(), 1);
        final Team high = remoteTeam(context, "High " + System.nanoTime(), 6);
        other.sendObject(low);
        // Each send is followed by a wait until the handler holds that team, so both teams are
        // known before the list is read.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(low.getUniqueId()) != null);
        other.sendObject(high);
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(high.getUniqueId()) != null);

        ListView list = ready.findViewById(R.id.ready_teams_list_view);
        List<String> names = new ArrayList<>();
        // Starting at Integer.MAX_VALUE lets the first row pass; each later row must roll no more
        // than the row above, so 6, 3, 1 passes and 3, 6 fails at the second row.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < list.getCount(); i++) {
            Team shown = (Team) list.getItemAtPosition(i);
            names.add(shown.getTeamName());
            assertTrue(names.toString(), shown.getRolledDiceValue() <= previous);
            previous = shown.getRolledDiceValue();
        }
        int highRow = names.indexOf(high.getTeamName());
        // If Low were missing, indexOf would give -1 and no highRow could pass, so this also
        // checks that both teams are listed.
        assertTrue(names.toString(), highRow >= 0 && highRow < names.indexOf(low.getTeamName()));

        // A listed team's update ties with this device's roll, rolled just before it: this device,
        // the last to roll, rolls again and sends its team.
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        // The trailing comma keeps an id from matching a longer id that starts with it, so id 12
        // does not match a frame carrying 123.
        String deviceTeamFrame = "\"uniqueId\":" + deviceTeam.getUniqueId() + ",";
        // Frames that already carry the device team are counted first, so the wait below needs a
        // new one: the resend after the re-roll.
        int sent = other.framesWith(deviceTeamFrame).size();
        // Low takes the device's value with a roll time one less, which makes it the earlier roll
        // of the tie.
        low.setRolledDiceValue(deviceTeam.getRolledDiceValue(), deviceTeam.getRolledDiceTime() - 1);
        other.sendObject(low);
        LinkedDevice.waitFor(() -> other.framesWith(deviceTeamFrame).size() > sent);
        other.stop();
    }

    @Test
    public void aTieMadeByThisPhonesOwnRollIsRolledAgainAtOnceAndEqualRollsListInRollOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The handler starts empty here because the order asserted at the end lists exactly six
        // teams, and a team left by another test would break it.
        TeamsHandler.resetInstance(context);
        String owls = "Owls " + System.nanoTime();
        TeamCreationActivity creation = TeamsTest.newTeam(owls);
        LinkedDevice other = otherDevice(context);
        // The other device's teams rolled 1 to 5 before this phone: only a 6 of its own is no tie.
        final List<Team> rolled = new ArrayList<>();
        // Team "Rolled n" has dice n and sits at index n - 1 of rolled.
        for (int dice = 1; dice <= 5; dice++) {
            rolled.add(remoteTeam(context, "Rolled " + dice, dice));
            other.sendObject(rolled.get(dice - 1));
        }
        // Only the last team sent, Rolled 5, is waited for before this phone rolls.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(rolled.get(4).getUniqueId()) != null);
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        ListView list = TeamsTest.follow(creation, TeamsListActivity.class).findViewById(R.id.ready_teams_list_view);
        final Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        assertEquals(6, deviceTeam.getRolledDiceValue());

        // Twice more, a team rolled before this phone takes its value: the value left is the one free.
        for (int dice = 5; dice >= 4; dice--) {
            // Trace: Rolled 5 takes 6 with an earlier time, leaving 5 free (taken are 1, 2, 3, 4
            // and 6). Then Rolled 4 takes that 5, leaving 4 (taken are 1, 2, 3, 5 and 6).
            rolled.get(dice - 1).setRolledDiceValue(deviceTeam.getRolledDiceValue(), deviceTeam.getRolledDiceTime() - 1);
            other.sendObject(rolled.get(dice - 1));
            // A final copy is needed because the lambda cannot capture the changing loop variable.
            final int free = dice;
            LinkedDevice.waitFor(() -> deviceTeam.getRolledDiceValue() == free);
        }
        LinkedDevice.waitFor(() -> {
            List<String> sent = other.framesWith("\"uniqueId\":" + deviceTeam.getUniqueId() + ",");
            // The last frame for the device team must carry 4, so the other device ends with the
            // phone's latest roll and not an earlier one.
            return sent.get(sent.size() - 1).contains("\"rolledDiceValue\":4,");
        });

        // Two of the other device's teams tie: the one that rolled first is listed first, whatever came first.
        rolled.get(0).setRolledDiceValue(2, rolled.get(1).getRolledDiceTime() + 1);
        other.sendObject(rolled.get(0));
        // The wait reads the handler's copy, not the local object, so it ends only once the update
        // has landed.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(rolled.get(0).getUniqueId()).getRolledDiceValue() == 2);
        // The expected order by dice is Rolled 5 (6), Rolled 4 (5), the phone's team (4), Rolled 3
        // (3), then Rolled 2 and Rolled 1, both at 2, in roll order. The list was opened before
        // the re-rolls, so it must have been refreshed.
        assertEquals(Arrays.asList("Rolled 5", "Rolled 4", owls, "Rolled 3", "Rolled 2", "Rolled 1"), TeamsTest.names(list));
        other.stop();
    }

    @Test
    public void aSecondTeamMadeOnThisPhoneIsItsOnlyTeamInTheReadyListOnBothDevices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String bats = "Bats " + System.nanoTime();
        TeamCreationActivity creation = TeamsTest.newTeam(bats);
        LinkedDevice other = otherDevice(context);
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        TeamsTest.follow(creation, TeamsListActivity.class);
        final long batsId = TeamsHandler.getInstance().getDeviceTeam().getUniqueId();
        // The other device must have received Bats before the second team is made, so that the
        // removal of Bats can be seen afterwards.
        LinkedDevice.waitFor(() -> !other.framesWith("\"uniqueId\":" + batsId + ",").isEmpty());

        String owls = "Owls " + System.nanoTime();
        creation = TeamsTest.newTeam(owls);
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        List<String> shown = TeamsTest.names(TeamsTest.follow(creation, TeamsListActivity.class).findViewById(R.id.ready_teams_list_view));
        assertTrue(shown.toString(), shown.contains(owls));
        // The phone lists a single team of its own: making Owls takes Bats off the ready list.
        assertFalse(shown.toString(), shown.contains(bats));
        // The removal goes out as a BroadcastObject whose object is the Bats id as a quoted
        // string, which this frame text matches.
        LinkedDevice.waitFor(() -> !other.framesWith("@removeTeamNotification@\",\"object\":\"" + batsId + "\"").isEmpty());
        other.stop();
    }

    @Test
    public void membersEditedAndRemovedOnTheOtherDeviceChangeInTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TeamsTest.main();
        LinkedDevice other = otherDevice(context);
        TeamsTest.idle();

        final Team team = remoteTeam(context, "Two " + System.nanoTime(), 3);
        // Both members carry the team's unique id and "77", matching the remote team they are sent
        // with.
        final TeamMember ann = new TeamMember(team.getUniqueId(), "77", "Ann", "", true);
        final TeamMember bob = new TeamMember(team.getUniqueId(), "77", "Bob", "", true);
        team.getMemberList().add(ann);
        team.getMemberList().add(bob);
        other.sendObject(team);
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()) != null);
        ann.setName("Anna");
        // The edit sends the whole renamed member as Gson JSON; the removal below sends only Bob's
        // unique id as text.
        other.sendObject(new BroadcastObject("@playerEditedNotification@", new Gson().toJson(ann)));
        other.sendObject(new BroadcastObject("@playerRemovedNotification@", String.valueOf(bob.getUniqueId())));
        // Only the size is waited for, so the name check that follows relies on the edit, sent
        // before the removal, having been applied by then.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()).getMemberList().size() == 1);
        assertEquals("Anna", TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()).getMemberList().get(0).getName());
        other.stop();
    }

    @Test
    public void memberAddedAfterTheOtherDeviceAnsweredWithItsCopyOfTheTeamShowsInTheGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TeamCreationActivity creation = TeamsTest.newTeam("Eels " + System.nanoTime());
        creation.findViewById(R.id.add_members_navigation_button).performClick();
        TeamsTest.idle();
        LinkedDevice other = otherDevice(context);

        // The other device answers with the phone's own team, sent before any member exists.
        other.sendObject(TeamsHandler.getInstance().getDeviceTeam());
        // The echoed team is handled first, so the check below covers a member added after the
        // copy arrived.
        LinkedDevice.settle();
        TeamsTest.addMember(creation, "Fay", null);
        GridView grid = creation.findViewById(R.id.team_members_grid_view);
        // The grid's last cell is the add-member cell, so with one member, Fay is child 0.
        assertEquals("Fay", ((TextView) grid.getChildAt(0).findViewById(R.id.team_member_name_text_view)).getText().toString());
        other.stop();
    }

    /**
     * Native graphics mode gives real bitmaps and drawing, which the round drawable and the photo
     * size checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memberAddedWithAPhotoShowsItRoundInTheGridAndTheOtherDeviceReceivesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TeamCreationActivity creation = TeamsTest.newTeam("Bees " + System.nanoTime());
        creation.findViewById(R.id.add_members_navigation_button).performClick();
        TeamsTest.idle();
        LinkedDevice other = otherDevice(context);

        TeamsTest.addMember(creation, "Cam", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        GridView grid = creation.findViewById(R.id.team_members_grid_view);
        Drawable shown = ((ImageView) grid.getChildAt(0).findViewById(R.id.team_member_picture_image_view)).getDrawable();
        assertTrue(shown instanceof CircularDrawable);
        // The round drawable reports the photo's width of 30, not its shorter side of 20.
        assertEquals(30, shown.getIntrinsicWidth());

        LinkedDevice.waitFor(() -> !other.framesWith("\"name\":\"Cam\"").isEmpty());
        // The first frame naming Cam parses as a TeamMember, so the member reaches the other
        // device as a JSON object of its own.
        TeamMember received = new Gson().fromJson(other.framesWith("\"name\":\"Cam\"").get(0), TeamMember.class);
        assertFalse(received.isRandomPicture());
        // The photo arrives as the member's own picture and decodes back to its 30-pixel width.
        assertEquals(30, received.getProfilePictureBitmap().getWidth());
        other.stop();
    }
}

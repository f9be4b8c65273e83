package com.syrevel.funarty.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;

import io.underdark.Underdark;
import io.underdark.transport.Link;
import io.underdark.transport.Transport;
import io.underdark.transport.TransportKind;
import io.underdark.transport.TransportListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

/** A second device in the same process, linked to the app's Node over io.underdark. */
@RunWith(RobolectricTestRunner.class)
public class LocalLinkTest {

    private Link toApp;
    private final List<String> heard = new ArrayList<>();

    private final TransportListener otherDevice = new TransportListener() {
        public void transportNeedsActivity(Transport transport, ActivityCallback callback) {
        }

        public void transportLinkConnected(Transport transport, Link link) {
            if (String.valueOf(link.getNodeId()).equals(appDeviceId())) {
                toApp = link;
            }
        }

        public void transportLinkDisconnected(Transport transport, Link link) {
        }

        public void transportLinkDidReceiveFrame(Transport transport, Link link, byte[] frame) {
            try {
                heard.add((String) new ObjectInputStream(new ByteArrayInputStream(frame)).readObject());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    private static String appDeviceId() {
        return ((FunartyApplication) RuntimeEnvironment.getApplication()).getDeviceId_2();
    }

    /** The frame BaseActivity.broadcastObject makes of the JSON CreateTeamFragment sends. */
    private void send(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new Gson().toJson(object));
        out.flush();
        toApp.sendFrame(bytes.toByteArray());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(40);
            TeamsTest.idle();
        }
        assertTrue(condition.call());
    }

    private static Team remoteTeam(Context context, String name, int dice) {
        Team team = new Team("77", name, TeamAvatarHandler.getTeamAvatarsList(context).get(1));
        team.setRolledDiceValue(dice);
        return team;
    }

    @Test
    public void secondDeviceLinksHearsTheAppAndItsTeamsShowInDiceOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TeamCreationActivity creation = TeamsTest.newTeam("Foxes " + System.nanoTime());
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        final TeamsListActivity ready = TeamsTest.follow(creation, TeamsListActivity.class);

        Transport other = Underdark.configureTransport(123456, 77, otherDevice, null, context, EnumSet.of(TransportKind.WIFI));
        other.start();
        TeamsTest.idle();
        assertNotNull(toApp);
        await(() -> heard.contains("@syncTeamsNotification@"));

        final Team low = remoteTeam(context, "Low " + System.nanoTime(), 1);
        final Team high = remoteTeam(context, "High " + System.nanoTime(), 6);
        send(low);
        await(() -> TeamsHandler.getInstance().getTeamByUniqueId(low.getUniqueId()) != null);
        send(high);
        await(() -> TeamsHandler.getInstance().getTeamByUniqueId(high.getUniqueId()) != null);
        other.stop();

        ListView list = ready.findViewById(R.id.ready_teams_list_view);
        List<String> names = new ArrayList<>();
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < list.getCount(); i++) {
            Team shown = (Team) list.getItemAtPosition(i);
            names.add(shown.getTeamName());
            assertTrue(names.toString(), shown.getRolledDiceValue() <= previous);
            previous = shown.getRolledDiceValue();
        }
        int highRow = names.indexOf(high.getTeamName());
        assertTrue(names.toString(), highRow >= 0 && highRow < names.indexOf(low.getTeamName()));
    }

    @Test
    public void membersEditedAndRemovedOnTheOtherDeviceChangeInTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TeamsTest.main();
        Transport other = Underdark.configureTransport(123456, 77, otherDevice, null, context, EnumSet.of(TransportKind.WIFI));
        other.start();
        TeamsTest.idle();

        final Team team = remoteTeam(context, "Two " + System.nanoTime(), 3);
        final TeamMember ann = new TeamMember(team.getUniqueId(), "77", "Ann", "", true);
        final TeamMember bob = new TeamMember(team.getUniqueId(), "77", "Bob", "", true);
        team.getMemberList().add(ann);
        team.getMemberList().add(bob);
        send(team);
        await(() -> TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()) != null);
        ann.setName("Anna");
        send(new BroadcastObject("@playerEditedNotification@", new Gson().toJson(ann)));
        send(new BroadcastObject("@playerRemovedNotification@", String.valueOf(bob.getUniqueId())));
        await(() -> TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()).getMemberList().size() == 1);
        assertEquals("Anna", TeamsHandler.getInstance().getTeamByUniqueId(team.getUniqueId()).getMemberList().get(0).getName());
        other.stop();
    }
}

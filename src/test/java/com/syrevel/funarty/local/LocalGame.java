package com.syrevel.funarty.local;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamAvatar;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.observer.CommsObservable;
import com.syrevel.funarty.observer.GameStagesObservable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Two teams on two linked nodes, from the app's start: this app's device with its team "Owls"
 * (member Ann) and a LinkedDevice playing the other device with "Foxes" (member Bob, dice rolled).
 * Screens are opened one after the other as the system would, the one left behind being paused and
 * stopped.
 */
class LocalGame {

    /**
     * Handlers and observables below are process-wide, so each game starts by clearing what an
     * earlier test left in them.
     */
    final FunartyApplication app = (FunartyApplication) RuntimeEnvironment.getApplication();
    final LinkedDevice peer;
    final Team deviceTeam;
    final Team peerTeam;
    /**
     * The screen in front. It is null before the first open and after close().
     */
    private ActivityController<? extends Activity> current;

    /**
     * @param peerTeamFirst the other device's team was created first, so it plays the first turn
     */
    LocalGame(boolean peerTeamFirst, int peerTeamScore) throws Exception {
        // Teams and session state are singletons and would otherwise carry over from an earlier
        // test in the same process.
        TeamsHandler.resetInstance(app);
        GameSessionHandler.resetInstance();
        // Screens of earlier tests in this process may still observe the shared observables.
        CommsObservable.getInstance().deleteObservers();
        GameStagesObservable.getInstance().deleteObservers();
        // Opening the menu makes the general node, which the other device links to below, so this
        // must come first.
        open(MainActivity.class, null);
        String deviceId = app.getLocalDeviceId();

        // The other device links to this device's node. ResumeGameTest links a device with the
        // same number again to stand for the same phone coming back.
        peer = new LinkedDevice(app, 4242L, app.getGeneralNode().getNodeId());
        // The new link has asked for the teams; the other device answers with its team.
        peerTeam = new Team(peer.deviceId, "Foxes", new TeamAvatar("avatar_2", "#FF9800"));
        peerTeam.getMemberList().add(new TeamMember(peerTeam.getUniqueId(), peer.deviceId, "Bob", null, true));
        peerTeam.setCurrentScore(peerTeamScore);
        peerTeam.setRolledDiceValue(3);

        deviceTeam = new Team(deviceId, "Owls", new TeamAvatar("avatar_1", "#3F51B5"));
        deviceTeam.getMemberList().add(new TeamMember(deviceTeam.getUniqueId(), deviceId, "Ann", null, true));
        // The team created first plays the first turn. The device team is set before or after the
        // other team arrives, by peerTeamFirst.
        if (!peerTeamFirst) {
            TeamsHandler.getInstance().setDeviceTeam(app, deviceTeam, deviceId);
        }
        peer.sendObject(peerTeam);
        // Waiting until the other team is registered keeps the creation order when peerTeamFirst
        // sets the device team only afterwards.
        LinkedDevice.waitFor(() -> TeamsHandler.getInstance().getTeamByUniqueId(peerTeam.getUniqueId()) != null);
        if (peerTeamFirst) {
            TeamsHandler.getInstance().setDeviceTeam(app, deviceTeam, deviceId);
        }
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        if (current != null) {
            // The screen left behind stays on the back stack, so it is paused and stopped but not
            // destroyed.
            current.pause().stop();
        }
        // setup() takes the new screen through to resumed and visible.
        current = Robolectric.buildActivity(activityClass, intent).setup();
        if (activityClass == MainActivity.class) {
            // The menu's location permission request is left unanswered.
            Shadows.shadowOf(app).clearNextStartedActivities();
        }
        // Runs work that the new screen posted while starting.
        idle(1);
        return (T) current.get();
    }

    /** Opens the screen that the app started last, which must be of that class. */
    <T extends Activity> T follow(Class<T> activityClass) throws Exception {
        // A start can follow a message from another device, so it is waited for rather than
        // expected at once.
        LinkedDevice.waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        // This takes the intent off Robolectric's queue of started activities, so each follow()
        // needs a start of its own.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return open(activityClass, next);
    }

    /** The screen in front is left: it finishes and is destroyed. */
    void close() {
        // finish() comes before teardown so the screen sees itself finishing while it is paused,
        // stopped and destroyed.
        current.get().finish();
        current.pause().stop().destroy();
        current = null;
    }

    /**
     * Observers are dropped last, so screens of this test get no events in the next one.
     */
    void stop() {
        peer.stop();
        app.stopNode();
        CommsObservable.getInstance().deleteObservers();
        GameStagesObservable.getInstance().deleteObservers();
    }

    /**
     * Moves the main looper's clock forward and runs everything due by then, delayed posts
     * included.
     */
    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Draws the view as a frame would, into a bitmap. */
    static Bitmap draw(View view) {
        // The view must already be laid out. createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

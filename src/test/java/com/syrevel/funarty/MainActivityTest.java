/*
 * Robolectric tests of the launcher screen MainActivity. They cover its four menu buttons, their
 * colours, the screens two of the buttons start, and how the result of the location permission
 * request combines with the Wi-Fi state. Each test builds a new activity through
 * ActivityController. Wi-Fi is switched off on the shadowed WifiManager before setup, because the
 * permission request is read back right after setup. Restarting the activity through pause, stop,
 * restart, start and resume is how the tests reproduce the return from the system Wi-Fi settings.
 * Looper time is advanced by hand with ShadowLooper, so posted and delayed work runs at known
 * points.
 */
package com.syrevel.funarty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.activity.QuickGameActivity;
import com.syrevel.funarty.activity.TeamsManagementActivity;
import com.syrevel.funarty.view.ConnectionWarningDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheMenuAndAnEntryOpensItsScreen() {
        // Confirms that Robolectric built the manifest's application class; the later tests cast
        // to it to reach getGeneralNode.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FunartyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Visibility is checked for all four buttons, but the click target is checked for only two
        // of them below.
        for (int id : new int[]{R.id.main_teams_button, R.id.main_new_team_button,
                R.id.main_quick_game_button, R.id.main_draw_and_guess_button}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        activity.findViewById(R.id.main_teams_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read here rather than the first one again.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamsManagementActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.main_quick_game_button).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickGameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachMenuButtonKeepsItsOwnColour() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs of a button id and its expected colour resource. Each button's image view must
        // hold a GradientDrawable whose fill colour equals that resource.
        int[][] buttons = {{R.id.main_teams_button, R.color.mamemimomuMainColor}, {R.id.main_new_team_button, R.color.darkRoomMainColor},
                {R.id.main_quick_game_button, R.color.artyMainColor}, {R.id.main_draw_and_guess_button, R.color.guessWhatMainColor}};
        for (int[] button : buttons) {
            ImageView shape = activity.findViewById(button[0]).findViewById(R.id.funarty_button_image_view);
            // The drawable's getColor returns a ColorStateList, and its default colour is what
            // gets compared. Any other kind of drawable would fail the cast with
            // ClassCastException.
            assertEquals(activity.getColor(button[1]), ((GradientDrawable) shape.getDrawable()).getColor().getDefaultColor());
        }
    }

    @Test
    public void menuAsksTheLocationPermissionAndADenialWithoutWifiShowsTheWarningUntilWifiIsOn() {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Only the first requested permission is checked. The request code is passed back so that
        // the activity matches the result to its own request.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs what the result handler posted, including fragment transactions, before the warning
        // is looked up by its tag.
        ShadowLooper.idleMainLooper();
        ConnectionWarningDialogFragment warning = (ConnectionWarningDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("connectionEnableDialog");

        // "wi-fi settings", Wi-Fi turned on there, back to the menu: the warning closes and the
        // node is made anew with its transport.
        warning.requireView().findViewById(R.id.connection_warning_settings_button).performClick();
        // The settings button's intent targets the system Wi-Fi settings screen; Robolectric
        // records the intent instead of opening anything.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // This lifecycle pass reproduces the return from the settings screen; the activity has to
        // notice along this path that Wi-Fi is now on.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // isAdded being false means the fragment was removed, not just hidden.
        assertFalse(warning.isAdded());
        // With Wi-Fi on, the application's general node must now hold a transport.
        assertNotNull(((FunartyApplication) activity.getApplication()).getGeneralNode().getTransport());
    }

    @Test
    public void theResumingDialogLeftInTheBackgroundClosesOnceTheMenuIsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Marks a game as running in the preferences the activity reads, which is what makes it
        // offer a resume once it comes back.
        context.getSharedPreferences("gameSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("isGameRunning", true).apply();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // Wi-Fi on, back to the menu: it offers to resume the game that was running, and waits.
        ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // Frames run only as the clock is moved on, else the dialog's icons would carry it
        // through the whole waiting time at once.
        ShadowChoreographer.setPaused(true);
        // The positive button accepts the resume. One second of clock then lets the loading dialog
        // appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("loadingDialog"));

        // The app goes to the background while it waits and comes back after the waiting time.
        controller.pause().stop();
        // 61 seconds of clock pass while the activity is stopped, so anything timed during the
        // wait falls due in the background. The check after resuming expects the loading dialog to
        // be gone by then.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
        // Restores normal frame handling for the tests that run later in the same JVM.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void grantingTheLocationPermissionWithWifiOffKeepsTheMenu() {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // Granting the permission on the application's shadow keeps later permission checks in
        // line with the GRANTED result passed below.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // With the permission granted but Wi-Fi off, the activity must not finish and the general
        // node must get no transport.
        assertFalse(activity.isFinishing());
        assertNull(((FunartyApplication) activity.getApplication()).getGeneralNode().getTransport());
    }
}

/*
 * Application subclass that sets up Paper storage and Firebase at start, tracks the last resumed
 * BaseActivity, and owns one Node shared across activities. It registers itself for activity
 * lifecycle callbacks. Creating a BaseActivity builds the Node if none exists yet, and creating or
 * resuming one passes that activity to the Node. Static fields keep the current activity, the
 * foreground flag and the application context so other code can read them without an instance.
 * Device id and team values live in one preferences file, game values in another.
 */
package com.syrevel.funarty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.helper.Node;
import com.syrevel.funarty.observer.AppLifecycleListener;
import com.syrevel.funarty.util.Util;

import io.paperdb.Paper;
import io.underdark.transport.TransportKind;

public class FunartyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    // Keys
    public static final String DEVICE_SHARED_PREFERENCES_KEY = "deviceSharedPreferences";
    public static final String GAME_SHARED_PREFERENCES_KEY = "gameSharedPreferences";
    public static final String QUESTIONS_UPDATED_AT_KEY = "questionsUpdatedAtPreferences";

    // Data
    private static BaseActivity currentActivity;
    /**
     * Changed only through setForeground and false until then.
     */
    private static boolean foreground = false;
    /**
     * Null until onCreate runs.
     */
    private static Context applicationContext;
    /**
     * Null until the first BaseActivity is created, and again after resetGeneralNode.
     */
    public Node generalNode;

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());

        applicationContext = getApplicationContext();

        // Paper must be initialized here before any Paper storage call elsewhere in the app.
        Paper.init(this);

        FirebaseApp.initializeApp(this);
    }

    public static Context getAppContext() {
        return applicationContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (generalNode != null) {
            generalNode.stop();
        }
    }

    /**
     * Activities that are not BaseActivity are ignored. The Node is built only when none exists,
     * so later activities reuse it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseActivity) {
            if (null == generalNode) {
                generalNode = new Node(this);
            }
            generalNode.setCurrentActivity((BaseActivity) activity);
        }
    }

    /**
     * Does nothing when no Node exists yet.
     */
    public void restartNode(BaseActivity activity) {
        checkGeneralNodeStatus(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * currentActivity changes only for a BaseActivity, so resuming any other activity leaves it
     * pointing at the last BaseActivity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity) {
            currentActivity = (BaseActivity) activity;
            if (null != generalNode) {
                generalNode.setCurrentActivity(currentActivity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static boolean isAppInForeground() {
        return foreground;
    }

    /**
     * When the app comes to the foreground while a DrawingBoardActivity is current, the request is
     * broadcast before the flag is updated. The parameter shadows the field, which is why the
     * assignment below names the class.
     */
    public static void setForeground(boolean foreground) {
        if (currentActivity instanceof DrawingBoardActivity && foreground) {
            currentActivity.broadcastObject("@requestCurrentDrawing@");
        }

        FunartyApplication.foreground = foreground;
    }

    private void checkGeneralNodeStatus(BaseActivity activity) {
        if (generalNode == null) {
            return;
        }

        // Evaluates to false when the node has no kinds (it was made while Wi-Fi was off), when
        // Bluetooth is usable but the node lacks Bluetooth, or when Wi-Fi is on but the node lacks
        // Wi-Fi; in each case the node is replaced instead of restarted.
        boolean hasKinds = generalNode.getKinds() != null && !(!generalNode.getKinds().contains(TransportKind.BLUETOOTH) && Util.isBluetoothAndPermissionsEnabled(activity))
                && (generalNode.getKinds().contains(TransportKind.WIFI) || !Util.isWifiEnabled(activity));

        // The old Node is stopped before its replacement is built, so the two never run at once.
        if (!hasKinds) {
            generalNode.stop();
            generalNode = new Node(this);
            generalNode.setCurrentActivity(activity);
        } else {
            generalNode.restartNode();
        }
    }

    public void stopNode() {
        if (null != generalNode) {
            generalNode.stop();
        }
    }

    public Node getGeneralNode() {
        return generalNode;
    }

    public void resetGeneralNode() {
        generalNode = null;
    }

    /**
     * A stored deviceId always wins. Otherwise the Node's id is used and saved, which needs a Node
     * to exist. Example: a node id of 42 is stored and returned as "42".
     */
    public String getLocalDeviceId() {
        SharedPreferences deviceSharedPreferences = getSharedPreferences(DEVICE_SHARED_PREFERENCES_KEY, MODE_PRIVATE);

        if (deviceSharedPreferences.contains("deviceId")) {
            return deviceSharedPreferences.getString("deviceId", "");
        }

        String nodeId = Long.toString(getGeneralNode().getNodeId());

        deviceSharedPreferences.edit().putString("deviceId", nodeId).apply();

        return nodeId;
    }

    /**
     * Clears only the game file, so the stored deviceId and team survive.
     */
    public void clearGameSharedPreferences() {
        SharedPreferences gameSharedPreferences = getSharedPreferences(GAME_SHARED_PREFERENCES_KEY, MODE_PRIVATE);
        gameSharedPreferences.edit().clear().apply();
    }

    /**
     * Clears both preference files, which includes the stored deviceId, so the next getLocalDeviceId
     * call builds it again from the node.
     */
    public void clearSharedPreferences() {
        SharedPreferences deviceSharedPreferences = getSharedPreferences(FunartyApplication.DEVICE_SHARED_PREFERENCES_KEY, MODE_PRIVATE);
        deviceSharedPreferences.edit().clear().apply();
        SharedPreferences gameSharedPreferences = getSharedPreferences(FunartyApplication.GAME_SHARED_PREFERENCES_KEY, MODE_PRIVATE);
        gameSharedPreferences.edit().clear().apply();
    }

    /**
     * Returns 0 when no team has been stored.
     */
    public long getDeviceTeamUniqueId() {
        SharedPreferences deviceSharedPreferences = getSharedPreferences(DEVICE_SHARED_PREFERENCES_KEY, MODE_PRIVATE);
        return deviceSharedPreferences.getLong("deviceAssignedTeam", 0);
    }

    /**
     * Null until a BaseActivity has been resumed.
     */
    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }
}

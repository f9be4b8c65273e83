/*
 * Serves as the common base for the game's screens. It listens on CommsObservable from onResume to
 * onStop and moves each message to the UI thread, where strings go to receivedNotification and
 * other objects to receivedObject. Outgoing data is serialized into byte frames and broadcast
 * through the application's general node. Dialogs are shown through getFragmentTransaction, which
 * removes any earlier dialog with the same tag. Whether a game is running is kept in shared
 * preferences. Resuming a game runs from checkPreviousGameStatus to resumePreviousGame, which
 * shows a waiting dialog and retries sync requests until a GameSyncObject reaches receivedObject,
 * then from connectionEstablished to navigateToCurrentGameStage.
 */
package com.syrevel.funarty.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.FunartyActivityCallback;
import com.syrevel.funarty.fragment.ConnectivityDialogFragment;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.DataParser;
import com.syrevel.funarty.helper.DeviceConnectivityStatus;
import com.syrevel.funarty.helper.FunartyDisplayMetrics;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.helper.GameSyncObject;
import com.syrevel.funarty.helper.Node;
import com.syrevel.funarty.model.Drawing;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.navigation.Navigator;
import com.syrevel.funarty.observer.CommsObservable;
import com.syrevel.funarty.observer.GameStagesObservable;
import com.syrevel.funarty.observer.QuickGameObservable;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;
import com.syrevel.funarty.view.ConnectionWarningDialogFragment;
import com.syrevel.funarty.view.ExtraPointsDialogFragment;
import com.syrevel.funarty.view.FunartyDialogFragment;
import com.syrevel.funarty.view.LoadingDialogFragment;
import com.syrevel.funarty.view.ScoresDialogFragment;
import com.syrevel.funarty.view.SimpleDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Implements Observer for the game's observables. It is also the DialogActionListener that dialogs
 * call in onDismiss when they are shown with this activity as their listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements Observer, FunartyDialogFragment.DialogActionListener,
        FunartyActivityCallback {

    /**
     * Key in COACH_MARKS_PREFERENCES; shouldShowWelcomeCoachMark reads it with a default of true.
     */
    protected static final String SHOW_WELCOME_COACH_MARK = "show_welcome_coach_mark";
    protected static final String SHOW_READY_TEAMS_COACH_MARK = "show_ready_teams_coach_mark";

    /**
     * Loading dialog shown while waiting for a game sync. connectionEstablished dismisses it when
     * it is visible, and onDismiss compares against it to decide whether to offer the
     * failed-to-resume alert.
     */
    private LoadingDialogFragment resumingGameDialog;
    // Runs the game sync retries of startLookingForGameSync; they end when this screen is destroyed.
    private final Handler gameSyncHandler = new Handler();
    /**
     * While this is set and added, showEnableConnectionWarningDialog returns early, so two
     * warnings never stack.
     */
    private ConnectionWarningDialogFragment connectionDialogFragment;
    /**
     * Non-null while a device-disconnected dialog is up. updateConnectivityDialog shows no second
     * one while it is set. It is cleared in onDismiss, in dismissConnectivityDialog, and when the
     * dialog's team is dismissed.
     */
    private ConnectivityDialogFragment connectivityDialogFragment;

    /**
     * Written through setSyncingGameFromBackground, and set back to false when a received sync
     * moves the game to a different stage.
     */
    private boolean syncingGameFromBackground = false;

    /**
     * onCreate sets this to a new Navigator built on the application context.
     */
    @Inject
    Navigator navigator;

    public static final String COACH_MARKS_PREFERENCES = "funarty_coach_marks";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigator = new Navigator(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // java.util.Observable ignores a second addObserver of the same observer, so a pause and
        // resume without onStop does not register twice. Between onPause and onStop the screen
        // still gets messages.
        CommsObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommsObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending sync retries so the posted runnable, which holds this activity, does not
        // restart the node after the screen is gone.
        gameSyncHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands fragments' requests (e.g. the member photo's camera permission) their results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android passes empty results when the permission prompt was interrupted; such results
        // are ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the location request is handled here; its result is read from the first entry only.
        if (requestCode == Util.FUNARTY_PERMISSIONS_REQUEST_COARSE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With location granted, the warning goes away and the node restarts so that it
                // can discover peers.
                dismissConnectionWarningDialog();
                ((FunartyApplication) getApplication()).restartNode(this);
                return;
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Without any connection, denial leads straight to the warning dialog.
                if (!Util.hasAnyConnectionAvailable(this)) {
                    showEnableConnectionWarningDialog();
                    return;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // After a denial where the system will no longer show a rationale, as with
                    // "don't ask again", false is stored in the default preferences under the
                    // permission's name.
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false);
                    editor.apply();
                }
            }

            // A denial that found a connection available falls through to here and checks again.
            if (!Util.hasAnyConnectionAvailable(this)) {
                showEnableConnectionWarningDialog();
            }
        }
    }

    /**
     * Peers are told that every stored team is dismissed before the handlers are reset, because
     * the reset would lose those teams. The running flag is cleared first, so isGameRunning checks
     * return false while the rest of the work is done.
     */
    protected void finishGame() {
        updateGameStatus(false);
        sendTeamsDismissedNotification(TeamsHandler.getInstance().loadStoredTeams());
        TeamsHandler.resetInstance(this);
        GameSessionHandler.resetInstance();
        ((FunartyApplication) this.getApplication()).clearGameSharedPreferences();
    }

    public void addFragment(int layoutId, Fragment newFragment) {
        addFragment(layoutId, newFragment, false);
    }

    /**
     * When addFragment is true the fragment is laid over the current one; otherwise it replaces
     * the current one. Either way the change goes on the back stack, so onBackPressed can pop it.
     */
    public void addFragment(int layoutId, Fragment newFragment, boolean addFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (addFragment) {
            transaction.add(layoutId, newFragment);
        } else {
            transaction.replace(layoutId, newFragment);
        }

        transaction.addToBackStack(newFragment.getTag());
        // Allows the commit after state is saved instead of throwing, but the change can be lost
        // if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        // Keeps the last entry so back never empties the container; with one or no entries the
        // screen finishes. Dialogs shown through getFragmentTransaction also add entries, so an
        // open dialog counts toward this check.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }

        // The finish animation is set whenever this screen is not the task root, also after a mere
        // pop.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_transition_finish_in, R.anim.activity_transition_finish_out);
        }
    }

    public void receiveFrameData(byte[] data) {
        DataParser.parseFrameData(data);
    }

    /**
     * Runs on a background thread. obj is turned into Gson JSON, accents are stripped, and that
     * String is Java-serialized into the frame, so peers receive a serialized String that holds
     * JSON. Any failure, including a missing node, is only logged and the frame is dropped.
     */
    public void sendObject(final Object obj) {

        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                ObjectOutput out = null;
                try {

                    out = new ObjectOutputStream(bOut);

                    // Stripping covers the whole JSON text, so every string field reaches peers
                    // without accents.
                    String json = Util.stripAccents(new Gson().toJson(obj));
                    out.writeObject(json);

                    out.flush();

                    // The frame is the complete Java serialization stream of the String, stream
                    // header included.
                    byte[] frameData = bOut.toByteArray();

                    ((FunartyApplication) getApplication()).getGeneralNode().broadcastFrame(frameData);
                } catch (Exception e) {

                    Log.d("exception decode: ", e.toString());
                } finally {
                    try {
                        bOut.close();
                    } catch (IOException ex) {
                        // ignore close exception
                    }
                }
            }
        });
    }

    /**
     * Peers answer in receivedNotification by sending each of their teams as its own frame.
     */
    public void requestSyncTeams() {
        broadcastObject("@syncTeamsNotification@");
    }

    public void sendPlayerSelectedNotification(String playerId) {
        sendObject(new BroadcastObject("@playerSelectedNotification@", playerId));
    }

    public void sendPlayStartedNotification() {
        broadcastObject("@playStartedNotification@");
    }

    /**
     * broadcastObject sends the notification on the calling thread, while the question goes
     * through sendObject's background thread, so the notification is broadcast first.
     */
    public void sendPlayFinishedNotification() {
        broadcastObject("@playFinishedNotification@");
        sendCurrentQuestion(GameSessionHandler.getInstance().getCurrentQuestion());
    }

    public void sendTurnFinishedNotification() {
        broadcastObject("@turnFinishedNotification@");
    }

    /**
     * Sent as a JSON String through broadcastObject, the same wire form as sendObject but on the
     * calling thread.
     */
    public void sendDisplayMetrics(FunartyDisplayMetrics metrics) {
        Gson gson = new Gson();
        String metricsJson = gson.toJson(metrics);
        Log.d("SENDING METRICS ", metricsJson);
        broadcastObject(metricsJson);
    }

    public void sendDrawing(Drawing drawing) {
        Gson gson = new Gson();
        String json = gson.toJson(drawing);
        broadcastObject(json);
    }

    /**
     * Sends one frame per team; an empty list sends nothing.
     */
    public void sendListCurrentTeams(List<Team> teams) {
        for (Team team : teams) {
            sendTeam(team);
        }
    }

    public void sendTeam(Team team) {
        Gson gson = new Gson();
        String json = gson.toJson(team);
        broadcastObject(json);
    }

    public void sendCurrentQuestion(Question question) {
        sendObject(question);
    }

    public void sendWinnerFoundNotification(Team winnerTeam) {
        // The id travels as a decimal string, e.g. uniqueId 42 becomes "42"; receivers parse ids
        // of this form back with Long.valueOf.
        sendObject(new BroadcastObject("@foundWinnerNotification@", String.valueOf(winnerTeam.getUniqueId())));
    }

    public void sendTeamDismissedNotification(Team team) {
        sendObject(new BroadcastObject("@teamDismissedNotification@", String.valueOf(team.getUniqueId())));
    }

    public void sendTeamRemovedNotification(Team team) {
        sendObject(new BroadcastObject("@removeTeamNotification@", String.valueOf(team.getUniqueId())));
    }

    public void sendTeamsDismissedNotification(List<Team> teams) {
        for (Team team : teams) {
            sendTeamDismissedNotification(team);
        }
    }

    public void sendTeamsRemovedNotification(List<Team> teams) {
        for (Team team : teams) {
            sendTeamRemovedNotification(team);
        }
    }

    /**
     * Works on the calling thread, which is the UI thread when called from the message handlers.
     * Strings lose their accents first. Other objects are written as they are, so a
     * non-Serializable object makes writeObject throw, and that is only logged. A null node fails
     * the same way, so no frame goes out.
     */
    public void broadcastObject(Object obj) {

        if (obj instanceof String) {
            obj = Util.stripAccents(obj.toString());
        }

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {

            out = new ObjectOutputStream(bOut);
            out.writeObject(obj);

            out.flush();

            byte[] frameData = bOut.toByteArray();

            ((FunartyApplication) getApplication()).getGeneralNode().broadcastFrame(frameData);
        } catch (Exception e) {
            Log.d("exception decode: ", e.toString());

        } finally {
            try {
                bOut.close();
            } catch (IOException ex) {
                // ignore close exception
            }
        }
    }

    /**
     * String.equals gives false for a null deviceId.
     */
    public boolean isEqualToDeviceId(String deviceId) {
        return ((FunartyApplication) getApplication()).getLocalDeviceId().equals(deviceId);
    }


    public void showLoadingDialog(String message, FunartyDialogFragment.DialogActionListener onDismissListener) {
        showLoadingDialog(message, 4, onDismissListener);
    }

    /**
     * The fragment is returned so the caller can dismiss it later, as resumingGameDialog is.
     * Because it uses getFragmentTransaction, any dialog still tagged "loadingDialog" is removed
     * in the same transaction.
     */
    public LoadingDialogFragment showLoadingDialog(String message, int timeout, FunartyDialogFragment.DialogActionListener onDismissListener) {
        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance(message, timeout);
        loadingDialogFragment.setCancelable(false);
        loadingDialogFragment.show(getFragmentTransaction("loadingDialog"), "loadingDialog");
        loadingDialogFragment.setDialogOnDismissListener(onDismissListener);
        return loadingDialogFragment;
    }

    public void showScoresDialog(FunartyDialogFragment.DialogActionListener onDismissListener, boolean disableAnimations) {
        ScoresDialogFragment scoresDialogFragment = new ScoresDialogFragment(null);
        scoresDialogFragment.setDisableAnimations(disableAnimations);
        scoresDialogFragment.setCancelable(false);
        scoresDialogFragment.show(getFragmentTransaction("scoresDialog"), "scoresDialog");
        scoresDialogFragment.setDialogOnDismissListener(onDismissListener);
    }

    private void showEnableConnectionWarningDialog() {
        this.showEnableConnectionWarningDialog(false);
    }

    /**
     * The new warning reports its dismissal to this activity, which may then resume the game or
     * restart the node in onDismiss.
     */
    public void showEnableConnectionWarningDialog(boolean isCancelable) {
        if (this.connectionDialogFragment != null && this.connectionDialogFragment.isAdded()) {
            return;
        }

        this.connectionDialogFragment = new ConnectionWarningDialogFragment();
        this.connectionDialogFragment.setCancelable(isCancelable);
        this.connectionDialogFragment.setDialogOnDismissListener(this);
        this.connectionDialogFragment.show(getFragmentTransaction("connectionEnableDialog"), "connectionEnableDialog");
    }

    public void showExtraPointsDialog(int totalRewardedExtraPoints, FunartyDialogFragment.DialogActionListener onDismissListener) {

        ExtraPointsDialogFragment extraPointsDialogFragment = ExtraPointsDialogFragment.newInstance(totalRewardedExtraPoints);
        extraPointsDialogFragment.setCancelable(false);
        extraPointsDialogFragment.show(getFragmentTransaction("extraPointsDialog"), "extraPointsDialog");
        extraPointsDialogFragment.setDialogOnDismissListener(onDismissListener);
    }

    public void showTeamsUnavailableDialog() {
        // Only shown while the game is marked running. Its button ends the game for everyone and
        // closes the screen, except for MainActivity, which stays open.
        if (this.isGameRunning()) {

            showSimpleDialog(
                    getString(R.string.no_teams_left_message),
                    getString(R.string.no_teams_left_button_text),
                    true,
                    UtilUi.setTint(getDrawable(R.drawable.crying_eyes), ContextCompat.getColor(this, R.color.guessWhatMainColor)),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            finishGame();

                            if (!(BaseActivity.this instanceof MainActivity)) {
                                finish();
                            }
                        }
                    }
            );
        }
    }

    /**
     * removeBackStack only decides whether the dialog is cancelable. A null listener is replaced
     * by one that just dismisses the dialog.
     */
    public void showSimpleDialog(String message, String buttonText, boolean removeBackStack, Drawable image, View.OnClickListener onClickListener) {
        final SimpleDialogFragment dialogFragment = new SimpleDialogFragment();
        dialogFragment.setCancelable(removeBackStack);
        dialogFragment.setMessage(message);
        dialogFragment.setImage(image);
        dialogFragment.setButtonText(buttonText);
        dialogFragment.setButtonClickListener(onClickListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        } : onClickListener);

        dialogFragment.show(getFragmentTransaction("simpleDialog"), "simpleDialog");
    }

    public void showSimpleDialog(String message, Drawable image) {
        showSimpleDialog(message, image, null);
    }

    /**
     * This overload passes no button text and shows a dialog that cannot be cancelled.
     */
    public void showSimpleDialog(String message, Drawable image, View.OnClickListener onClickListener) {
        showSimpleDialog(message, null, false, image, onClickListener);
    }

    /**
     * Removing any fragment with the same tag in the same transaction makes a new dialog take the
     * place of an old one instead of adding a copy. addToBackStack lets back pop the dialog, and
     * it adds the back stack entry that onBackPressed counts.
     */
    public FragmentTransaction getFragmentTransaction(String dialogType) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(dialogType);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        return transaction;
    }

    /**
     * True as soon as a fragment with that tag is attached, even one still being shown or
     * dismissed.
     */
    protected boolean isDialogVisible(String dialogTag) {
        return getSupportFragmentManager().findFragmentByTag(dialogTag) != null;
    }

    public void showSimpleAlert(String title, String message, DialogInterface.OnClickListener yesClickListener,
                                DialogInterface.OnClickListener noClickListener) {
        showSimpleAlert(title, message, yesClickListener, noClickListener, false);
    }

    /**
     * mediumSize only picks the alert icon over the info icon. The alert cannot be cancelled, so
     * it closes only through yes or no, which dismiss it even with a null listener.
     */
    public void showSimpleAlert(String title, String message, DialogInterface.OnClickListener yesClickListener,
                                DialogInterface.OnClickListener noClickListener, boolean mediumSize) {

        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme)).create();
        alertDialog.setIcon(mediumSize ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), yesClickListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), noClickListener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * A connected status dismisses the dialog and marks the team available. A disconnected status
     * while a dialog is already up, on DrawingBoardActivity, or with no game running shows
     * nothing, and marks the team unavailable only if the game is over. Any other disconnection
     * opens the dialog for that status.
     */
    public void updateConnectivityDialog(DeviceConnectivityStatus status) {

        if (status == null) {
            return;
        }
        // The team is found from the members that the status reports for the device.
        long teamUniqueId = TeamsHandler.getInstance().teamUniqueIdFromTeamMembers(status.getTeamMembers());

        if (status.isConnected()) {
            dismissConnectivityDialog();
            TeamsHandler.getInstance().updateTeamAvailability(teamUniqueId, true);
        } else if (connectivityDialogFragment != null
                || this instanceof DrawingBoardActivity
                || !isGameRunning()) {

            if (GameSessionHandler.getInstance().isGameOver()) {
                TeamsHandler.getInstance().updateTeamAvailability(teamUniqueId, false);
            }
        } else {
            connectivityDialogFragment = ConnectivityDialogFragment.newInstance(status);
            connectivityDialogFragment.setCancelable(false);
            // The dialog reports its dismissal (also its own, on "continue"), so the next device
            // that drops gets a dialog again.
            connectivityDialogFragment.setDialogOnDismissListener(this);
            connectivityDialogFragment.show(getFragmentTransaction("connectivityDialog"), "connectivityDialog");
        }
    }

    private void checkPreviousGameStatus() {
        //RETURNING TO MENU AND GAME WASN'T OVER
        if (isGameRunning()
                && !TeamsHandler.getInstance().hasTeamsList()
                && Util.hasAnyConnectionAvailable(this)) {

            showSimpleAlert(
                    getString(R.string.resume_game_alert_title),
                    getString(R.string.resume_game_alert_message),

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resumePreviousGame();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishGame();
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Setting the field to null lets the next disconnection create a fresh dialog.
     */
    private void dismissConnectivityDialog() {
        if (connectivityDialogFragment != null) {
            connectivityDialogFragment.dismiss();
            connectivityDialogFragment = null;
        }
    }

    private void dismissConnectionWarningDialog() {
        if (connectionDialogFragment != null) {
            connectionDialogFragment.dismiss();
            connectionDialogFragment = null;
        }
    }

    public String getLocalDeviceId() {
        return ((FunartyApplication) getApplication()).getLocalDeviceId();
    }

    /**
     * Empty here. Reloads that come from syncs, passed turns and dismissed dialogs redraw nothing
     * unless a screen overrides this method.
     */
    @Override
    public void reloadUi() {

    }

    public void setSyncingGameFromBackground(boolean syncingGameFromBackground) {
        this.syncingGameFromBackground = syncingGameFromBackground;
    }

    public void updateGameStatus(boolean isGameRunning) {
        SharedPreferences gameSharedPreferences = getApplication().getSharedPreferences("gameSharedPreferences", MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory value changes at once, so
        // isGameRunning sees it right away.
        gameSharedPreferences.edit().putBoolean("isGameRunning", isGameRunning).apply();
    }

    public boolean isGameRunning() {
        SharedPreferences gameSharedPreferences = getApplication().getSharedPreferences("gameSharedPreferences", MODE_PRIVATE);
        return gameSharedPreferences.getBoolean("isGameRunning", false);
    }

    public void connectionEstablished() {
        if (resumingGameDialog != null && resumingGameDialog.isVisible()) {
            resumingGameDialog.dismiss();
        }
        navigateToCurrentGameStage();
    }

    /**
     * Does nothing until a teams list exists. Unless the screen is already StartTurnActivity, it
     * launches that screen, then launches the stage's screen after it, then finishes itself. For
     * example, from MainActivity at TURN_FINISH it opens StartTurnActivity, then the scores
     * screen, and closes MainActivity. NONE opens only StartTurnActivity.
     */
    protected void navigateToCurrentGameStage() {
        if (TeamsHandler.getInstance().hasTeamsList()) {

            boolean reloadingStartTurnActivity = this instanceof StartTurnActivity;

            if (!reloadingStartTurnActivity) {
                navigator.navigateToStartTurnActivity(this);
            }

            GameStage gameStage = GameSessionHandler.getInstance().getGameStage();

            switch (gameStage) {
                case TURN_FINISH: {
                    navigator.navigateToScoresActivity(this);
                    break;
                }
                case WINNER_FOUND: {
                    navigator.navigateToTrophyActivity(this);
                    break;
                }
                case READY_TEAMS: {
                    navigator.navigateToTeamsListActivity(this, false, false);
                    break;
                }
                case NONE:
                default: {

                }
            }

            // StartTurnActivity stays and redraws instead of finishing, since it would otherwise
            // close the screen just reopened.
            if (reloadingStartTurnActivity) {
                reloadUi();
            } else {
                finish();
            }
        }
    }

    public void receivedObject(Object object) {
        if (object instanceof Team) {

            TeamsHandler.getInstance().addTeam((Team) object, getLocalDeviceId(), false);
        } else if (object instanceof TeamMember) {
            // In quick multi-device mode, members go to QuickGameObservable's observers instead of
            // the teams handler.
            if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.QUICK_MULTI_DEVICE) {
                QuickGameObservable.getInstance().notifyTeamMemberAdded(object);
            } else {
                TeamsHandler.getInstance().addTeamMember((TeamMember) object);
            }
        } else if (object instanceof Question) {
            GameSessionHandler.getInstance().setCurrentQuestion((Question) object);
        } else if (object instanceof GameSyncObject) {
            GameSyncObject gameSync = (GameSyncObject) object;

            // A sync at stage NONE is ignored entirely. A stage name that GameStage does not have
            // makes valueOf throw.
            if (GameStage.valueOf(gameSync.getGameStage()) != GameStage.NONE) {

                // The stage is read before syncGame overwrites it, so the branch below can tell
                // whether the stage changed.
                GameStage previousStage = GameSessionHandler.getInstance().getGameStage();

                // The local teams are replaced only when the sync lists more teams than are
                // available here, or this device has no team. For example, a sync with 3 teams
                // while 2 are available replaces them.
                if (gameSync.getTeamsList().size() > TeamsHandler.getInstance().getAvailableTeams().size()
                        || TeamsHandler.getInstance().getDeviceTeam() == null) {

                    TeamsHandler.getInstance().syncWithTeamsList(gameSync.getTeamsList(), ((FunartyApplication) getApplication()).getDeviceTeamUniqueId());
                }

                GameSessionHandler.getInstance().syncGame(gameSync);

                // The first sync, or any sync on MainActivity, goes through connectionEstablished.
                // A sync at the same stage only redraws, and a sync at a new stage navigates
                // there.
                if (previousStage == GameStage.NONE || this instanceof MainActivity) {
                    connectionEstablished();
                } else if (previousStage == GameSessionHandler.getInstance().getGameStage()) {
                    reloadUi();
                } else {
                    syncingGameFromBackground = false;
                    navigateToCurrentGameStage();
                }
            }
        } else if (object instanceof GameReward) {
            GameSessionHandler.getInstance().addPendingReward((GameReward) object);
        } else if (object instanceof BroadcastObject) {
            parseBroadcastObject((BroadcastObject) object);
        }
    }

    /**
     * Strings not listed here are ignored.
     */
    public void receivedNotification(String textNotification) {
        switch (textNotification) {
            case "@syncTeamsNotification@": {
                sendListCurrentTeams(TeamsHandler.getInstance().getTeamsList());
                break;
            }
            case "@playFinishedNotification@": {
                GameStagesObservable.getInstance().notifyPlayFinished();
                break;
            }
            case "@turnFinishedNotification@": {
                GameStagesObservable.getInstance().notifyTurnFinished();
                break;
            }
            case "@requestDisplayMetrics@": {
                GameStagesObservable.getInstance().notifySendDisplayMetrics();
                break;
            }
            case "@playStartedNotification@": {
                GameStagesObservable.getInstance().notifyPlayStarted();
                break;
            }
            case "@backToGameSyncNotification@":
                // A resume request is answered by the device that created this device's team or by
                // the host. A plain sync request is answered only by the host.
                if (isGameRunning() && (isCreatorDevice() || isHostingDevice())) {
                    sendObject(GameSessionHandler.getInstance().buildGameSyncObject());
                }
                break;
            case "@gameSyncNotification@":
                if (isGameRunning() && isHostingDevice()) {
                    sendObject(GameSessionHandler.getInstance().buildGameSyncObject());
                }
                break;
            case "@quickGameSyncTeamMembers@":
                QuickGameObservable.getInstance().notifyGameSyncRequest();
                break;
        }
    }

    /**
     * Maps each notification name to a code from 0 to 3, and an unknown name gets -1 and does
     * nothing. Every payload is read as a String, so another payload type makes the cast throw.
     */
    public void parseBroadcastObject(BroadcastObject broadcastObject) {

        String notification = broadcastObject.getNotification();

        int notificationCode = -1;
        switch (notification) {
            case "@playerEditedNotification@":
                notificationCode = 1;
                break;
            case "@teamDismissedNotification@":
                notificationCode = 0;
                break;
            case "@playerRemovedNotification@":
                notificationCode = 2;
                break;
            case "@removeTeamNotification@":
                notificationCode = 3;
                break;
        }

        switch (notificationCode) {
            case 0: {
                // A payload that is not a decimal number makes Long.valueOf throw.
                long dismissedTeamUniqueId = Long.valueOf((String) broadcastObject.getObject());
                TeamsHandler.getInstance().updateTeamAvailability(dismissedTeamUniqueId, false);
                // A team that leaves while in turn passes its turn on, as "continue" does.
                Team turnTeam = GameSessionHandler.getInstance().getCurrentTurnTeam();
                // For example, if team 42 is dismissed while it holds the turn, the turns are
                // recalculated and the screen redraws for the next team.
                if (isGameRunning() && turnTeam != null && turnTeam.getUniqueId() == dismissedTeamUniqueId) {
                    GameSessionHandler.getInstance().calculateTurnsAndRounds();
                    reloadUi();
                }
                if (connectivityDialogFragment != null && connectivityDialogFragment.isVisible()) {

                    // Closes the disconnection dialog only when it belongs to the dismissed team;
                    // a dialog for another team stays up.
                    if (connectivityDialogFragment.getTeam().getUniqueId() == dismissedTeamUniqueId) {
                        connectivityDialogFragment.dismiss();
                        connectivityDialogFragment = null;
                    }
                }

                // If dismissal leaves too few teams to play, the running game offers only the way
                // out in showTeamsUnavailableDialog.
                if (!TeamsHandler.getInstance().isGamePlayable() && isGameRunning()) {
                    showTeamsUnavailableDialog();
                }
                break;
            }

            case 1: {
                Object parsedObject = DataParser.parseReceivedObject((String) broadcastObject.getObject());
                if (parsedObject instanceof TeamMember) {
                    TeamsHandler.getInstance().updateTeamMember((TeamMember) parsedObject);
                }
                break;
            }

            case 2: {
                String playerId = (String) broadcastObject.getObject();
                TeamsHandler.getInstance().removeTeamMemberById(playerId);
                break;
            }

            case 3: {
                String teamUniqueId = (String) broadcastObject.getObject();
                TeamsHandler.getInstance().removeTeamById(teamUniqueId, this);
                break;
            }
            default: {

            }
        }
    }

    // Resume game
    private void resumePreviousGame() {
        // A node with links asks for a sync at once. A missing node is restarted. A node without
        // links does nothing here. In every case startLookingForGameSync repeats the request after
        // 2000 ms.
        Node node = ((FunartyApplication) getApplication()).getGeneralNode();
        if (node != null) {
            if (node.getLinks().size() > 0) {
                broadcastObject("@backToGameSyncNotification@");
            }
        } else {
            ((FunartyApplication) getApplication()).restartNode(this);
        }

        showResumingGameDialog(60);

        startLookingForGameSync();
    }

    private void showResumingGameDialog(int timeout) {
        // This activity is the listener, so the dialog's dismissal, whether by timeout or by
        // connectionEstablished, reaches onDismiss.
        resumingGameDialog = showLoadingDialog(this.getString(R.string.waiting_to_resume_game), timeout, this);
    }

    /**
     * After 2000 ms, asks linked devices for a game sync; with no links it restarts the node (with
     * no node, as after a retry's reset, there is none to restart until a screen makes one) and
     * tries again every 10000 ms until links exist. Retries stop once a request is sent or this
     * screen is destroyed, not when the sync arrives.
     */
    private void startLookingForGameSync() {
        gameSyncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Node node = ((FunartyApplication) getApplication()).getGeneralNode();
                        if (node != null && node.getLinks().size() > 0) {
                            broadcastObject("@backToGameSyncNotification@");
                        } else {
                            ((FunartyApplication) getApplication()).restartNode(BaseActivity.this);
                            // this is the inner runnable, so each retry repeats only the link
                            // check, without the outer 2000 ms step.
                            gameSyncHandler.postDelayed(this, 10000);
                        }
                    }
                });
            }
        }, 2000);
    }

    protected boolean shouldShowWelcomeCoachMark() {
        SharedPreferences coachMarksPreferences = getSharedPreferences(COACH_MARKS_PREFERENCES, MODE_PRIVATE);
        return coachMarksPreferences.getBoolean(SHOW_WELCOME_COACH_MARK, true);
    }

    /**
     * Observers can be called from any thread, so all handling is moved to the UI thread. From
     * GameStagesObservable, only DeviceConnectivityStatus values are handled here.
     */
    @Override
    public void update(final Observable observable, final Object arg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (observable instanceof CommsObservable) {

                    if (arg instanceof String) {
                        receivedNotification((String) arg);
                    } else {
                        receivedObject(arg);
                    }
                } else if (observable instanceof GameStagesObservable) {
                    if (arg instanceof DeviceConnectivityStatus) {
                        updateConnectivityDialog((DeviceConnectivityStatus) arg);
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogFragment dialogFragment) {
        if (dialogFragment == connectivityDialogFragment) {
            connectivityDialogFragment = null;
            // The screen shows the turn again, which "continue" may have passed on.
            reloadUi();
        }
        // equals on the dismissed fragment is false while resumingGameDialog is still null. If the
        // wait ends with no teams list, the user can retry, which resets the node first, or end
        // the game. connectionEstablished dismisses this dialog only after a sync, so that path
        // finds a teams list and shows no alert.
        if (dialogFragment.equals(resumingGameDialog) && !TeamsHandler.getInstance().hasTeamsList()) {
            showSimpleAlert(
                    getString(R.string.failed_to_resume_game),
                    getString(R.string.failed_to_resume_game_message),

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((FunartyApplication) getApplication()).resetGeneralNode();
                            resumePreviousGame();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishGame();
                        }
                    }
            );
        } else if (dialogFragment instanceof ConnectionWarningDialogFragment && Util.hasAnyConnectionAvailable(this)) {

            if (isGameRunning()) {
                if (this instanceof MainActivity) {
                    checkPreviousGameStatus();
                } else {
                    showResumingGameDialog(5);

                    startLookingForGameSync();
                }
            } else {
                ((FunartyApplication) getApplication()).restartNode(this);
            }
        }
    }

    /**
     * May return null, as resumePreviousGame and the sync retries allow.
     */
    public Node getGeneralNode() {
        return ((FunartyApplication) getApplication()).getGeneralNode();
    }

    public boolean isHostingDevice() {
        SharedPreferences deviceSharedPreferences = getApplication().getSharedPreferences("deviceSharedPreferences", MODE_PRIVATE);
        // The local id comes from "deviceId" in the device preferences, defaulting to "0" when it
        // is absent.
        return GameSessionHandler.getInstance().getHostDeviceId().equals(deviceSharedPreferences.getString("deviceId", "0"));
    }

    private boolean isCreatorDevice() {
        // Without a device team, this device never counts as the creator.
        if (TeamsHandler.getInstance().getDeviceTeam() != null) {
            return TeamsHandler.getInstance().getDeviceTeam().getCreatorDeviceId().equals(getLocalDeviceId());
        }

        return false;
    }

    public Navigator getNavigator() {
        return navigator;
    }
}

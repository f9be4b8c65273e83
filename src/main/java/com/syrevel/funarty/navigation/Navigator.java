package com.syrevel.funarty.navigation;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.GameStartupActivity;
import com.syrevel.funarty.activity.GamesWheelActivity;
import com.syrevel.funarty.activity.QuickGameActivity;
import com.syrevel.funarty.activity.ScoresActivity;
import com.syrevel.funarty.activity.StartTurnActivity;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.activity.TeamsManagementActivity;
import com.syrevel.funarty.activity.TrophyActivity;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.TeamMember;

import javax.inject.Singleton;

/**
 * Class responsible for navigation
 */

@Singleton
public class Navigator {

    /**
     * Built once in the constructor and reused for every animated navigation, so all animated
     * transitions share the same out/in animation pair.
     */
    private Bundle mTransitionAnimBundle;

    public Navigator(final Context context) {
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, R.anim.activity_transition_out, R.anim.activity_transition_in);
        mTransitionAnimBundle = activityOptions.toBundle();
    }

    /**
     * Navigate to detail screen of team management (create/edit)
     *
     * @param context instance of calling context
     * @param type    fragment type
     */
    public void navigateToTeamManagementActivity(Context context, final TeamCreationActivity.TeamManagementFragmentType type) {
        // Delegates with team id 0 and no transition animation; 0 is passed through to the calling
        // intent as is.
        navigateToTeamManagementActivity(context, type, 0, false);
    }

    /**
     * Navigate to detail screen of team management (create/edit)
     *
     * @param context instance of calling context
     * @param type    fragment type
     */
    public void navigateToTeamManagementActivity(Context context, final TeamCreationActivity.TeamManagementFragmentType type, long teamId, boolean withTransitionAnim) {
        // A null context makes every navigate method a silent no-op rather than throwing.
        if (context != null) {
            Intent callingIntent = TeamCreationActivity.getCallingIntent(context, type, teamId);
            // The animation bundle is only applied when requested; passing null starts the
            // activity with the default transition.
            context.startActivity(callingIntent, withTransitionAnim ? mTransitionAnimBundle : null);
        }
    }

    /**
     * Navigate to team list screen
     *
     */
    public void navigateToTeamsListActivity(Context context, final boolean isGameStarting, boolean withTransitionAnim) {
        if (context != null) {
            Intent callingIntent = TeamsListActivity.getCallingIntent(context, isGameStarting);
            context.startActivity(callingIntent, withTransitionAnim ? mTransitionAnimBundle : null);
        }
    }

    /**
     * Navigate to teams management screen
     *
     * @param context instance of calling context
     */
    public void navigateToTeamsManagementActivity(Context context) {
        if (context != null) {
            // Started without the shared transition bundle, unlike the games wheel.
            context.startActivity(new Intent(context, TeamsManagementActivity.class));
        }
    }

    /**
     * Navigate to the main game screen
     *
     * @param context instance of calling context
     */
    public void navigateToMainGamesWheelActivity(Context context) {
        if (context != null) {
            Intent intent = GamesWheelActivity.getCallingIntent(context);
            // Always animated, regardless of caller.
            context.startActivity(intent, mTransitionAnimBundle);
        }
    }

    /**
     * Navigate to game startup screen
     *
     * @param context instance of calling context
     */
    public void navigateToGameStartupActivity(Context context, GameModel gameModel) {
        if (context != null) {
            Intent intent = GameStartupActivity.getCallingIntent(context);
            // NO_ANIMATION suppresses the system transition so this screen appears instantly.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The key "gameTypeExtra" must match what GameStartupActivity reads;
            // navigateToInGameFragment uses the same key.
            intent.putExtra("gameTypeExtra", gameModel);
            context.startActivity(intent);
        }
    }

    /**
     * Navigate to scores screen
     *
     * @param activity instance of calling context
     */
    public void navigateToScoresActivity(BaseActivity activity) {
        if (activity != null) {
            Intent intent = ScoresActivity.getCallingIntent(activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // REORDER_TO_FRONT brings an existing ScoresActivity forward instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Routed through the private helper so the start is skipped when the calling activity
            // is finishing or destroyed.
            startActivity(intent, activity);
        }
    }

    /**
     * Navigate to start turn screen
     *
     * @param context instance of calling context
     */
    public void navigateToStartTurnActivity(Context context) {
        if (context != null) {
            Intent intent = StartTurnActivity.getCallingIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    /**
     * Navigate to drawing board screen
     *
     * @param context instance of calling context
     */
    public void navigateToDrawingBoardActivity(Context context, final DrawingBoardActivity.BoardType boardType) {
        if (context != null) {
            Intent intent = DrawingBoardActivity.getCallingIntent(context, boardType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // CLEAR_TOP finishes any activities above an existing DrawingBoardActivity so the
            // board is reused, not duplicated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Navigate to in-game screen
     *
     * @param activity instance of calling activity
     */
    public void navigateToInGameFragment(BaseActivity activity, TeamMember selectedMember, GameModel gameModel) {
        // Only a null member is checked; a null activity would throw on getApplication below.
        if (selectedMember == null) {
            Log.e("Navigator", "Could not navigate to InGameFragment - selectedMember is null!");
        } else {
            String memberDeviceId = selectedMember.getMemberDeviceId();
            String deviceId = ((FunartyApplication) activity.getApplication()).getLocalDeviceId();
            // Navigation only happens on the device whose id matches the selected member; on other
            // devices this call does nothing. deviceId must be non-null here or equals throws.
            if (deviceId.equals(memberDeviceId)) {
                Intent intent = GameStartupActivity.getCallingIntent(activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("gameTypeExtra", gameModel);
                // Same extras as navigateToGameStartupActivity plus the selected member under
                // "selectedMemberExtra".
                intent.putExtra("selectedMemberExtra", selectedMember);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Navigate to trophy board screen
     *
     * @param context instance of calling context
     */
    public void navigateToTrophyActivity(Context context) {
        if (context != null) {
            Intent intent = TrophyActivity.getCallingIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    /**
     * Navigate to quick game activity
     *
     * @param context instance of calling context
     */
    public void navigateToQuickGameActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, QuickGameActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Navigate to draw and guess activity
     *
     * @param context instance of calling context
     */
    public void navigateToDrawAndGuessActivity(Context context) {
        // Same as passing a null bundle, so no extras are added.
        navigateToDrawAndGuessActivity(context, null);
    }

    /**
     * Navigate to draw and guess activity with bundle extra
     *
     * @param context instance of calling context
     * @param bundle  optional bundle to be passed to activity
     */
    public void navigateToDrawAndGuessActivity(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, DrawAndGuessActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    private void startActivity(Intent intent, Activity callingActivity) {
        // Starting an activity from a finishing or destroyed one is skipped silently.
        if (!callingActivity.isFinishing() && !callingActivity.isDestroyed()) {
            callingActivity.startActivity(intent);
        }
    }
}

/*
 * Fixed notification tokens, each a name wrapped in "@", which DataParser treats as a notification
 * whenever the received text lacks "objectName".
 */
package com.syrevel.funarty.helper;

/**
 * Class containing all of the app Notifications
 */
public class FunartyNotification {

    public static final String SYNC_TEAMS_NOTIFICATION = "@syncTeamsNotification@";
    public static final String ADD_TEAM_NOTIFICATION = "@addTeamNotification@";
    public static final String REMOVE_TEAM_NOTIFICATION = "@removeTeamNotification@";
    public static final String QUICK_GAME_SYNC_TEAM_MEMBERS = "@quickGameSyncTeamMembers@";
    public static final String PLAY_STARTED_NOTIFICATION = "@playStartedNotification@";
    public static final String PLAY_FINISHED_NOTIFICATION = "@playFinishedNotification@";
    public static final String TEAM_CREATED_NOTIFICATION = "@teamCreatedNotification@";
    public static final String TEAM_DISMISSED_NOTIFICATION = "@teamDismissedNotification@";
    public static final String REQUEST_DISPLAY_METRICS_NOTIFICATION = "@requestDisplayMetrics@";
    public static final String REQUEST_CURRENT_DRAWING_NOTIFICATION = "@requestCurrentDrawing@";
    public static final String DELETE_DRAWING_NOTIFICATION = "@deleteDrawingNotification@";
    public static final String UNDO_DRAWING_STEP_NOTIFICATION = "@undoDrawingStepNotification@";
    public static final String TURN_FINISHED_NOTIFICATION = "@turnFinishedNotification@";
    public static final String RESTART_GAME_NOTIFICATION = "@restartGameNotification@";
    public static final String FOUND_WINNER_NOTIFICATION = "@foundWinnerNotification@";
    public static final String QUESTION_DIFFICULTY_SELECTED_NOTIFICATION = "@questionDifficultySelectedNotification@";
    public static final String GAME_SYNC_NOTIFICATION = "@gameSyncNotification@";
    public static final String BACK_TO_GAME_SYNC_NOTIFICATION = "@backToGameSyncNotification@";
    public static final String PLAYER_SELECTED_NOTIFICATION = "@playerSelectedNotification@";
    public static final String PLAYER_EDITED_NOTIFICATION = "@playerEditedNotification@";
    public static final String PLAYER_REMOVED_NOTIFICATION = "@playerRemovedNotification@";
}

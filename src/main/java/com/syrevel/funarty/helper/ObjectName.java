/*
 * Values that DataParser.parseReceivedObject compares, case-sensitively, with the JSON
 * "objectName" key to pick the Gson target class.
 */
package com.syrevel.funarty.helper;

/**
 * Names used to identify serialized objects
 */
public class ObjectName {
    /**
     * Each value must equal the objectName field of its class.
     */
    public static final String TEAM = "Team";
    public static final String TEAM_MEMBER = "TeamMember";
    public static final String DRAWING_POINT = "DrawingPoint";
    public static final String DRAWING_SETTINGS = "DrawingSettings";
    public static final String DRAWING = "Drawing";
    public static final String FUNARTY_DISPLAY_METRICS = "FunartyDisplayMetrics";
    public static final String QUESTION = "Question";
    public static final String TEAM_SCORES_LIST = "TeamScoresList";
    public static final String GAME_SYNC_OBJECT = "GameSyncObject";
    public static final String BROADCAST_OBJECT = "BroadcastObject";
    /**
     * No case in parseReceivedObject matches this or BONUS_POINTS, so such frames yield a plain
     * new Object().
     */
    public static final String ROLLED_DICE = "RolledDice";
    public static final String BONUS_POINTS = "BonusPoints";
    public static final String GAME_REWARD = "GameReward";
}

package com.syrevel.funarty.helper;

import java.util.HashMap;

/**
 * The integer values are what GameSyncObject stores and sends, so changing them breaks
 * compatibility with other devices.
 */
public enum GameStage {
    NONE(0),
    READY_TEAMS(1),
    TURN_START(2), //Used when a new Turn starts
    DRAWING(3), //Drawing game stage
    TURN_FINISH(4), //Turn finished
    WINNER_FOUND(5); //Winner Found


    private int value;
    private static HashMap<Integer, GameStage> map = new HashMap<>();

    GameStage(int value) {
        this.value = value;
    }

    static {
        for (GameStage type : GameStage.values()) {
            map.put(type.value, type);
        }
    }

    /**
     * An integer with no matching stage returns null rather than throwing.
     */
    public static GameStage valueOf(int gameStage) {
        return map.get(gameStage);
    }

    public int getValue() {
        return value;
    }
}

/*
 * Reward availability modes with fixed int codes, stored as ints in GameSyncObject.
 */
package com.syrevel.funarty.helper;

import java.util.HashMap;

public enum RewardAvailability {
    NONE(0),
    ALWAYS(1),
    EVERY_ROUND_START(2),
    EVERY_TWO_ROUNDS(3);


    private int value;
    private static HashMap<Integer, RewardAvailability> map = new HashMap<>();

    RewardAvailability(int value) {
        this.value = value;
    }

    static {
        // Filled here because an enum constructor cannot touch this static map.
        for (RewardAvailability type : RewardAvailability.values()) {
            map.put(type.value, type);
        }
    }

    /**
     * Unknown codes such as 4 give null.
     */
    public static RewardAvailability valueOf(int rewardAvailability) {
        return map.get(rewardAvailability);
    }

    public int getValue() {
        return value;
    }
}

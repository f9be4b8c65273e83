/*
 * Holds RewardType and Reward, whose fixed codes from 0 to 10 are what gets stored. valueOf(int)
 * maps a stored code back to its constant.
 */
package com.syrevel.funarty.model;

/**
 * The rewards a team can win during a game, stored in GameReward by their int value.
 */
public class FunartyReward {

    public enum RewardType {
        TIME, POINTS
    }

    public enum Reward {
        ONE_POINT(0),
        ONE_POINT_ONE_REWARD(1),
        THREE_POINTS(2),
        FIVE_POINTS(3),
        SMOOTH_SAIL(4),
        EXTRA_TEN_SECONDS(5),
        EXTRA_TWENTY_SECONDS(6),
        LESS_TEN_SECONDS(7),
        STEAL_ONE_POINT(8),
        STEAL_THREE_POINTS(9),
        STEAL_FIVE_POINTS(10);

        private final int value;

        Reward(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in order; an unknown code such as 11 throws instead of returning null.
         */
        public static Reward valueOf(int value) {
            for (Reward reward : values()) {
                if (reward.value == value) {
                    return reward;
                }
            }
            throw new IllegalArgumentException("Unknown reward " + value);
        }
    }
}

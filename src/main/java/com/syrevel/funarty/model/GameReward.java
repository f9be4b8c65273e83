/*
 * Records one reward given to a team. It holds an integer reward kind, the receiving team's id, a
 * video flag and its own random id. isStealReward maps the integer through FunartyReward.Reward to
 * recognise point-stealing rewards.
 */
package com.syrevel.funarty.model;

import java.util.Random;

public class GameReward extends FunartyModel {

    public final String objectName = "GameReward";

    private int rewardType;
    private long teamUniqueId;
    private boolean isVideoReward;
    private long uniqueId;

    public GameReward(final int rewardType, final long teamUniqueId){

        // The id comes from a fresh random long and is not checked against other rewards.
        this.uniqueId = new Random().nextLong();
        this.rewardType = rewardType;
        this.teamUniqueId = teamUniqueId;
    }

    /**
     * The only constructor that sets the video flag; the other one leaves it false.
     */
    public GameReward(final int rewardType, final long teamUniqueId, final boolean isVideoReward){

        this.uniqueId = new Random().nextLong();
        this.rewardType = rewardType;
        this.teamUniqueId = teamUniqueId;
        this.isVideoReward = isVideoReward;
    }

    //GETTERS AND SETTERS
    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public long getTeamUniqueId() {
        return teamUniqueId;
    }

    public void setTeamUniqueId(long teamUniqueId) {
        this.teamUniqueId = teamUniqueId;
    }

    public boolean isVideoReward() {
        return isVideoReward;
    }

    public boolean isStealReward(){

        // Converts the stored integer with FunartyReward.Reward.valueOf, then returns true only
        // for the three steal kinds; every other kind falls through to false.
        switch (FunartyReward.Reward.valueOf(rewardType)){

            case STEAL_ONE_POINT:
            case STEAL_THREE_POINTS:
            case STEAL_FIVE_POINTS:
                return true;
        }

        return false;
    }

    public void setVideoReward(boolean videoReward) {
        isVideoReward = videoReward;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }
}

/*
 * Pairs a team id with a score. Both are set once in the constructor and have no setters.
 */
package com.syrevel.funarty.model;

public class TeamScore extends FunartyModel {

    private long teamId;
    private int score;

    public TeamScore(long teamId, int score) {
        this.teamId = teamId;
        this.score = score;
    }

    public long getTeamId() {
        return teamId;
    }

    public int getScore() {
        return score;
    }
}

/*
 * Serializable team state: name, avatar, members, score, availability, the last dice roll and ids.
 * Both named constructors derive the id from the current time plus a random offset and mark the
 * team available. The score never drops below zero, and dice reads fall back to 0 when no roll
 * object is present.
 */
package com.syrevel.funarty.model;

import com.syrevel.funarty.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Team extends FunartyModel {

    public final String objectName = "Team";

    private long uniqueId;
    private String creatorDeviceId;

    private String teamName;
    private TeamAvatar teamAvatar;
    private int currentScore;
    private List<TeamMember> memberList;
    private RolledDice rolledDice;
    private long creationTime;
    private boolean available;

    public Team() {

        this.memberList = new ArrayList<>();
        // A (0,0) roll gives zero value and time before any real roll.
        rolledDice = new RolledDice(0,0);
    }

    public Team(String teamName, TeamAvatar teamAvatar, List<TeamMember> teamMembers) {

        this.memberList = new ArrayList<>();
        this.rolledDice = new RolledDice(0,0);
        this.teamName = teamName;
        this.teamAvatar = teamAvatar;
        // Replaces the empty list with the caller's list, shared rather than copied.
        this.memberList = teamMembers;
        // Time from Util.getCurrentUnixTime plus a random 0 to 99999, so a time of 5000 with a
        // draw of 42 gives 5042.
        this.uniqueId = Util.getCurrentUnixTime() + (new Random().nextInt(100000));
        this.creationTime = Util.getCurrentUnixTime();
        this.available = true;
    }

    /**
     * Starts with an empty member list and records which device created the team.
     */
    public Team(String creatorDeviceId, String teamName, TeamAvatar teamAvatar) {

        this.memberList = new ArrayList<>();
        this.rolledDice = new RolledDice(0,0);
        this.creatorDeviceId = creatorDeviceId;
        this.teamName = teamName;
        this.teamAvatar = teamAvatar;
        this.uniqueId = Util.getCurrentUnixTime() + (new Random().nextInt(100000));
        this.creationTime = Util.getCurrentUnixTime();
        this.available = true;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getCreatorDeviceId() {
        return creatorDeviceId;
    }

    public void setCreatorDeviceId(String creatorDeviceId) {
        this.creatorDeviceId = creatorDeviceId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public TeamAvatar getTeamAvatar() {

        // Returns a new empty avatar without storing it, so a later setter is still needed to keep
        // one.
        if(teamAvatar == null)
            return new TeamAvatar("","");

        return teamAvatar;
    }

    public void setTeamAvatar(TeamAvatar teamAvatar) {
        this.teamAvatar = teamAvatar;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void addToCurrentScore(int scoreDelta){

        // Clamps at zero: a score of 3 with a delta of -5 becomes 0, not -2.
        this.currentScore = Math.max(0, currentScore + scoreDelta);
    }

    public List<TeamMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TeamMember> memberList) {
        this.memberList = memberList;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getRolledDiceValue(){

        // Falls back to 0 when no roll object is held.
        if(rolledDice != null)
            return rolledDice.getRolledDiceValue();

        return 0;
    }

    public void setRolledDiceValue(int rolledDiceValue){


        // Stamps the roll with the current wall-clock milliseconds.
        this.rolledDice = new RolledDice(rolledDiceValue,new Date().getTime());
    }

    /**
     * Used when the roll time comes from elsewhere and must be kept as given.
     */
    public void setRolledDiceValue(int rolledDiceValue, long rolledDiceTime){

        this.rolledDice = new RolledDice(rolledDiceValue, rolledDiceTime);
    }

    public long getRolledDiceTime(){

        if(rolledDice != null)
            return rolledDice.getRolledDiceTimestamp();

        return 0;
    }
}

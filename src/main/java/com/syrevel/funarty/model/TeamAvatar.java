/*
 * Avatar made of an asset name and a colour value, both stored as strings. It can also hold a link
 * back to a Team.
 */
package com.syrevel.funarty.model;

public class TeamAvatar extends FunartyModel {

    /**
     * Set only through setTeam; the constructors leave it null.
     */
    private Team team;
    private String avatarAsset;
    private String avatarColorValue;

    public TeamAvatar() {
    }

    /**
     * Team.getTeamAvatar builds an unsaved instance with empty strings through this constructor.
     */
    public TeamAvatar(String avatarAsset, String avatarColorValue) {
        this.avatarAsset = avatarAsset;
        this.avatarColorValue = avatarColorValue;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getAvatarAsset() {
        return avatarAsset;
    }

    @SuppressWarnings("unused")
    public void setAvatarAsset(String avatarAsset) {
        this.avatarAsset = avatarAsset;
    }

    public String getAvatarColorValue() {
        return avatarColorValue;
    }

    @SuppressWarnings("unused")
    public void setAvatarColorValue(String avatarColorValue) {
        this.avatarColorValue = avatarColorValue;
    }
}

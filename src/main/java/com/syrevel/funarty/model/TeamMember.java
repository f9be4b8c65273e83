/*
 * Team member model that can be built several ways. It converts to and from a JSONObject with six
 * matching keys. A random-member builder fills in a generated name and a base64-encoded random
 * picture. The profile picture is stored as base64 text and decoded to a Bitmap on request.
 * Generated ids are the current time plus a random offset.
 */
package com.syrevel.funarty.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrevel.funarty.container.NamesContainerKt;
import com.syrevel.funarty.handler.TeamMemberHandler;
import com.syrevel.funarty.util.Util;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMember extends FunartyModel {

    public final String objectName = "TeamMember";

    private long uniqueId;
    private String memberDeviceId;
    private String name;
    private String profilePicture;
    private boolean randomPicture;
    private long teamUniqueId;

    /**
     * Leaves all fields of this instance at their defaults: null strings, zero ids and false.
     * buildObjectFromJSON returns such a member when parsing fails.
     */
    public TeamMember() {
        new TeamMember("","",null);
    }

    //region CONSTRUCTORS
    public TeamMember(String memberDeviceId, String name, String profilePicture, boolean randomPicture) {
        this.memberDeviceId = memberDeviceId;
        this.name = name;
        this.profilePicture = profilePicture;
        this.randomPicture = randomPicture;
        // Same scheme as Team ids: the current time plus a random 0 to 99999, with no uniqueness
        // check.
        this.uniqueId = Util.getCurrentUnixTime() + (new Random().nextInt(100000));
    }

    public TeamMember(long teamUniqueId, String memberDeviceId, String name, String profilePicture, boolean randomPicture) {
        this.memberDeviceId = memberDeviceId;
        this.name = name;
        this.profilePicture = profilePicture;
        this.randomPicture = randomPicture;
        this.teamUniqueId = teamUniqueId;
        this.uniqueId = Util.getCurrentUnixTime() + (new Random().nextInt(100000));
    }

    /**
     * The only constructor that takes an existing uniqueId instead of generating one.
     */
    public TeamMember(long uniqueId, String memberDeviceId, String name, String profilePicture, boolean randomPicture, long teamUniqueId) {
        this.uniqueId = uniqueId;
        this.memberDeviceId = memberDeviceId;
        this.name = name;
        this.profilePicture = profilePicture;
        this.randomPicture = randomPicture;
        this.teamUniqueId = teamUniqueId;
    }

    /**
     * randomPicture stays false and teamUniqueId stays 0 unless set afterwards.
     */
    public TeamMember(String memberDeviceId, String name, String profilePicture) {
        this.memberDeviceId = memberDeviceId;
        this.name = name;
        this.profilePicture = profilePicture;
        this.uniqueId = Util.getCurrentUnixTime() + (new Random().nextInt(100000));
    }
    //endregion

    //region INTERNAL METHODS
    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Bitmap getProfilePictureBitmap(){

        // Decodes the stored base64 text through Util on every call.
        return Util.getBitmapFromBase64(this.profilePicture);
    }

    public boolean isRandomPicture() {
        return randomPicture;
    }

    public void setRandomPicture(boolean randomPicture) {
        this.randomPicture = randomPicture;
    }

    public String getMemberDeviceId() {
        return memberDeviceId;
    }

    public void setMemberDeviceId(String memberDeviceId) {
        this.memberDeviceId = memberDeviceId;
    }

    public long getTeamUniqueId() {
        return teamUniqueId;
    }

    public void setTeamUniqueId(long teamUniqueId) {
        this.teamUniqueId = teamUniqueId;
    }
    //endregion


    //region PARSING HANDLERS

    public static JSONObject buildJSONFromObject(TeamMember teamMember) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uniqueId", teamMember.uniqueId);
            jsonObject.put("memberDeviceId", teamMember.memberDeviceId);
            jsonObject.put("name", teamMember.name);
            jsonObject.put("profilePicture", teamMember.profilePicture);
            jsonObject.put("randomPicture", teamMember.randomPicture);
            jsonObject.put("teamUniqueId", teamMember.teamUniqueId);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new JSONObject();
    }

    public static TeamMember buildObjectFromJSON(JSONObject jsonObject) {

        try {

            // All six keys are required; getString and getBoolean throw JSONException when one is
            // missing. The member keeps its uniqueId, by which teams find it.
            TeamMember teamMember = new TeamMember(jsonObject.getString("memberDeviceId"), jsonObject.getString("name"), jsonObject.getString("profilePicture"));
            teamMember.setUniqueId(jsonObject.getLong("uniqueId"));
            teamMember.setRandomPicture(jsonObject.getBoolean("randomPicture"));
            teamMember.setTeamUniqueId(jsonObject.getLong("teamUniqueId"));

            return teamMember;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a parse failure the caller gets a default member rather than null.
        return new TeamMember();
    }

    //endregion

    //region RANDOM BUILDER
    public static TeamMember buildRandomTeamMember(Context context, String memberDeviceId){

        // The picture is stored as base64 text so it fits the String field and the JSON form.
        Bitmap bitmapProfile = TeamMemberHandler.getRandomProfilePictureBitmap(context);
        String base64Bitmap = Util.getBase64StringFromBitmap(bitmapProfile);

        // The name comes from NamesContainerKt.randomTeamMemberName, and the three-argument
        // constructor generates the id.
        TeamMember teamMember = new TeamMember(memberDeviceId, NamesContainerKt.randomTeamMemberName(), base64Bitmap);
        teamMember.setRandomPicture(true);
        // A fixed team id of 100 is set here.
        teamMember.setTeamUniqueId(100);

        return teamMember;
    }
    //endregion
}

package com.syrevel.funarty.helper;

import com.syrevel.funarty.model.TeamMember;

import java.util.List;

/**
 * Tells that the device with this id linked or unlinked, with the members that play on it.
 */
public class DeviceConnectivityStatus {

    private final String deviceId;
    /**
     * Kept as passed, so later changes to the caller's list show here.
     */
    private final List<TeamMember> teamMembers;
    /**
     * False means the device unlinked.
     */
    private final boolean isConnected;

    public DeviceConnectivityStatus(String deviceId, List<TeamMember> teamMembers, boolean isConnected) {
        this.deviceId = deviceId;
        this.teamMembers = teamMembers;
        this.isConnected = isConnected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<TeamMember> getTeamMembers() {
        return teamMembers;
    }

    public boolean isConnected() {
        return isConnected;
    }
}

/*
 * Keeps the teams of a game session in memory as a lazily created singleton, together with the
 * team that belongs to this device. Teams come in through addTeam or syncWithTeamsList and are
 * merged by unique id. They are persisted with Paper under the key "teams", while this device's
 * team id is kept in shared preferences. Dice rolls set turn order: teams are sorted by value and
 * then by roll time, and on a tie the team that rolled later rolls again. Scores go to other
 * devices as a TeamScoresList and are applied back by id, while removals and connectivity changes
 * go out through the activity or GameStagesObservable.
 */
package com.syrevel.funarty.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.DeviceConnectivityStatus;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.model.TeamScore;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.observer.GameStagesObservable;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TeamsHandler {

    /**
     * Shared handler, created on the first getInstance call and dropped by resetInstance, so the
     * next call starts again with an empty list.
     */
    private static TeamsHandler instance;
    /**
     * Teams of the current session. getTeamsList returns this same list, so changes a caller makes
     * appear here, and changes made here appear to the caller.
     */
    private List<Team> teamsList;
    /**
     * Shared-preferences key under which assignDeviceTeamUniqueId writes this device's team id and
     * getDeviceTeamId reads it.
     */
    public static final String DEVICE_ASSIGNED_TEAM_KEY = "deviceAssignedTeam";
    public static final String DEVICE_ASSIGNED_TEAM_MEMBERS_KEY = "deviceAssignedTeamMembers";
    /**
     * Team owned by this device, set by setDeviceTeam or syncWithTeamsList; it is the reference
     * for duplicate removal, availability and dice-tie checks.
     */
    private Team deviceTeam;

    public static TeamsHandler getInstance() {
        if (instance == null) {
            instance = new TeamsHandler();
            // The list is created here rather than in a constructor, so a handler obtained from
            // getInstance always starts with an empty, non-null list.
            instance.teamsList = new ArrayList<>();
        }

        return instance;
    }

    public static void resetInstance(Context context) {
        if (instance == null) {
            return;
        }

        // These three calls change the Team objects themselves, so any screen or list still
        // holding them sees zeroed scores and dice and unavailable teams after the singleton is
        // dropped.
        instance.clearScores();
        instance.clearRolledDiceValue();
        instance.invalidateTeams();
        instance = null;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public void addTeam(Team team, String creatorDeviceId, boolean shouldSaveTeamList) {
        if (team == null) {
            return;
        }

        // An added or re-added team is always marked available, even when it replaces an entry
        // that had been marked unavailable.
        team.setAvailable(true);

        // Teams are matched by unique id only: a new id is appended, and for a known id updateTeam
        // copies the fields onto the entry already held.
        if (!containsTeam(teamsList, team)) {
            teamsList.add(team);
        } else {
            updateTeam(team, teamsList);
        }

        // With false, the team is neither persisted nor announced to observers as created.
        if (shouldSaveTeamList) {
            saveTeamsList(creatorDeviceId);
            GameStagesObservable.getInstance().notifyTeamCreated();
        }
    }

    public void addTeamMember(TeamMember teamMember) {
        if (teamMember == null) {
            return;
        }

        // A member whose team id is not in the list is dropped without notice.
        Team team = getTeamByUniqueId(teamMember.getTeamUniqueId());

        if (team == null) {
            return;
        }

        if (!teamContainsTeamMember(team, teamMember)) {
            team.getMemberList().add(teamMember);
        }

        // The list is re-sorted even when the member was already present, which keeps this
        // device's member last.
        sortTeamMembersArray(team.getMemberList());
    }

    /**
     * Moves the member with a null device id, which marks the member on this device, to the end.
     * Example: [X(null), A, B] becomes [A, B, X]. If several members have a null id, only the last
     * one found is moved.
     */
    private void sortTeamMembersArray(List<TeamMember> members) {
        TeamMember memberCurrentDevice = null;

        for (TeamMember member : members) {
            if (member.getMemberDeviceId() == null) {
                memberCurrentDevice = member;
            }
        }

        if (memberCurrentDevice != null) {
            members.remove(memberCurrentDevice);
            members.add(memberCurrentDevice);
        }
    }

    public List<Team> loadStoredTeams() {
        // Gives an empty list when nothing has been stored. Each stored team comes back with dice
        // value and score at 0 and marked available, so it carries no state from an earlier game.
        List<Team> storedTeams = Paper.book().read("teams", new ArrayList<Team>());

        for (Team team : storedTeams) {
            team.setRolledDiceValue(0);
            team.setCurrentScore(0);
            team.setAvailable(true);
        }

        return storedTeams;
    }

    public void saveTeamsList(String creatorDeviceId) {
        // With no teams in memory nothing is written, and the stored list stays as it was.
        if (teamsList == null || teamsList.size() == 0) {
            return;
        }

        List<Team> storedTeams = loadStoredTeams();

        for (Team team : teamsList) {
            // Only teams created by the given device are merged; teams from other devices stay
            // stored exactly as they were read.
            if (!team.getCreatorDeviceId().equals(creatorDeviceId)) {
                continue;
            }

            if (!containsTeam(storedTeams, team)) {
                storedTeams.add(team);
            } else {
                // updateTeam copies the in-memory score, members and name onto the stored copy.
                // The dice value is copied only when positive, and loadStoredTeams has just set
                // every stored value to 0.
                updateTeam(team, storedTeams);
            }
        }

        Paper.book().write("teams", storedTeams);
    }

    /**
     * Overwrites the stored list with the given teams as they are, with no merge and no reset.
     */
    public void saveTeamsList(List<Team> teams) {
        Paper.book().write("teams", teams);
    }

    public void clearScores() {
        for (Team team : teamsList) {
            team.setCurrentScore(0);
        }
    }

    public void clearRolledDiceValue() {
        for (Team team : teamsList) {
            team.setRolledDiceValue(0);
        }
    }

    /**
     * Unavailable teams drop out of getAvailableTeams and therefore out of the count in
     * isGamePlayable.
     */
    private void invalidateTeams() {
        for (Team team : teamsList) {
            team.setAvailable(false);
        }
    }

    /**
     * Keeps one team per creator device: every other team from existingTeam's creator is dropped,
     * and existingTeam's id is kept. The removals are collected first because removing inside the
     * for-each loop would throw ConcurrentModificationException.
     */
    public void trimTeamsList(Team existingTeam) {
        List<Team> teamsToRemove = new ArrayList<>();
        for (Team team : teamsList) {
            if (team.getCreatorDeviceId().equals(existingTeam.getCreatorDeviceId()) && team.getUniqueId() != existingTeam.getUniqueId()) {
                teamsToRemove.add(team);
            }
        }
        teamsList.removeAll(teamsToRemove);
    }

    /**
     * Applies the trimTeamsList rule to the device team, then broadcasts the id of each removed
     * team. Example: this device created teams 7 and 9 and deviceTeam is 9, so team 7 is removed
     * and one notification carrying "7" is sent.
     */
    public void removeDuplicatedTeamsByDevice(BaseActivity activity) {
        if (deviceTeam == null || teamsList == null) {
            return;
        }

        List<Team> teamsToRemove = new ArrayList<>();
        List<Team> teamListCopy = new ArrayList<>(teamsList);
        for (Team team : teamListCopy) {
            if (team.getUniqueId() != deviceTeam.getUniqueId() && team.getCreatorDeviceId().equals(deviceTeam.getCreatorDeviceId())) {
                teamsToRemove.add(team);
            }
        }
        teamsList.removeAll(teamsToRemove);

        if (teamsToRemove.size() > 0) {
            for (Team team : teamsToRemove) {
                activity.sendObject(new BroadcastObject("@removeTeamNotification@", String.valueOf(team.getUniqueId())));
            }
        }
    }

    /**
     * Copies the fields of team onto every entry of teamList with the same unique id. The entry
     * object itself is kept, so existing references to it stay valid.
     */
    private void updateTeam(Team team, List<Team> teamList) {
        for (Team currentTeam : teamList) {
            if (team.getUniqueId() == currentTeam.getUniqueId()) {
                currentTeam.setCurrentScore(team.getCurrentScore());
                currentTeam.setTeamAvatar(team.getTeamAvatar());
                currentTeam.setTeamName(team.getTeamName());
                currentTeam.setAvailable(team.isAvailable());
                // The members are copied into the team's own list, which screens such as the
                // members grid hold; the team passed in may be this same team.
                if (currentTeam.getMemberList() != team.getMemberList()) {
                    currentTeam.getMemberList().clear();
                    currentTeam.getMemberList().addAll(team.getMemberList());
                }
                currentTeam.setCreatorDeviceId(team.getCreatorDeviceId());
                // A non-positive dice value never overwrites a recorded roll. This keeps a roll
                // already stored from being cleared by an update that has not rolled yet. The
                // sender's roll time is kept, so a tie is rolled again by the team that rolled last.
                if (team.getRolledDiceValue() > 0) {
                    currentTeam.setRolledDiceValue(team.getRolledDiceValue(), team.getRolledDiceTime());
                }
            }
        }
    }

    /**
     * Finds the team whose id equals the one stored in shared preferences. A device with no stored
     * id reads 0, which matches only a team whose id is 0. Any exception is logged and returned as
     * null.
     */
    public Team loadCurrentTeam(Context context) {
        try {
            if (teamsList == null) {
                return null;
            }

            for (Team team : teamsList) {
                if (team.getUniqueId() == getDeviceTeamId(context)) {
                    return team;
                }
            }

            return null;
        } catch (Exception e) {
            Log.e("Failed load team", e.getMessage());
            return null;
        }
    }

    /**
     * Searches the teams in list order and returns the first member with the given id, or null if
     * none has it.
     */
    public TeamMember getTeamMemberById(long id) {
        if (teamsList == null) {
            return null;
        }

        for (Team team : teamsList) {
            if (team.getMemberList() == null) {
                // A team without a member list is skipped; a later team may hold the member.
                continue;
            }
            for (TeamMember member : team.getMemberList()) {
                if (member.getUniqueId() == id) {
                    return member;
                }
            }
        }

        return null;
    }

    /* BEGIN Helper methods */

    private boolean containsTeam(List<Team> teams, Team team) {
        // Identity is the unique id alone; names, members and all other fields are ignored.
        for (Team currentTeam : teams) {
            if (currentTeam.getUniqueId() == team.getUniqueId()) {
                return true;
            }
        }

        return false;
    }

    private boolean teamContainsTeamMember(Team team, TeamMember teamMember) {
        for (TeamMember member : team.getMemberList()) {
            if (teamMember.getUniqueId() == member.getUniqueId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sorts teams by dice value, highest first, and breaks ties by the earlier roll time. Example:
     * A rolled 6 at time 200, B rolled 6 at 150 and C rolled 3; the order is B, A, C.
     */
    public void sortTeamsByRolledDiceValue(List<Team> teams) {
        Collections.sort(teams, new Comparator<Team>() {
            @Override
            public int compare(Team team1, Team team2) {
                int byValue = Long.compare(team2.getRolledDiceValue(), team1.getRolledDiceValue());//Descending order
                // Equal values: the team that rolled first comes first on every device (the later
                // one rolls again), not each device's arrival order.
                return byValue != 0 ? byValue : Long.compare(team1.getRolledDiceTime(), team2.getRolledDiceTime());
            }
        });
    }

    /**
     * Sorts the shared list in place, so every holder of getTeamsList sees the new order.
     */
    public void sortTeamsByRolledDiceValue() {
        sortTeamsByRolledDiceValue(teamsList);
    }

    /**
     * Returns a new list, so removing from it leaves the team list untouched.
     */
    public List<Team> getAvailableTeams() {
        List<Team> availableTeams = new ArrayList<>();
        for (Team team : teamsList) {
            if (team.isAvailable()) {
                availableTeams.add(team);
            }
        }
        return availableTeams;
    }

    /**
     * Playable when at least two teams are available, or when every team is available (which
     * covers a single-team list), and the session is not over. Example: three teams with one
     * available gives 1, which is neither at least 2 nor equal to 3, so the result is false.
     */
    public boolean isGamePlayable() {
        List<Team> availableTeams = getAvailableTeams();
        return (teamsList != null && (availableTeams.size() >= 2 || availableTeams.size() == teamsList.size()) && !GameSessionHandler.getInstance().isGameOver());
    }

    /**
     * Every team needs at least one member and a positive dice value. An empty team list counts as
     * ready, because the loop then has nothing to reject.
     */
    public boolean areAllTeamsReady() {
        if (teamsList == null) {
            return false;
        }

        for (Team team : teamsList) {
            if (team.getMemberList() == null || team.getMemberList().size() == 0) {
                return false;
            }

            if (team.getRolledDiceValue() <= 0) {
                return false;
            }
        }

        return true;
    }

    public List<Team> getTeamsList() {
        return teamsList;
    }

    /* END Helper methods */

    /* BEGIN: Game Communication Methods */

    public Team getTeamByUniqueId(long uniqueId) {
        if (teamsList == null) {
            return null;
        }

        for (Team team : teamsList) {
            if (team.getUniqueId() == uniqueId) {
                return team;
            }
        }

        return null;
    }

    /**
     * Sends a single TeamScoresList holding one (team id, score) pair per team; fromTurnFinish is
     * passed with it unchanged.
     */
    public void broadcastTeamsResults(BaseActivity activity, boolean fromTurnFinish) {
        if (teamsList == null) {
            return;
        }

        List<TeamScore> teamScores = new ArrayList<>();
        for (Team team : teamsList) {
            teamScores.add(new TeamScore(team.getUniqueId(), team.getCurrentScore()));
        }

        activity.sendObject(new TeamScoresList(teamScores, fromTurnFinish));
    }

    /**
     * Applies received scores by team id. Ids not held here are ignored, and teams missing from
     * the message keep their score.
     */
    public void receivedTeamsScores(TeamScoresList teamScoresList) {
        if (teamsList == null) {
            return;
        }

        for (TeamScore teamScore : teamScoresList.getTeamScores()) {
            Team team = getTeamByUniqueId(teamScore.getTeamId());

            if (team != null) {
                team.setCurrentScore(teamScore.getScore());
            }
        }
    }

    /* END: Game Communication Methods */

    public long teamUniqueIdFromTeamMembers(List<TeamMember> teamMembers) {
        if (teamMembers == null || teamMembers.size() <= 0) {
            return 0;
        }

        return teamMembers.get(0).getTeamUniqueId();
    }

    /**
     * Does nothing until a device team has been set.
     */
    public void updateDeviceTeamAvailability(boolean isAvailable) {
        if (deviceTeam != null) {
            updateTeamAvailability(deviceTeam.getUniqueId(), isAvailable);
        }
    }

    public void updateTeamAvailability(long teamUniqueId, boolean isAvailable) {
        Team team = getTeamByUniqueId(teamUniqueId);
        if (team != null) {
            team.setAvailable(isAvailable);
        }
    }

    /**
     * Observers are told about a device only when at least one team member plays on it.
     */
    public void updateDeviceConnectivityStatus(String deviceId, boolean isConnected) {
        List<TeamMember> teamMembers = teamMembersForDevice(deviceId);

        if (teamMembers.size() > 0) {
            GameStagesObservable.getInstance().notifyConnectivityStatus(new DeviceConnectivityStatus(deviceId, teamMembers, isConnected));
        }
    }

    /**
     * Members with a null device id, such as this device's own, never match, so a null deviceId
     * always gives an empty list.
     */
    public List<TeamMember> teamMembersForDevice(String deviceId) {
        List<TeamMember> teamMembers = new ArrayList<>();
        for (Team team : teamsList) {
            if (team.getMemberList() == null) {
                continue;
            }
            for (TeamMember teamMember : team.getMemberList()) {
                if (teamMember == null || teamMember.getMemberDeviceId() == null) {
                    continue;
                }

                if (teamMember.getMemberDeviceId().equals(deviceId)) {
                    teamMembers.add(teamMember);
                }
            }
        }
        return teamMembers;
    }

    /**
     * Copies the name and picture fields onto every member with the same id in any team; the
     * member's team and device id stay unchanged.
     */
    public void updateTeamMember(TeamMember teamMember) {
        if (teamMember == null) {
            return;
        }

        for (Team team : teamsList) {
            for (TeamMember member : team.getMemberList()) {
                if (member.getUniqueId() == teamMember.getUniqueId()) {
                    member.setName(teamMember.getName());
                    member.setProfilePicture(teamMember.getProfilePicture());
                    member.setRandomPicture(teamMember.isRandomPicture());
                }
            }
        }
    }

    /**
     * Removes the last team with the given id unless that id is this device's stored team id.
     * teamId must parse as a long, or parseLong throws NumberFormatException.
     */
    public void removeTeamById(String teamId, Context context) {
        Team teamToRemove = new Team();
        Long deviceTeamId = getDeviceTeamId(context);

        for (Team team : teamsList) {
            if (team.getUniqueId() == Long.parseLong(teamId) && team.getUniqueId() != deviceTeamId) {
                teamToRemove = team;
            }
        }

        teamsList.remove(teamToRemove);
    }

    public void removeTeamMemberById(String teamMemberId) {
        if (teamMemberId == null) {
            return;
        }

        // The id must parse as a long. An id that matches no member yields null, which
        // removeTeamMember ignores.
        removeTeamMember(getTeamMemberById(Long.parseLong(teamMemberId)));
    }

    public void removeTeamMember(TeamMember teamMember) {
        if (teamMember == null) {
            return;
        }

        Team team = getTeamByUniqueId(teamMember.getTeamUniqueId());

        // When the member's team is not in the list, the removal runs on a new empty list and
        // changes nothing.
        removeTeamMember(teamMember, team != null ? team.getMemberList() : new ArrayList<TeamMember>());
    }

    /**
     * Matches by unique id, so a different object standing for the same member still finds the
     * held entry; the last match in the list is removed.
     */
    public void removeTeamMember(TeamMember teamMember, List<TeamMember> teamMembers) {
        TeamMember memberToRemove = new TeamMember();

        for (TeamMember member : teamMembers) {
            if (teamMember.getUniqueId() == member.getUniqueId()) {
                memberToRemove = member;
            }
        }

        teamMembers.remove(memberToRemove);
    }

    public boolean hasTeamsList() {
        return teamsList != null && teamsList.size() > 0;
    }

    /**
     * Takes the given list itself, not a copy. deviceTeam becomes the last team with the given id.
     * If none matches and no device team was set before, an empty list is used instead. A device
     * team set earlier stays set, and in that case the list is adopted even without the id.
     */
    public void syncWithTeamsList(List<Team> teamsList, long teamUniqueId) {
        for (Team team : teamsList) {
            if (team.getUniqueId() == teamUniqueId) {
                deviceTeam = team;
            }
        }

        if (deviceTeam == null) {
            this.teamsList = new ArrayList<>();
        } else {
            this.teamsList = teamsList;
        }
    }

    /**
     * Returns the first team with a different id, which is the opponent when there are two teams;
     * with no other team, currentTeam itself is returned.
     */
    public Team getOtherTeam(Team currentTeam) {
        for (Team team : teamsList) {
            if (currentTeam.getUniqueId() != team.getUniqueId()) {
                return team;
            }
        }

        return currentTeam;
    }

    /**
     * True when two or more of the team's members play on the given device, for example two
     * members that both have device id A.
     */
    public boolean isMultiPlayerDevice(String currentDeviceId, Team team) {
        int devicePlayers = 0;
        for (TeamMember member : team.getMemberList()) {
            // A member with a null device id matches no device, as in teamMembersForDevice.
            if (currentDeviceId.equals(member.getMemberDeviceId())) {
                devicePlayers++;
            }
        }

        return devicePlayers > 1;
    }

    /**
     * True when members play on at least the given number of distinct devices.
     */
    public boolean areAtLeastDevicesInPlay(int devices) {
        return areDevicesInPlay(devices, false);
    }

    /**
     * True only when the number of distinct devices is exactly the given number.
     */
    public boolean areDevicesInPlay(int devices) {
        return areDevicesInPlay(devices, true);
    }

    /**
     * Collects distinct device ids across all members of all teams. A null id counts as one
     * device, so this device's members are counted once. Example: members with ids A, null and A
     * give two devices.
     */
    private boolean areDevicesInPlay(int devices, boolean shouldDevicesMatch) {
        List<String> devicesPlaying = new ArrayList<>();

        Iterator<Team> iterator = teamsList.iterator();
        while (iterator.hasNext()) {
            for (TeamMember member : iterator.next().getMemberList()) {
                if (!devicesPlaying.contains(member.getMemberDeviceId())) {
                    devicesPlaying.add(member.getMemberDeviceId());
                }
            }
        }

        return shouldDevicesMatch ? devicesPlaying.size() == devices : devicesPlaying.size() >= devices;
    }

    /* BEGIN: Device Team Methods */

    public Team getDeviceTeam() {
        // fetchDeviceTeam only reads the field back, so this call never changes which team is the
        // device team.
        deviceTeam = fetchDeviceTeam();
        return deviceTeam;
    }

    /**
     * The field and the stored preference id are set first; addTeam then adds or merges the team,
     * saves it under this creator id and notifies observers that a team was created.
     */
    public void setDeviceTeam(Context context, Team localTeam, String creatorDeviceId) {
        deviceTeam = localTeam;
        assignDeviceTeamUniqueId(context, localTeam.getUniqueId());
        addTeam(localTeam, creatorDeviceId, true);
    }

    /**
     * The cast assumes the activity's Application is a FunartyApplication; any other type makes it
     * throw ClassCastException.
     */
    public String getDeviceId(Activity activity) {
        return ((FunartyApplication)activity.getApplication()).getLocalDeviceId();
    }

    private Team fetchDeviceTeam() {
        return deviceTeam;
    }

    /**
     * 0 means there is no device team or no roll yet.
     */
    public int getTeamRolledDiceValue() {
        return deviceTeam != null ? deviceTeam.getRolledDiceValue() : 0;
    }

    /**
     * True when another team rolled the same value and the device team's roll time is not earlier
     * than that team's, so the device team is the one to roll again. Example: the other team
     * rolled 4 at time 100 and this team rolled 4 at 130; the later time, 130, is this team's, so
     * the result is true. The first tie found decides.
     */
    public boolean deviceTeamsShouldRollDice() {
        if (deviceTeam == null) {
            return false;
        }

        for (Team team : teamsList) {
            if (team.getUniqueId() == deviceTeam.getUniqueId()) {
                continue;
            }

            long rollUpdateTimestamp = Math.max(team.getRolledDiceTime(), deviceTeam.getRolledDiceTime());
            if (team.getRolledDiceValue() == deviceTeam.getRolledDiceValue() && rollUpdateTimestamp == deviceTeam.getRolledDiceTime()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the available team with the highest positive dice value, or null if none has rolled.
     * On equal values the earliest in list order wins, because only a strictly greater value
     * replaces the current pick.
     */
    Team getTeamWithHighestDiceValue() {
        int diceValue = 0;
        Team teamWithMostValue = null;

        for (Team team : getAvailableTeams()) {
            if (team.getRolledDiceValue() > diceValue) {
                diceValue = team.getRolledDiceValue();
                teamWithMostValue = team;
            }
        }

        return teamWithMostValue;
    }

    /* END: Device Team Methods */

    /* BEGIN: Device dedicated Storage Methods */

    private void assignDeviceTeamUniqueId(Context context, long uniqueId) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(DEVICE_ASSIGNED_TEAM_KEY, uniqueId).apply();
    }

    private Long getDeviceTeamId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE);
        // Gives 0 when no team id has been assigned yet.
        return sharedPreferences.getLong(DEVICE_ASSIGNED_TEAM_KEY, 0);
    }

    /* END: Device dedicated Storage Methods */
}

/*
 * Holds the state of one running game as a static singleton: turn and round counters, the current
 * and already used questions, pending rewards, the winner and the host device id. Most of that
 * state lives in one GameSyncObject, which buildGameSyncObject hands out and syncGame replaces
 * with a received copy while keeping local progress. Team data comes from TeamsHandler, and
 * scores, questions and the winner go out through TeamsHandler and BaseActivity send calls. A turn
 * runs getNextQuestion, then finishCorrectAnswerTurn or finishTurn, which ends by advancing the
 * turn and, on wraparound, the round. Used question ids are persisted with Paper so they survive a
 * restart.
 */
package com.syrevel.funarty.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.container.QuestionsContainer;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.helper.GameSyncObject;
import com.syrevel.funarty.helper.RewardAvailability;
import com.syrevel.funarty.model.FunartyReward;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.util.UtilKotlin;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameSessionHandler {

    /**
     * Lazily created by getInstance; resetInstance drops it so the next call builds a fresh game
     * state.
     */
    private static GameSessionHandler instance;
    /**
     * Score at or above which finishCorrectAnswerTurn declares a winner; half of it (25) raises
     * the one-time interstitial flag in finishTurn.
     */
    public static final int MAXIMUM_WINNING_SCORE = 50;

    /**
     * Replaced wholesale by syncGame, so a reference taken earlier no longer reflects the state
     * after a sync.
     */
    private GameSyncObject gameSyncObject;
    /**
     * Kept on this handler and not in the synced state, so each handler instance raises the
     * interstitial flag at most once.
     */
    private boolean interstitialChecked = false;
    /**
     * Non-null means the game is over, see isGameOver.
     */
    private Team winningTeam;
    /**
     * Starts empty rather than null; only setHostDevice or setHostDeviceId can make it null.
     */
    private String hostDeviceId = "";
    private GameMode gameMode = GameMode.NORMAL;


    /**
     * Only clears the static reference; the taken-question list written with Paper stays stored
     * and is reloaded by the next getInstance.
     */
    public static void resetInstance() {
        if (instance == null) {
            return;
        }

        instance = null;
    }


    public static GameSessionHandler getInstance() {
        if (instance == null) {
            instance = new GameSessionHandler();
            instance.gameSyncObject = new GameSyncObject();
            // The new state starts from the persisted taken-question ids, so questions used in
            // earlier sessions are not repeated until the pool runs out.
            instance.gameSyncObject.setTakenQuestions(instance.loadTakenQuestions());
        }

        return instance;
    }

    public static boolean hasInstance() {
        return (instance != null);
    }

    public void setHostDevice(Context ctx) {
        // The creator of the team with the highest dice value becomes host; the device's own team
        // is the fallback when no such team is found.
        Team team = TeamsHandler.getInstance().getTeamWithHighestDiceValue();
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();

        // If both lookups give null, hostDeviceId keeps whatever value it had before.
        if (team == null) {
            String errorMsg = "Set host device with null team!";
            Crashlytics.log(errorMsg);

            if (deviceTeam != null) {
                hostDeviceId = deviceTeam.getCreatorDeviceId();

            }
        }
        else {
            hostDeviceId = team.getCreatorDeviceId();
        }

        // A null id can only come from a team whose creator id is null; the teams state is then
        // reset after the event is tracked.
        if (hostDeviceId == null) {
            AnalyticsKt.trackEvent(ctx, "null_host_issue");
            TeamsHandler.resetInstance(ctx);
        }
    }

    public void setHostDeviceId(String hostDeviceId) { this.hostDeviceId = hostDeviceId; }
    public String getHostDeviceId() {
        return hostDeviceId;
    }

    private List<String> loadTakenQuestions() {
        return Paper.book().read("takenQuestions", new ArrayList<String>());
    }
    private void saveTakenQuestions() {
        Paper.book().write("takenQuestions", gameSyncObject.getTakenQuestions());
    }

    /**
     * Read-and-clear: returns true once after the flag is set, then false until it is set again.
     */
    public boolean shouldShowInterstitial() {
        boolean shouldShowInterstitial = gameSyncObject.isShowInterstitialAd();
        if (shouldShowInterstitial) {
            gameSyncObject.setShowInterstitialAd(false);
        }

        return shouldShowInterstitial;
    }

    /**
     * The preference defaults to true when never written; the prompt also needs a round count of 5
     * or more.
     */
    public boolean shouldShowSmartRating(SharedPreferences preferences) {
        boolean showSmartRating = preferences.getBoolean("show_smart_rating", true);

        return (showSmartRating && getRoundCount() >= 5);
    }

    /**
     * Finish the current question turn as Correct answer! and send results to all teams
     * @param ctx activity used to send the results
     * @return true if the current team has the winning score (MAXIMUM_WINNING_SCORE) or false if
     * the game is still on
     */
    public boolean finishCorrectAnswerTurn(BaseActivity ctx) {
        // The team at index turnCount answers, so turnCount must be a valid index into the teams
        // list here.
        Team team = TeamsHandler.getInstance().getTeamsList().get(gameSyncObject.getTurnCount());

        int questionDifficulty = gameSyncObject.getCurrentQuestion().getDifficulty();
        // Points by difficulty: 1 gives 1, or 5 if the team holds a smooth sail reward; 2 gives 3;
        // 3 gives 5; any other value keeps the default 1.
        int scorePoints = 1;

        switch (questionDifficulty) {
            case 1:
                boolean hasSmoothSailsReward = hasSmoothSailReward(team);
                scorePoints = hasSmoothSailsReward ? 5 : 1;
                break;
            case 2:
                scorePoints = 3;
                break;
            case 3:
                scorePoints = 5;
                break;
        }

        // Bonus points set earlier, e.g. by assignCurrentBonusPoints, add on top: bonus 3 with
        // difficulty 2 gives 6 points.
        team.addToCurrentScore(gameSyncObject.getCurrentBonusPoints() + scorePoints);

        // On a win the turn is not finished, so turnCount and pending rewards stay as they are;
        // otherwise finishTurn advances play.
        if (team.getCurrentScore() >= MAXIMUM_WINNING_SCORE) {

            winningTeam = team;

            ctx.sendWinnerFoundNotification(winningTeam);

           return true;
        }
        else {
            finishTurn(ctx);

            return false;
        }
    }

    public void finishTurn(BaseActivity ctx) {

        // show an interstitial once, when the current team reaches half the winning score
        if (TeamsHandler.getInstance().getTeamsList().get(gameSyncObject.getTurnCount()).getCurrentScore() >= (MAXIMUM_WINNING_SCORE / 2) && !interstitialChecked) {
            // Because interstitialChecked is set here, a later team crossing 25 in this game does
            // not raise the flag again.
            interstitialChecked = true;
            gameSyncObject.setShowInterstitialAd(true);
        }

        // Bonus and selected difficulty are cleared so the next turn starts from zero.
        gameSyncObject.setCurrentBonusPoints(0);
        gameSyncObject.setSelectedDifficulty(0);

        // remove any available pending rewards
        Team team = TeamsHandler.getInstance().getTeamsList().get(gameSyncObject.getTurnCount());
        // The team was looked up before calculateTurnsAndRounds moves turnCount, so the rewards
        // removed belong to the team that just played.
        removePendingRewardsForTeam(team);

        // broadcast team scores
        TeamsHandler.getInstance().broadcastTeamsResults(ctx, true);
        // Advancing comes last because the lookups above depend on turnCount still naming the team
        // that just played.
        calculateTurnsAndRounds();

    }

    /**
     * Moves turnCount to the next team, wrapping to 0 and adding a round at the end of the list.
     * Example with 3 teams: turn 2 becomes 3, which equals the size, so turn becomes 0 and the
     * round goes up by one.
     */
    public void calculateTurnsAndRounds() {
        List<Team> teamsList = TeamsHandler.getInstance().getTeamsList();

        gameSyncObject.increaseTurnCount();

        if (gameSyncObject.getTurnCount() == teamsList.size()) {
            gameSyncObject.setTurnCount(0);
            gameSyncObject.increaseRoundCount();
        }

        // Unavailable teams are passed over, so the turn goes to the next available team.
        if (!TeamsHandler.getInstance().getAvailableTeams().isEmpty() && !teamsList.get(gameSyncObject.getTurnCount()).isAvailable()) {
            // Recursion stops at the first available team; when no team is available the check is
            // skipped and the turn may land on an unavailable team.
            calculateTurnsAndRounds();
        }
    }

    public void increaseRoundCount() {
        gameSyncObject.increaseRoundCount();
    }

    public Question getNextQuestion(BaseActivity ctx) {

        // An empty question pool gives null and leaves the taken list and current question
        // unchanged.
        if (QuestionsContainer.getInstance().getQuestions().isEmpty()) {
            return null;
        }

        // reset taken questions array when all questions have been used
        if (gameSyncObject.getTakenQuestions().size() == QuestionsContainer.getInstance().getQuestions().size()) {
            // This full reset fires only when the taken count equals the pool size exactly.
            gameSyncObject.setTakenQuestions(new ArrayList<String>());
        }

        // get the questions not yet taken for the selected difficulty
        List<Question> availableQuestions = QuestionsContainer.getInstance().getQuestionsWithDifficulty(gameSyncObject.getSelectedDifficulty(), gameSyncObject.getTakenQuestions());

        // When the selected difficulty is exhausted, only its ids are freed, so other difficulties
        // keep their used-question history; the lookup is then repeated once.
        if (availableQuestions.size() == 0) {
            List<String> toRemoveQuestionIds = new ArrayList<>();
            for (Question question : QuestionsContainer.getInstance().getQuestions()) {
                if (question.getDifficulty() == gameSyncObject.getSelectedDifficulty() && gameSyncObject.getTakenQuestions().contains(question.getId())) {
                    toRemoveQuestionIds.add(question.getId());
                }
            }

            // free the taken questions of the selected difficulty
            gameSyncObject.removeFromTakenQuestions(toRemoveQuestionIds);
            availableQuestions = QuestionsContainer.getInstance().getQuestionsWithDifficulty(gameSyncObject.getSelectedDifficulty(), gameSyncObject.getTakenQuestions());
        }


        // A difficulty with no questions at all still gives an empty list here, and the method
        // returns null.
        if (availableQuestions.size() > 0) {
            // Uniform random pick; the id is recorded and saved before the question is sent, so it
            // is not picked again until its ids are freed.
            Question nextQuestion = availableQuestions.get(new Random().nextInt(availableQuestions.size()));
            gameSyncObject.addTakenQuestion(nextQuestion.getId());
            saveTakenQuestions();
            gameSyncObject.setCurrentQuestion(nextQuestion);
            ctx.sendCurrentQuestion(nextQuestion);
            return nextQuestion;
        }
        else {
            return null;
        }
    }

    public void addToTakenQuestions(Question question) {
        // Keeps the taken list free of duplicates and writes it to storage only when an id was
        // actually added.
        if (!QuestionsContainer.getInstance().arrayContainsQuestion(gameSyncObject.getTakenQuestions(), question.getId())) {
            gameSyncObject.addTakenQuestion(question.getId());
            saveTakenQuestions();
        }
    }

    public Question getCurrentQuestion() {
        return gameSyncObject.getCurrentQuestion();
    }

    public void setCurrentQuestion(Question question) {
        gameSyncObject.setCurrentQuestion(question);
    }

    /**
     * Returns false and leaves the current question as it was when no question in the pool has the
     * given id.
     */
    public boolean setCurrentQuestionWithId(Context ctx, String questionId) {
        Question question = UtilKotlin.getQuestionWithId(QuestionsContainer.getInstance().getQuestions(), questionId);

        if (question != null) {
            setCurrentQuestion(question);
        }

        return (question != null);
    }

    /**
     * True only when this device's team is the one chosen by getTeamToGiveScore and that team's
     * creator device matches deviceId; no device team gives false.
     */
    public boolean isDeviceGivingScore(Context ctx, String deviceId) {
        Team teamToGiveScore = getTeamToGiveScore();

        Team deviceTeam = TeamsHandler.getInstance().loadCurrentTeam(ctx);

        if (deviceTeam == null) {
            Log.e("isDeviceGivingScore", "localDeviceTeam object is null!");
            return false;
        }

        return (deviceTeam.getUniqueId() == teamToGiveScore.getUniqueId() && teamToGiveScore.getCreatorDeviceId().equals(deviceId));
    }

    public boolean isDeviceCurrentTeamCreator(String deviceId) {
        Team team = getCurrentTurnTeam();

        return (team != null && team.getCreatorDeviceId().equals(deviceId));
    }

    /**
     * Scans from the last team downward for the first team that is not taking the current turn and
     * is available. Example with 3 teams and turn 2: index 2 is skipped and index 1 is chosen if
     * available. When nothing above index 0 qualifies, index 0 is returned even if it is the
     * current team or unavailable.
     */
    private Team getTeamToGiveScore() {
        int teamToCheckScoreIndex = TeamsHandler.getInstance().getTeamsList().size() - 1;

        boolean checking = true;

        while (checking) {

            if (teamToCheckScoreIndex != gameSyncObject.getTurnCount() && TeamsHandler.getInstance().getTeamsList().get(teamToCheckScoreIndex).isAvailable()) {
                checking = false;
            } else {

                if (teamToCheckScoreIndex > 0) {
                    teamToCheckScoreIndex -= 1;
                } else {
                    checking = false;
                }
            }

        }

        return TeamsHandler.getInstance().getTeamsList().get(teamToCheckScoreIndex);
    }

    public Team getCurrentTurnTeam() {
        List<Team> teamsList = TeamsHandler.getInstance().getTeamsList();

        // Null when there are no teams or turnCount is past the end of the list.
        if (teamsList != null && teamsList.size() > 0 && gameSyncObject.getTurnCount() < teamsList.size()) {
            return teamsList.get(gameSyncObject.getTurnCount());
        } else {
            return null;
        }
    }

    public Team getWinningTeam() {
        return winningTeam;
    }

    private void setWinningTeam(Team team) {
        winningTeam = team;
    }

    public void assignWinningTeam(BroadcastObject broadcastObject) {
        // The payload must be a String holding the team's numeric unique id; another type fails
        // the cast and non-numeric text makes parseLong throw NumberFormatException.
        long teamUniqueId = Long.parseLong((String) broadcastObject.getObject());

        setWinningTeam(TeamsHandler.getInstance().getTeamByUniqueId(teamUniqueId));
    }

    public boolean isGameOver() {
        return (winningTeam != null);
    }

    public boolean isCurrentTeamPlaying() {
        // True when either side is unknown, meaning no current team or no device team, and
        // otherwise only when the device team is the current team.
        return getCurrentTurnTeam() == null || TeamsHandler.getInstance().getDeviceTeam() == null || TeamsHandler.getInstance().getDeviceTeam().getUniqueId() == getCurrentTurnTeam().getUniqueId();
    }

    public int getRoundCount() {
        return gameSyncObject.getRoundCount();
    }

    public GameStage getGameStage() {
        // A stored value that names no GameStage gives null.
        return GameStage.valueOf(gameSyncObject.getGameStage());
    }

    public void setGameStage(GameStage stage) {
        gameSyncObject.setGameStage(stage.getValue());
    }

    public void assignCurrentBonusPoints() {
        // Reading reward points consumes the matching pending rewards, so a second call in the
        // same turn yields 0.
        gameSyncObject.setCurrentBonusPoints(getRewardPointsForTeam(getCurrentTurnTeam()));
    }

    /**
     * Syncs received object with current game status
     * @param gameSync GameSyncObject
     */
    public void syncGame(GameSyncObject gameSync) {
        // Local counters are captured before the received object replaces the state, so they can
        // be compared against it below.
        int currentRoundCount = gameSyncObject.getRoundCount();
        int currentTurnCount = gameSyncObject.getTurnCount();

        // Ids this device has used are handed to the received object before it replaces the local
        // state, so local question history carries into the sync.
        List<String> takenQuestions = gameSyncObject.getTakenQuestions();
        gameSync.removeFromTakenQuestions(takenQuestions);
        gameSync.addTakenQuestions(takenQuestions);
        gameSyncObject = gameSync;

        // if game round has increased don't allow a decrease in round numbers
        if (gameSyncObject.getRoundCount() < currentRoundCount) {
            gameSyncObject.setRoundCount(currentRoundCount);
        }

        // if game turn has increased don't allow a decrease in turn numbers
        if (gameSyncObject.getTurnCount() < currentTurnCount && gameSyncObject.getRoundCount() <= currentRoundCount) {
            // Example: local round 3 turn 2 with received round 3 turn 1 keeps turn 2; received
            // round 4 turn 0 is accepted because the round moved on.
            gameSyncObject.setTurnCount(currentTurnCount);
        }

        // The merged taken list is persisted like any locally added id.
        saveTakenQuestions();
    }

    public GameSyncObject buildGameSyncObject() {
        // Returns the live state object itself after refreshing its team list to the available
        // teams, so a caller's changes to it affect this handler.
        gameSyncObject.setTeamsList(TeamsHandler.getInstance().getAvailableTeams());
        return gameSyncObject;
    }

    public void stealPointsFromTeam(int points, Team stealFromTeam, Team stealForTeam) {
        // Moves at most what the victim has and never drops it below zero. Example: points 5,
        // victim at 2, thief at 10 gives the thief 12 and the victim 0.
        int updatedCurrentScore = stealForTeam.getCurrentScore() + (Math.min(stealFromTeam.getCurrentScore(), points));
        stealForTeam.setCurrentScore(updatedCurrentScore);

        updatedCurrentScore = Math.max(0, stealFromTeam.getCurrentScore() - points);
        stealFromTeam.setCurrentScore(updatedCurrentScore);
    }

    public List<GameReward> getPendingRewards() {
        return gameSyncObject.getPendingRewards();
    }

    public boolean hasSmoothSailReward(Team team) {

        // Only checks for a pending smooth sail reward owned by the team; nothing is consumed.
        for (GameReward gameReward : gameSyncObject.getPendingRewards()) {
            if (gameReward.getTeamUniqueId() == team.getUniqueId() && gameReward.getRewardType() == FunartyReward.Reward.SMOOTH_SAIL.getValue()) {
                return true;
            }
        }

        return false;
    }

    public void removePendingRewardsForTeam(Team team) {
        // Matches are collected first and removed afterwards, so the list is not changed while it
        // is being iterated.
        List<GameReward> rewardsToRemove = new ArrayList<>();
        for (GameReward reward : gameSyncObject.getPendingRewards()) {
            if (reward.getTeamUniqueId() == team.getUniqueId()) {
                rewardsToRemove.add(reward);
            }
        }

        gameSyncObject.removeFromPendingRewards(rewardsToRemove);
    }

    public void removePendingReward(GameReward gameReward) {
        gameSyncObject.removePendingReward(gameReward);
    }

    public void addPendingReward(GameReward gameReward) {
        // Null rewards are ignored, and a reward whose unique id is already pending is not added
        // twice.
        if (gameReward == null) {
            return;
        }

        if (!containsReward(gameReward)) {
            gameSyncObject.addPendingReward(gameReward);
        }
    }

    private boolean containsReward(GameReward gameReward) {
        for (GameReward reward : gameSyncObject.getPendingRewards()) {
            if (reward.getUniqueId() == gameReward.getUniqueId()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasPendingVideoReward(long teamUniqueId) {
        for (GameReward reward : gameSyncObject.getPendingRewards()) {
            if (reward.isVideoReward() && reward.getTeamUniqueId() == teamUniqueId) {
                return true;
            }
        }

        return false;
    }

    public List<GameReward> checkPendingStealRewards(long teamUniqueId) {
        // Only reads; the returned steal rewards stay pending.
        List<GameReward> stealRewards = new ArrayList<>();
        for (GameReward reward : gameSyncObject.getPendingRewards()) {
            if (reward.isStealReward() && reward.getTeamUniqueId() == teamUniqueId) {
                stealRewards.add(reward);
            }
        }

        return stealRewards;
    }

    public int getRewardSecondsForTeam(Team team) {

        return getRewardValue(team, FunartyReward.RewardType.TIME);
    }

    public int getRewardPointsForTeam(Team team) {
        return getRewardValue(team, FunartyReward.RewardType.POINTS);
    }

    /**
     * Sums one kind of reward for the team and consumes only rewards that contributed a non-zero
     * amount. Example: with extra ten seconds and three points pending, a TIME request returns 10
     * and leaves the points reward pending. A null team gives 0.
     */
    private int getRewardValue(Team team, FunartyReward.RewardType rewardType) {

        if (team == null) {
            Log.e("GameSessionHandler", "Null team object getRewardValue method");
            return 0;
        }

        List<GameReward> rewardsToRemove = new ArrayList<>();
        int rewardValue = 0;

        for (GameReward reward : gameSyncObject.getPendingRewards()) {

            if (reward.getTeamUniqueId() != team.getUniqueId()) continue;

            int newValue = 0;

            switch (rewardType) {
                case TIME:
                    newValue = getRewardSeconds(reward);
                    rewardValue += newValue;
                    break;
                case POINTS:
                    newValue = getRewardPoints(reward);
                    rewardValue += newValue;
                    break;
            }

            // only consume the rewards that contributed to the requested type
            if (newValue != 0) {
                rewardsToRemove.add(reward);
            }

        }

        gameSyncObject.removeFromPendingRewards(rewardsToRemove);

        return rewardValue;
    }

    private int getRewardSeconds(GameReward reward) {
        // Reward kinds other than the three listed give 0 seconds, which getRewardValue treats as
        // not contributing.
        int seconds = 0;

        switch (FunartyReward.Reward.valueOf(reward.getRewardType())) {
            case EXTRA_TEN_SECONDS:
                seconds = 10;
                break;
            case EXTRA_TWENTY_SECONDS:
                seconds = 20;
                break;
            case LESS_TEN_SECONDS:
                seconds = -10;
                break;
        }

        return seconds;
    }

    private int getRewardPoints(GameReward reward) {
        int points = 0;

        // ONE_POINT and ONE_POINT_ONE_REWARD both give one point; kinds not listed give 0.
        switch (FunartyReward.Reward.valueOf(reward.getRewardType())) {
            case ONE_POINT:
            case ONE_POINT_ONE_REWARD:
                points = 1;
                break;
            case THREE_POINTS:
                points = 3;
                break;
            case FIVE_POINTS:
                points = 5;
                break;
        }

        return points;
    }



    public boolean shouldShowRewardGift() {
        // This branch returns true before the availability, own-turn and video checks run, and it
        // does not record the round.
        if (gameSyncObject.getRoundCount() > gameSyncObject.getRewardShownAtRound() && !isCurrentTeamPlaying() && gameSyncObject.getRoundCount() > 1) {
            return true;
        }

        // A stored availability that names no RewardAvailability gives null, which is not NONE.
        if (RewardAvailability.valueOf(gameSyncObject.getRewardAvailability()) == RewardAvailability.NONE || TeamsHandler.getInstance().getDeviceTeam() == null) {
            return false;
        }

        // Outside single-team games, the device whose team is playing does not get the gift.
        if (getCurrentTurnTeam() != null && getCurrentTurnTeam().getUniqueId() == TeamsHandler.getInstance().getDeviceTeam().getUniqueId() && !isSingleModeGame()) {
            return false;
        }

        // if device team has pending video reward
        if (hasPendingVideoReward(TeamsHandler.getInstance().getDeviceTeam().getUniqueId())) {
            return false;
        }

        // Every-round mode needs a round later than the last shown one; two-round mode needs a gap
        // of at least two, e.g. shown at round 2 gives true again from round 4, which is then
        // recorded.
        if (RewardAvailability.valueOf(gameSyncObject.getRewardAvailability()) == RewardAvailability.EVERY_ROUND_START && gameSyncObject.getRoundCount() > gameSyncObject.getRewardShownAtRound() && !isCurrentTeamPlaying()) {
            gameSyncObject.setRewardShownAtRound(gameSyncObject.getRoundCount());
            return true;
        }
        else if (RewardAvailability.valueOf(gameSyncObject.getRewardAvailability()) == RewardAvailability.EVERY_TWO_ROUNDS && gameSyncObject.getRoundCount() > gameSyncObject.getRewardShownAtRound() + 1 && !isCurrentTeamPlaying()) {
            gameSyncObject.setRewardShownAtRound(gameSyncObject.getRoundCount());
            return true;
        }

        return false;
    }

    public boolean isSingleModeGame() {
        // Counts every team in the list, whether or not it is available.
        return TeamsHandler.getInstance().getTeamsList().size() == 1;
    }

    public void setRewardAvailability() {
        gameSyncObject.setRewardAvailability(RewardAvailability.ALWAYS.getValue());
    }

    public void setSelectedDifficulty(int selectedDifficulty) {
        gameSyncObject.setSelectedDifficulty(selectedDifficulty);
    }

    public int getSelectedDifficulty() {
        return gameSyncObject.getSelectedDifficulty();
    }

    public void setTeamsList(List<Team> teamsList) {
        gameSyncObject.setTeamsList(teamsList);
    }

    /**
     * Both quick modes count; NORMAL and CHAT_GAME do not.
     */
    public boolean isQuickGameMode() {
        return (gameMode == GameMode.QUICK_SINGLE_DEVICE || gameMode == GameMode.QUICK_MULTI_DEVICE);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public enum GameMode {
        NORMAL,
        QUICK_SINGLE_DEVICE,
        QUICK_MULTI_DEVICE,
        CHAT_GAME
    }
}

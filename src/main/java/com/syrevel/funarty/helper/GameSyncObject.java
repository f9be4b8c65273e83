/*
 * Snapshot of the whole game state: teams, used question ids, current question, turn and round
 * counters, bonus points, pending rewards, stage, difficulty and reward settings. DataParser
 * rebuilds it with Gson when a frame's "objectName" is "GameSyncObject". GameStage and
 * RewardAvailability are held as their int values and turned back with their valueOf(int), which
 * gives null for an unknown number.
 */
package com.syrevel.funarty.helper;

import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameSyncObject implements Serializable {
    private List<Team> teamsList;
    private List<String> takenQuestions;
    private Question currentQuestion;
    private int turnCount;
    private int roundCount;
    private int currentBonusPoints;
    private List<GameReward> pendingRewards;
    /**
     * Int form of GameStage; GameStage.valueOf(gameStage) maps it back, e.g. 3 to DRAWING.
     */
    private int gameStage;
    private int selectedDifficulty;
    private boolean showInterstitialAd;
    /**
     * Int form of RewardAvailability, e.g. 2 for EVERY_ROUND_START.
     */
    private int rewardAvailability;
    private int rewardShownAtRound;
    /**
     * Must equal ObjectName.GAME_SYNC_OBJECT; getObjectName returns the same literal separately,
     * so both must change together.
     */
    public final String objectName = "GameSyncObject";

    /**
     * Starts a fresh game at round 1, turn 0, stage NONE and reward availability NONE with empty
     * lists; showInterstitialAd stays false and currentQuestion null. Gson runs this constructor
     * and then overwrites fields found in the JSON, so a field missing from the JSON keeps its
     * value from here.
     */
    public GameSyncObject() {
        teamsList = new ArrayList<>();
        takenQuestions = new ArrayList<>();
        turnCount = 0;
        roundCount = 1;
        currentBonusPoints = 0;
        pendingRewards = new ArrayList<>();
        gameStage = GameStage.NONE.getValue();
        selectedDifficulty = 0;
        rewardAvailability = RewardAvailability.NONE.getValue();
        rewardShownAtRound = 1;
    }

    public String getObjectName() {
        return "GameSyncObject";
    }

    /**
     * Returns the live list, so changes by the caller alter this object.
     */
    public List<Team> getTeamsList() {
        return teamsList;
    }

    public List<String> getTakenQuestions() {
        return takenQuestions;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(Question currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public int getCurrentBonusPoints() {
        return currentBonusPoints;
    }

    public void setTeamsList(List<Team> teamsList) {
        // Copies into a new list, so later changes to the caller's list do not show here, though
        // the Team objects are shared; a null argument throws NullPointerException from addAll.
        this.teamsList = new ArrayList<>();
        this.teamsList.addAll(teamsList);
    }

    public void setRoundCount(int rounds) {
        this.roundCount = rounds;
    }

    public void setCurrentBonusPoints(int currentBonusPoints) {
        this.currentBonusPoints = currentBonusPoints;
    }

    public void setPendingRewards(List<GameReward> pendingRewards) {
        // Keeps the caller's own list, unlike setTeamsList, so both sides see later changes; a
        // null list makes addPendingReward throw.
        this.pendingRewards = pendingRewards;
    }

    public List<GameReward> getPendingRewards() {
        return pendingRewards;
    }

    public int getGameStage() {
        return gameStage;
    }

    public void setGameStage(int gameStage) {
        this.gameStage = gameStage;
    }

    public int getSelectedDifficulty() {
        return selectedDifficulty;
    }

    public void setSelectedDifficulty(int selectedDifficulty) {
        this.selectedDifficulty = selectedDifficulty;
    }

    public boolean isShowInterstitialAd() {
        return showInterstitialAd;
    }

    public void setShowInterstitialAd(boolean showInterstitialAd) {
        this.showInterstitialAd = showInterstitialAd;
    }

    public int getRewardAvailability() {
        return rewardAvailability;
    }

    public void setRewardAvailability(int rewardAvailability) {
        this.rewardAvailability = rewardAvailability;
    }

    public int getRewardShownAtRound() {
        return rewardShownAtRound;
    }

    public void setRewardShownAtRound(int rewardShownAtRound) {
        this.rewardShownAtRound = rewardShownAtRound;
    }

    public void setTakenQuestions(List<String> takenQuestions) {
        // Also keeps the caller's list; passing null makes the add and remove methods below throw.
        this.takenQuestions = takenQuestions;
    }

    public void addTakenQuestion(String id) {
        // Duplicates are not checked, so the same id can be added twice.
        takenQuestions.add(id);
    }

    public void addTakenQuestions(List<String> ids) {
        takenQuestions.addAll(ids);
    }

    public void removeFromTakenQuestions(List<String> ids) {
        // Drops every occurrence of each given id, matched by equals.
        takenQuestions.removeAll(ids);
    }

    public void addPendingReward(GameReward gameReward) {
        pendingRewards.add(gameReward);
    }

    public void removeFromPendingRewards(List<GameReward> gameRewards) {
        // Rewards are matched by GameReward.equals; removePendingReward below removes only the
        // first match.
        pendingRewards.removeAll(gameRewards);
    }

    public void removePendingReward(GameReward gameReward) {
        pendingRewards.remove(gameReward);
    }

    public void increaseTurnCount() {
        turnCount++;
    }

    public void increaseRoundCount() {
        roundCount++;
    }
}

/*
 * Tracks turns and rounds of a quick game in a single shared object. addTeamMember keeps a list of
 * members, unique by uniqueId and sorted by memberDeviceId in descending order.
 * getCurrentTurnMember picks from that list by turnCount, and finishTurn advances the counts and
 * decides whether an interstitial ad is due. This state lasts across games until reset clears it.
 */
package com.syrevel.funarty.handler

import com.syrevel.funarty.model.Question
import com.syrevel.funarty.model.TeamMember

object QuickGameHandler {

    var roundCount = 1
    private var turnCount = 0
    private val teamMembers: MutableList<TeamMember> = mutableListOf()
    private var currentQuestion: Question? = null
    var showInterstitialAd = false

    fun reset() {
        turnCount = 0
        roundCount = 1
        currentQuestion = null
        this.teamMembers.removeAll(teamMembers)
    }

    fun addTeamMember(teamMember: TeamMember) {
        if (!containsTeamMember(teamMember)) {
            this.teamMembers.add(teamMember)

            if (this.teamMembers.size > 1) {
                this.teamMembers.sortByDescending { teamMember -> teamMember.memberDeviceId }
            }
        }
    }

    private fun containsTeamMember(teamMember: TeamMember): Boolean {
        teamMembers.forEach {
            if (teamMember.uniqueId == it.uniqueId) {
                return true
            }
        }

        return false
    }

    fun finishTurn() {
        calculateTurnsAndRounds()
    }

    private fun calculateTurnsAndRounds() {
        turnCount++

        // SINGLE DEVICE
        if (GameSessionHandler.getInstance().gameMode == GameSessionHandler.GameMode.QUICK_SINGLE_DEVICE) {
            // In single-device mode roundCount advances on every turn, and the flag is set after
            // each even round; roundCount 2 sets it, then becomes 3.
            showInterstitialAd = roundCount % 2 == 0
            roundCount++
        } else {
            showInterstitialAd = turnCount == teamMembers.size
        }

        // In single-device mode this can add a second increment to roundCount in the same call.
        if (turnCount == teamMembers.size) {
            turnCount = 0
            roundCount++
        }
    }

    fun getCurrentTurnMember(): TeamMember? {
        return if (turnCount < teamMembers.size) {
            teamMembers[turnCount]
        } else {
            null
        }
    }

    fun getTeamMembers(): List<TeamMember> {
        return this.teamMembers.toList()
    }

    fun shouldShowInterstitialAd(): Boolean {
        return showInterstitialAd
    }
}

/*
 * Carries a list of team scores and a flag marking whether they come from the end of a turn.
 */
package com.syrevel.funarty.model;

import java.util.ArrayList;
import java.util.List;

public class TeamScoresList extends FunartyModel {

    public final String objectName = "TeamScoresList";

    private List<TeamScore> teamScores;
    private boolean fromTurnFinish;

    public TeamScoresList(List<TeamScore> teamScores, boolean fromTurnFinish) {

        this.teamScores = new ArrayList<>();
        // Overwrites the new empty list with the caller's list, which is shared and may be null.
        this.teamScores = teamScores;
        this.fromTurnFinish = fromTurnFinish;
    }

    public List<TeamScore> getTeamScores() {
        return teamScores;
    }

    public boolean isFromTurnFinish() {
        return fromTurnFinish;
    }
}

/*
 * Top-level functions that log game events to Firebase Analytics, each building an optional Bundle
 * and sending it under a fixed event name. The team-based events read the current team list from
 * the TeamsHandler singleton at call time, so they record whatever teams exist at that moment.
 */
package com.syrevel.funarty.handler

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.syrevel.funarty.model.GameReward
import com.syrevel.funarty.model.Question

/*
Analytics events
 */


fun trackGameStarted(context:Context){
    val params = Bundle()
    val teams = TeamsHandler.getInstance().getAvailableTeams()
    // A null team list still logs game_started, just with an empty bundle. Each team has its own
    // key (team_0, team_1, ...), so no name overwrites another.
    if (teams != null) {
        for ((index, team) in teams.withIndex()){
            // A null team or a null name still stores its key, with a null value.
            params.putString("team_$index",team?.getTeamName())
        }
    }
    FirebaseAnalytics.getInstance(context).logEvent("game_started",params)
}

/**
 * Rebuilds the same team_N keys as trackGameStarted, reading the teams again at the end of the
 * game rather than reusing the earlier list.
 */
fun trackGameEnded(context:Context){
    val params = Bundle()
    val teams = TeamsHandler.getInstance().getAvailableTeams()
    if (teams != null) {
        for ((index, team) in teams.withIndex()){
            params.putString("team_$index",team?.getTeamName())
        }
    }
    FirebaseAnalytics.getInstance(context).logEvent("game_ended",params)
}

fun trackRewardEarned(context:Context,gameReward: GameReward){
    val params = Bundle()
    params.putInt("reward_type",gameReward.getRewardType())
    FirebaseAnalytics.getInstance(context).logEvent("reward_earned",params)
}

fun trackQuickMultiGame(context: Context,numDevices:Int){
    val params = Bundle()
    params.putInt("num_devices",numDevices)
    FirebaseAnalytics.getInstance(context).logEvent("quick_multi_game",params)
}

fun trackQuickSingleGameStart(context: Context){
    // Events with no parameters pass null instead of an empty Bundle.
    FirebaseAnalytics.getInstance(context).logEvent("quick_single_game",null)
}

fun trackQuickSingleGameRound(context: Context,round:Int){
    val params = Bundle()
    params.putInt("round",round)
    FirebaseAnalytics.getInstance(context).logEvent("quick_single_game_round",params)
}

fun trackTurnFinished(context: Context){
    FirebaseAnalytics.getInstance(context).logEvent("turn_finished",null)
}

fun trackAnswerToQuestion(context: Context,question:Question?,correctAnswer:Boolean){
    val params = Bundle()
    // A null question stores a null question_content; the flag only picks which of the two event
    // names receives this bundle.
    params.putString("question_content",question?.content)
    if (correctAnswer){
        FirebaseAnalytics.getInstance(context).logEvent("correct_answer",params)
    } else FirebaseAnalytics.getInstance(context).logEvent("wrong_answer",params)

}

/**
 * A null context skips logging without error, and eventContent is used directly as the event name.
 */
fun trackEvent(context: Context?,eventContent: String){
    context?.let {
        FirebaseAnalytics.getInstance(it).logEvent(eventContent,null)
    }
}

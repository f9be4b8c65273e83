/*
 * Contract for a game-startup host that exposes the chosen game and team member and can move to a
 * game fragment. Implementers must supply both properties, while fragment navigation is optional.
 */
package com.syrevel.funarty.protocol

import android.util.Log

import androidx.fragment.app.FragmentTransaction

import com.syrevel.funarty.fragment.GameStartupFragment
import com.syrevel.funarty.model.GameModel
import com.syrevel.funarty.model.TeamMember

interface GameStartupProtocol {

    val selectedGame: GameModel

    val selectedTeamMember: TeamMember

    fun goToGameFragment(
        toFragment: GameStartupFragment,
        fragmentTransaction: FragmentTransaction?
    ) {
        // Without an override, a navigation call does nothing but write this debug log line, and
        // the transaction is never used.
        Log.d("GameStartupProtocol", "goToGameFragment method not implemented")
    }
}

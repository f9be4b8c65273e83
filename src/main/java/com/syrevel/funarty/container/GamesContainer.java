package com.syrevel.funarty.container;

import android.content.Context;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.Util;

/**
 * Texts that belong to each game of the wheel.
 */
public final class GamesContainer {

    private GamesContainer() {
    }

    /**
     * The question asked on the game start-up screen, above the members of the team in turn.
     */
    public static String getGameStartupPromptTitle(Context context, GameModel.GameType gameType) {
        // ARTY has its own prompt. Every other game gets a shared prompt that names its title.
        if (gameType == GameModel.GameType.ARTY) {
            return context.getString(R.string.game_startup_prompt_arty);
        }
        // A game model is built here only to read its title.
        return context.getString(R.string.game_startup_prompt_other, Util.buildGameModelObject(context, gameType).getGameTitle());
    }
}

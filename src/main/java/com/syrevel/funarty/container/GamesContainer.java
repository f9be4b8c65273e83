package com.syrevel.funarty.container;

import android.content.Context;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.GameModel;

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
        switch (gameType) {
            case MAMEMIMOMU:
                return context.getString(R.string.game_startup_prompt_other, context.getString(R.string.mamemimomu));
            case DARK_ROOM:
                return context.getString(R.string.game_startup_prompt_other, context.getString(R.string.dark_room));
            case GUESS_WHAT:
                return context.getString(R.string.game_startup_prompt_other, context.getString(R.string.guess_what));
            case ARTY:
            default:
                return context.getString(R.string.game_startup_prompt_arty);
        }
    }
}

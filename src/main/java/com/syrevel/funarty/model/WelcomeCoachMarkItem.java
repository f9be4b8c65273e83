package com.syrevel.funarty.model;

import com.syrevel.funarty.R;

/**
 * The pages of the welcome coach mark, in the order they are shown.
 */
public enum WelcomeCoachMarkItem {
    /**
     * Pages show in declaration order, so reordering constants reorders the pages.
     */
    WELCOME(R.string.welcome_coach_mark_title, R.layout.welcome_coach_mark_welcome_page),
    GAMES(R.string.welcome_coach_mark_games_title, R.layout.welcome_coach_mark_games_page);

    private final int titleResId;
    private final int layoutResId;

    WelcomeCoachMarkItem(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}

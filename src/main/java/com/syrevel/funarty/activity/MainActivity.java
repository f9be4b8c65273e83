/*
 * Builds the main menu. After a coarse location permission check, it gives each of four buttons a
 * handler that passes this activity to the navigator. When shouldShowWelcomeCoachMark allows it,
 * it also shows a paged welcome coach mark that the user can close for good.
 */
package com.syrevel.funarty.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.WelcomeCoachMarkPagerAdapter;
import com.syrevel.funarty.util.Util;

/**
 * The launcher and main menu: each entry starts a part of the app through the Navigator.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The local mesh needs it; BaseActivity.onRequestPermissionsResult handles the answer.
        Util.checkCoarseLocationPermission(this);

        findViewById(R.id.main_teams_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigator().navigateToTeamsManagementActivity(MainActivity.this);
            }
        });
        findViewById(R.id.main_new_team_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same team screen opens in its create mode; the fragment type passed here
                // picks it.
                getNavigator().navigateToTeamManagementActivity(MainActivity.this, TeamCreationActivity.TeamManagementFragmentType.CREATE_TEAM);
            }
        });
        findViewById(R.id.main_quick_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigator().navigateToQuickGameActivity(MainActivity.this);
            }
        });
        findViewById(R.id.main_draw_and_guess_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigator().navigateToDrawAndGuessActivity(MainActivity.this);
            }
        });

        // The view is final so the close listener below can hide it. It is looked up even when the
        // coach mark stays hidden.
        final View coachMark = findViewById(R.id.main_welcome_coach_mark);
        // The pager adapter and close listener are only attached when the coach mark is shown.
        if (shouldShowWelcomeCoachMark()) {
            coachMark.setVisibility(View.VISIBLE);
            ((ViewPager) findViewById(R.id.main_welcome_pager)).setAdapter(new WelcomeCoachMarkPagerAdapter(this));
            findViewById(R.id.main_welcome_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coachMark.setVisibility(View.GONE);
                    // Hiding the view only lasts as long as this screen. The false flag is stored
                    // asynchronously through apply, so the dismissal outlives the activity.
                    getSharedPreferences(COACH_MARKS_PREFERENCES, MODE_PRIVATE).edit().putBoolean(SHOW_WELCOME_COACH_MARK, false).apply();
                }
            });
        }
    }
}

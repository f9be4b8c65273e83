package com.syrevel.funarty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syrevel.funarty.R;
import com.syrevel.funarty.fragment.CreateTeamFragment;

/**
 * Hosts the team creation steps: CreateTeamFragment first, then AddTeamMembersFragment when the
 * team wants more players. It is a BaseActivity because the fragments broadcast through it.
 */
public class TeamCreationActivity extends BaseActivity {

    /**
     * The type is written to the intent here, but onCreate always opens CreateTeamFragment.
     */
    private static final String FRAGMENT_TYPE_EXTRA = "teamManagementFragmentTypeExtra";
    public static final String TEAM_ID_EXTRA = "teamIdExtra";

    public enum TeamManagementFragmentType {
        CREATE_TEAM
    }

    /**
     * teamId is 0 for a new team, or the unique id of the stored team just picked as this
     * device's team.
     */
    public static Intent getCallingIntent(Context context, TeamManagementFragmentType type, long teamId) {
        Intent intent = new Intent(context, TeamCreationActivity.class);
        // The enum goes in as a Serializable extra, so it has to be read back with
        // getSerializableExtra.
        intent.putExtra(FRAGMENT_TYPE_EXTRA, type);
        intent.putExtra(TEAM_ID_EXTRA, teamId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_creation);

        // After a configuration change the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            addTeamManagementFragment(new CreateTeamFragment());
        }
    }

    /**
     * Replaces the shown step. The steps are not put on the back stack: a CreateTeamFragment shown
     * again would build another team instead of the one just stored. Back therefore closes the
     * activity.
     */
    public void addTeamManagementFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a step change asked for after onSaveInstanceState go
        // through instead of throwing. That change is lost if the activity is then recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.team_management_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The team is ready: the ready-teams list opens for a starting game and this screen closes.
     */
    public void navigateToTeamsListActivity() {
        // finish comes after the navigation call, so Back from the teams list does not come back
        // to team creation.
        getNavigator().navigateToTeamsListActivity(this, true, true);
        finish();
    }
}

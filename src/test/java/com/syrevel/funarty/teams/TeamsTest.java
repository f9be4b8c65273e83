/*
 * Robolectric tests drive the team screens from the main menu. They cover making a team with
 * members or alone, what Paper stores under "teams", deleting and picking teams in the management
 * list, the empty-name error, and choosing an avatar after scrolling. The static helpers are
 * shared with LocalLinkTest. A click that starts a screen must come before follow, which takes
 * that started intent and builds the screen from it. idle runs posted work before assertions read
 * views. stored and names read the store or a list afresh on each call, so they see changes made
 * since.
 */
package com.syrevel.funarty.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.activity.TeamsListActivity;
import com.syrevel.funarty.activity.TeamsManagementActivity;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamAvatar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Teams from the main menu: creation with members, the stored list, picking, deleting, errors. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    static void idle() {
        // Runs the main looper's tasks that fall due within one second of clock time, so posted
        // work and short delays finish before asserting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Takes the next started intent, so each start can be followed once. With nothing started,
        // the intent is null and the next line throws.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the very intent it was
        // started with, so its extras reach it.
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu asks the location permission when it starts; that request is left unanswered.
        Shadows.shadowOf(main).clearNextStartedActivities();
        idle();
        return main;
    }

    /** Main menu, "new team", the name typed in. */
    static TeamCreationActivity newTeam(String name) {
        // Each call opens a new main menu, so a test can make several teams in a row.
        MainActivity main = main();
        main.findViewById(R.id.main_new_team_button).performClick();
        TeamCreationActivity creation = follow(main, TeamCreationActivity.class);
        ((EditText) creation.findViewById(R.id.team_name_edit_text)).setText(name);
        return creation;
    }

    static Team stored(String name) {
        // The store is read on every call and gives the first team with exactly that name, or
        // null; the empty-list default covers a store with no teams yet.
        for (Team team : Paper.book().read("teams", new ArrayList<Team>())) {
            if (team.getTeamName().equals(name)) {
                return team;
            }
        }
        return null;
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows come in adapter order, and every item must be a Team or the cast fails.
            names.add(((Team) list.getItemAtPosition(i)).getTeamName());
        }
        return names;
    }

    /**
     * A depth-first search that returns the first EditText in the tree, or null when there is
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a player through the member dialog; with a photo, the camera permission is granted and the capture answered. */
    static void addMember(TeamCreationActivity creation, String name, Bitmap photo) {
        GridView grid = creation.findViewById(R.id.team_members_grid_view);
        // The grid's last cell is the add-member cell, and clicking its picture button opens the
        // member dialog.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.team_member_picture_image_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (photo != null) {
            // The neutral button starts the photo path, which first asks for the camera
            // permission.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            ShadowActivity shadow = Shadows.shadowOf(creation);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            // Robolectric does not answer the request itself, so the permission is granted on the
            // application and the result is handed to the activity directly.
            Shadows.shadowOf(creation.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            creation.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent capture = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The capture is answered with RESULT_OK and the bitmap in the "data" extra, where a
            // camera capture with no output file puts its thumbnail.
            shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        // The name is typed after any photo, into the dialog's first text field.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void teamOfTwoIsStoredListedPickedAndTheOtherTeamDeletedForGood() {
        Context context = RuntimeEnvironment.getApplication();
        String owls = "Owls " + System.nanoTime();
        String bats = "Bats " + System.nanoTime();

        TeamCreationActivity creation = newTeam(owls);
        creation.findViewById(R.id.add_members_navigation_button).performClick();
        idle();
        addMember(creation, "Ann", null);
        addMember(creation, "Bob", null);
        // Done saves the team with its two members and opens the ready list.
        creation.findViewById(R.id.team_members_done_button).performClick();
        follow(creation, TeamsListActivity.class);
        assertEquals(2, stored(owls).getMemberList().size());

        creation = newTeam(bats);
        // A team with no members goes straight to the ready list through the single-player button.
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        follow(creation, TeamsListActivity.class);
        assertNotNull(stored(bats));

        MainActivity main = main();
        main.findViewById(R.id.main_teams_button).performClick();
        TeamsManagementActivity management = follow(main, TeamsManagementActivity.class);
        ListView list = management.findViewById(R.id.teams_list_view);
        List<String> shown = names(list);
        assertTrue(shown.contains(owls));
        int batsRow = shown.indexOf(bats);
        // getChildAt uses the row position as a child index, which holds only while the list shows
        // its first row at the top. The avatar holder is clicked before the delete menu item that
        // removes Bats.
        list.getChildAt(batsRow).findViewById(R.id.ready_team_avatar_image_holder).performClick();
        Shadows.shadowOf(management).clickMenuItem(R.id.action_delete_team);
        idle();
        assertFalse(names(list).contains(bats));

        // Picking the team of two keeps its members and makes it the device's team.
        int owlsRow = names(list).indexOf(owls);
        // Picking Owls opens the creation screen, which starts the ready list by itself, so the
        // second follow needs no click.
        list.performItemClick(list.getChildAt(owlsRow), owlsRow, 0);
        creation = follow(management, TeamCreationActivity.class);
        follow(creation, TeamsListActivity.class);
        long owlsId = stored(owls).getUniqueId();
        // The device's team id is kept in the "deviceSharedPreferences" file under
        // "deviceAssignedTeam"; 0 is read when nothing is stored.
        assertEquals(owlsId, context.getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE)
                .getLong("deviceAssignedTeam", 0));
        assertEquals(2, stored(owls).getMemberList().size());

        // After a restart the deleted team is neither stored nor listed.
        TeamsHandler.resetInstance(context);
        // stored reads Paper, not the handler, so this checks that the deletion reached storage.
        assertNull(stored(bats));
        main = main();
        main.findViewById(R.id.main_teams_button).performClick();
        management = follow(main, TeamsManagementActivity.class);
        shown = names((ListView) management.findViewById(R.id.teams_list_view));
        assertTrue(shown.contains(owls));
        assertFalse(shown.contains(bats));
    }

    @Test
    public void emptyNameShowsTheNamingError() {
        TeamCreationActivity creation = newTeam("");
        creation.findViewById(R.id.add_members_navigation_button).performClick();
        EditText name = creation.findViewById(R.id.team_name_edit_text);
        // String.valueOf turns a missing error into "null", so the assertion fails instead of
        // throwing.
        assertEquals(creation.getString(R.string.team_naming_error), String.valueOf(name.getError()));
        assertNull(Shadows.shadowOf(creation).getNextStartedActivity());
    }

    @Test
    public void avatarsScrolledIntoViewShowAndSelectTheirOwnAvatar() {
        String yaks = "Yaks " + System.nanoTime();
        TeamCreationActivity creation = newTeam(yaks);
        List<TeamAvatar> avatars = TeamAvatarHandler.getTeamAvatarsList(creation);
        GridView grid = creation.findViewById(R.id.avatar_selection_grid_view);
        int last = avatars.size() - 1;
        // setSelection scrolls the last avatar into view, and idling lays the grid out so the last
        // visible position can be checked.
        grid.setSelection(last);
        idle();
        assertEquals(last, grid.getLastVisiblePosition());

        // The last cell takes the click, then its neighbour: the last one is painted back in its
        // own colour; the last one again is the team's avatar.
        View lastCell = grid.getChildAt(grid.getChildCount() - 1);
        lastCell.performClick();
        grid.getChildAt(grid.getChildCount() - 2).performClick();
        ImageView lastImage = lastCell.findViewById(R.id.team_avatar_image);
        // The background is read as a ColorDrawable holding the avatar's parsed colour.
        assertEquals(Color.parseColor(avatars.get(last).getAvatarColorValue()), ((ColorDrawable) lastImage.getBackground()).getColor());
        lastCell.performClick();
        creation.findViewById(R.id.single_player_navigation_button).performClick();
        follow(creation, TeamsListActivity.class);
        // The stored team keeps the avatar of the last click.
        assertEquals(avatars.get(last).getAvatarAsset(), stored(yaks).getTeamAvatar().getAvatarAsset());
    }
}

package com.syrevel.funarty.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.TeamCreationActivity;
import com.syrevel.funarty.adapter.TeamMemberGridViewAdapter;
import com.syrevel.funarty.callback.TeamMemberActionCallback;
import com.syrevel.funarty.handler.TeamMemberHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.helper.BroadcastObject;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;
import com.syrevel.funarty.view.CircularDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of team creation: the players of this device's team. A tap on an empty slot adds a
 * player, a tap on a player renames it or takes its photo, and the remove mode deletes players.
 * Every change is stored with the team and sent to the other devices.
 */
public class AddTeamMembersFragment extends Fragment implements TeamMemberActionCallback {

    private TeamMemberGridViewAdapter mTeamMemberGridViewAdapter;
    private List<TeamMember> mTeamMembers;
    /**
     * Mirrors the adapter's delete mode. The remove button toggles it, and every removal clears
     * it.
     */
    private boolean mDeleteMode;
    // The photo taken in the open member dialog, and the dialog's view of it.
    private Bitmap mMemberPhoto;
    /**
     * Replaced each time a member dialog opens. A camera result updates the view of the dialog
     * opened last.
     */
    private ImageView mMemberPhotoView;

    public AddTeamMembersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_team_members, container, false);

        // With no device team, the title shows an empty name and the grid works on a fresh empty
        // list.
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        // The adapter shows the team's own member list, so TeamsHandler's changes to it show after
        // a notify.
        mTeamMembers = deviceTeam != null ? deviceTeam.getMemberList() : new ArrayList<TeamMember>();

        TextView titleTextView = v.findViewById(R.id.add_team_members_title);
        titleTextView.setText(getString(R.string.add_team_members_title,
                deviceTeam != null ? deviceTeam.getTeamName() : ""));

        GridView teamMembersGridView = v.findViewById(R.id.team_members_grid_view);
        mTeamMemberGridViewAdapter = new TeamMemberGridViewAdapter(getActivity(), mTeamMembers, this, this);
        teamMembersGridView.setAdapter(mTeamMemberGridViewAdapter);

        v.findViewById(R.id.remove_team_members_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode, and the notify redraws every cell in the new mode.
                mDeleteMode = !mDeleteMode;
                mTeamMemberGridViewAdapter.setDeleteMode(mDeleteMode);
                mTeamMemberGridViewAdapter.notifyDataSetChanged();
            }
        });

        v.findViewById(R.id.team_members_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAddingMembers();
            }
        });

        return v;
    }

    /**
     * Asks for the player's name and offers to take the player's photo. The add slot passes a new,
     * empty TeamMember; any other member is edited in place. The dialog stays open while the name
     * is empty or already in the team.
     */
    public void showTeamMemberHandlingDialog(final TeamMember teamMember) {
        if (getActivity() == null || teamMember == null) {
            return;
        }

        // The add slot's member is not yet in the team's list, so contains decides between adding
        // and editing. This relies on TeamMember's equals.
        final boolean isNewMember = !mTeamMembers.contains(teamMember);

        final EditText nameEditText = new EditText(getActivity());
        nameEditText.setHint(R.string.member_name_hint);
        nameEditText.setSingleLine(true);
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        if (!isNewMember && teamMember.getName() != null) {
            nameEditText.setText(teamMember.getName());
            // Puts the cursor after the existing name.
            nameEditText.setSelection(teamMember.getName().length());
        }

        // Cleared for every dialog, so a photo taken for one member is never saved with another.
        mMemberPhoto = null;
        mMemberPhotoView = new ImageView(getActivity());
        if (!isNewMember && teamMember.getProfilePictureBitmap() != null) {
            mMemberPhotoView.setImageDrawable(new CircularDrawable(teamMember.getProfilePictureBitmap()));
        } else {
            // Hidden until a photo exists; onActivityResult shows it.
            mMemberPhotoView.setVisibility(View.GONE);
        }
        int photoSize = getResources().getDimensionPixelSize(R.dimen.add_team_member_profile_image_size);
        int padding = UtilUi.dpToPixel(getActivity(), 20);
        LinearLayout nameContainer = new LinearLayout(getActivity());
        nameContainer.setOrientation(LinearLayout.VERTICAL);
        nameContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20dp at the sides, 10dp (padding / 2) on top and none below.
        nameContainer.setPadding(padding, padding / 2, padding, 0);
        nameContainer.addView(mMemberPhotoView, new LinearLayout.LayoutParams(photoSize, photoSize));
        nameContainer.addView(nameEditText);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(isNewMember ? R.string.add_member_dialog_title : R.string.edit_member_dialog_title)
                .setView(nameContainer)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(R.string.take_member_photo_button, null)
                .create();
        dialog.show();

        // getButton gives a button only after show. Overriding the listener keeps the dialog open
        // while the camera runs.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeMemberPhoto();
            }
        });

        // Set after show, so that an invalid name does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so "   " counts as empty and " Ann " is stored as "Ann".
                String name = nameEditText.getText().toString().trim();
                if (name.isEmpty()) {
                    nameEditText.setError(getString(R.string.member_naming_error));
                    return;
                }
                // Keeping the member's own name is allowed. Any other name hasMemberBeenAdded
                // finds in the team is refused.
                if (!name.equals(teamMember.getName()) && TeamMemberHandler.hasMemberBeenAdded(mTeamMembers, name)) {
                    nameEditText.setError(getString(R.string.member_name_taken_error));
                    return;
                }

                if (isNewMember) {
                    // mMemberPhoto is null when no photo was taken. An add then gets a random
                    // picture, and an edit keeps the old one.
                    addTeamMember(name, mMemberPhoto);
                } else {
                    editTeamMember(teamMember, name, mMemberPhoto);
                }
                dialog.dismiss();
            }
        });
    }

    private void takeMemberPhoto() {
        // Without the camera permission, it is requested first, and onRequestPermissionsResult
        // calls back here once it is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Util.CAMERA_INTENT_REQUEST);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Util.FUNARTY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or a cancelled request with empty results, does nothing.
        if (requestCode == Util.FUNARTY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeMemberPhoto();
        }
    }

    /**
     * The camera app answers with a small bitmap in the "data" extra; it is shown in the member
     * dialog and kept for the member when the dialog is confirmed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        // Other request codes, a cancelled capture and a missing thumbnail all leave the current
        // photo as it is.
        if (requestCode == Util.CAMERA_INTENT_REQUEST && resultCode == Activity.RESULT_OK && photo != null) {
            mMemberPhoto = photo;
            mMemberPhotoView.setImageDrawable(new CircularDrawable(photo));
            mMemberPhotoView.setVisibility(View.VISIBLE);
        }
    }

    /** A member without a photo gets a random picture. */
    private void addTeamMember(String name, Bitmap photo) {
        BaseActivity activity = (BaseActivity) getActivity();
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        if (activity == null || deviceTeam == null) {
            return;
        }

        Bitmap memberPicture = photo != null ? photo : TeamMemberHandler.getRandomProfilePictureBitmap(activity);
        TeamMember teamMember = new TeamMember(deviceTeam.getUniqueId(), TeamsHandler.getInstance().getDeviceId(activity),
                name, Util.getBase64StringFromBitmap(memberPicture), photo == null);
        // The member is added before saving, so the stored team includes it.
        TeamsHandler.getInstance().addTeamMember(teamMember);
        saveDeviceTeam();

        // Sent as Gson JSON, which DataParser turns back into a TeamMember for
        // BaseActivity.receivedObject; a Java-serialized TeamMember would not parse there.
        activity.broadcastObject(new Gson().toJson(teamMember));
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    private void editTeamMember(TeamMember teamMember, String name, Bitmap photo) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }

        // The member is changed in place, and then the device team is saved with it.
        teamMember.setName(name);
        if (photo != null) {
            teamMember.setProfilePicture(Util.getBase64StringFromBitmap(photo));
            // A taken photo replaces the picture and clears the random mark. Without one, both
            // stay as they were.
            teamMember.setRandomPicture(false);
        }
        saveDeviceTeam();

        // Received by BaseActivity.parseBroadcastObject, which matches the member by its unique id.
        activity.sendObject(new BroadcastObject("@playerEditedNotification@", new Gson().toJson(teamMember)));
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletedMember(TeamMember teamMember) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || teamMember == null) {
            return;
        }

        // The member is removed and the team saved before the other devices are told.
        TeamsHandler.getInstance().removeTeamMember(teamMember);
        saveDeviceTeam();

        // Only the member's unique id is sent, as text.
        activity.sendObject(new BroadcastObject("@playerRemovedNotification@", String.valueOf(teamMember.getUniqueId())));
        // The adapter leaves its delete mode after one removal, so this fragment follows.
        mDeleteMode = false;
        mTeamMemberGridViewAdapter.setDeleteMode(false);
        mTeamMemberGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the teams of this device, with their members, to storage. They are picked by the
     * creator id the device team was made with.
     */
    private void saveDeviceTeam() {
        Team deviceTeam = TeamsHandler.getInstance().getDeviceTeam();
        if (deviceTeam != null) {
            TeamsHandler.getInstance().saveTeamsList(deviceTeam.getCreatorDeviceId());
        }
    }

    private void finishAddingMembers() {
        // Only TeamCreationActivity can move on to the teams list. Anywhere else, the tap is
        // ignored.
        if (!(getActivity() instanceof TeamCreationActivity)) {
            return;
        }
        // A team needs at least one player to be ready (TeamsHandler.areAllTeamsReady).
        if (mTeamMembers.isEmpty()) {
            Toast.makeText(getActivity(), R.string.team_without_members_error, Toast.LENGTH_LONG).show();
            return;
        }
        ((TeamCreationActivity) getActivity()).navigateToTeamsListActivity();
    }
}

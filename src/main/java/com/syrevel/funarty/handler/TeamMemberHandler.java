/*
 * Supplies team-member helpers: a cached list of drawable resource ids used as avatar choices,
 * lookups that turn such an id into a raw resource named "a" plus the id, random picks from that
 * list, and name checks over a member list. The id list is built on first use inside a private
 * singleton and shared by all the static methods. getRandomProfilePictureBitmap chains a random
 * pick into getProfilePictureBitmap, which falls back to a blank square bitmap when the resource
 * does not yield a BitmapDrawable.
 */
package com.syrevel.funarty.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TeamMemberHandler {

    private static TeamMemberHandler instance = new TeamMemberHandler();
    /**
     * Null until getAvatarsList first runs, then the eighteen ids in insertion order, reused by
     * every method below.
     */
    private ArrayList<Integer> mAvatarArrayList;


    private static TeamMemberHandler getInstance() {
        return instance;
    }

    private TeamMemberHandler(){}

    /**
     * Builds the id list once and returns the shared list object itself, so caller changes persist
     * across calls.
     */
    public static ArrayList<Integer> getAvatarsList() {
        if(getInstance().mAvatarArrayList == null) {
            getInstance().mAvatarArrayList = new ArrayList<>();
            getInstance().mAvatarArrayList.add(R.drawable.australian_boomerang);
            getInstance().mAvatarArrayList.add(R.drawable.avd_hide_password);
            getInstance().mAvatarArrayList.add(R.drawable.avd_show_password);
            getInstance().mAvatarArrayList.add(R.drawable.backspace);
            getInstance().mAvatarArrayList.add(R.drawable.bar_background_drawable);
            getInstance().mAvatarArrayList.add(R.drawable.be_quicker);
            getInstance().mAvatarArrayList.add(R.drawable.beating_heart_anim);
            getInstance().mAvatarArrayList.add(R.drawable.beer);
            getInstance().mAvatarArrayList.add(R.drawable.bottom_sheet_shadow);
            getInstance().mAvatarArrayList.add(R.drawable.btn_checkbox_checked_mtrl);
            getInstance().mAvatarArrayList.add(R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation);
            getInstance().mAvatarArrayList.add(R.drawable.btn_checkbox_unchecked_mtrl);
            getInstance().mAvatarArrayList.add(R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation);
            getInstance().mAvatarArrayList.add(R.drawable.btn_radio_off_mtrl);
            getInstance().mAvatarArrayList.add(R.drawable.btn_radio_off_to_on_mtrl_animation);
            getInstance().mAvatarArrayList.add(R.drawable.btn_radio_on_mtrl);
            getInstance().mAvatarArrayList.add(R.drawable.btn_radio_on_to_off_mtrl_animation);
            getInstance().mAvatarArrayList.add(R.drawable.button_ripple_background);
        }
        return getInstance().mAvatarArrayList;
    }

    public static int getAvatarResource(int resourceId, Context context) {
        List<Integer> avatarsList = getAvatarsList();
        // indexOf gives -1 when the id is not in the list, which selects the placeholder branch.
        int avatarIndex = avatarsList.indexOf(resourceId);
        if (avatarIndex > -1) {
            // The element at the found index equals resourceId, so the name is "a" plus that id;
            // an id of 123 looks up the raw resource a123, and getIdentifier yields 0 if no such
            // resource exists.
            return context.getResources().getIdentifier("a" + avatarsList.get(avatarIndex),
                    "raw",
                    context.getPackageName());
        } else {
            return R.drawable.ic_placeholder_avatar;
        }
    }

    public static boolean containsAvatar(int resourceId){
        List<Integer> avatarsList = getAvatarsList();
        return avatarsList.contains(resourceId);
    }

    /**
     * Reports whether any member has exactly this name, stopping at the first match; the
     * comparison is case-sensitive, and a null name throws on equals.
     */
    public static boolean hasMemberBeenAdded(List<TeamMember> teamMembers, String name) {
        boolean isDuplicated = false;
        for(TeamMember teamMember : teamMembers) {
            if(name.equals(teamMember.getName())){
                isDuplicated = true;
                break;
            }
        }
        return isDuplicated;
    }

    /**
     * Counts every member with this exact name and reports a duplicate only at two or more, so a
     * list that already holds the member itself once is not flagged; for example, [Ana, Ana, Bo]
     * with Ana gives 2 and returns true.
     */
    public static boolean isMemberDuplicated(List<TeamMember> teamMembers, String name) {
        boolean isDuplicated = false;
        int nameCount = 0;
        for(TeamMember teamMember : teamMembers) {
            if (name.equals(teamMember.getName())) {
                nameCount++;
            }
        }
        if(nameCount >= 2){
            isDuplicated = true;
        }
        return isDuplicated;
    }


    public static int getRandomProfilePictureId() {
        List<Integer> avatarsList = getAvatarsList();
        // nextInt(size) returns 0 to size minus 1, here 0 to 17, so the index is always valid for
        // the list.
        final int avatarIndex = new Random().nextInt(avatarsList.size());
        return avatarsList.get(avatarIndex);
    }

    public static Bitmap getRandomProfilePictureBitmap(Context context) {
        List<Integer> avatarsList = getAvatarsList();
        final int avatarIndex = new Random().nextInt(avatarsList.size());
        return getProfilePictureBitmap(avatarsList.get(avatarIndex), context);
    }

    public static Bitmap getProfilePictureBitmap(int profilePictureId, Context context) {
        ImageView avatarImageView = new ImageView(context);
        // The id is mapped to a raw resource named "a" plus the id; a missing name gives id 0,
        // which leaves the view without a drawable.
        avatarImageView.setImageResource(context.getResources().getIdentifier("a" + profilePictureId,
                "raw",
                context.getPackageName()));
        Bitmap bitmap;
        try {
            // A null drawable or one that is not a BitmapDrawable throws here and sends control to
            // the catch block.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) avatarImageView.getDrawable();
            bitmap = bitmapDrawable.getBitmap();
        } catch (Exception e) {
            System.out.println("Exception while trying to get a random profile picture:");
            e.printStackTrace();
            // Falls back to an empty ARGB_8888 square whose side is the profile image dimension in
            // pixels, truncated to an int.
            bitmap = Bitmap.createBitmap((int)context.getResources().getDimension(R.dimen.add_team_member_profile_image_size),
                    (int)context.getResources().getDimension(R.dimen.add_team_member_profile_image_size),
                    Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }


}

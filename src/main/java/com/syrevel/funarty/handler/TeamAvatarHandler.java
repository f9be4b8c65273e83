/*
 * Builds and caches a fixed catalogue of team avatars and applies one to an image view. On the
 * first call to getTeamAvatarsList, twenty drawables are each read as bytes, Base64-encoded and
 * paired with a hex colour string picked by getBackgroundColor from four theme colours. The list
 * lives on the single eager instance, so every later caller gets that same list. setAvatarImage
 * reverses the encoding: it decodes the Base64 image back into a bitmap and parses the stored
 * colour string to paint the background.
 */
package com.syrevel.funarty.handler;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.TeamAvatar;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;
import com.syrevel.funarty.view.CircularRelativeLayout;

import java.util.ArrayList;

public class TeamAvatarHandler {

    /**
     * Created once when the class loads; the private constructor below keeps this the only
     * instance, so the cached list is shared by every caller.
     */
    private static TeamAvatarHandler instance = new TeamAvatarHandler();
    /**
     * Stays null until the first getTeamAvatarsList call, then holds the twenty avatars in the
     * order they are added.
     */
    private ArrayList<TeamAvatar> mAvatarArrayList;


    public static TeamAvatarHandler getInstance() {
        return instance;
    }

    private TeamAvatarHandler(){}

    /**
     * Lazily builds the avatar catalogue using the given context for resource access and returns
     * it; the context only matters on the first call.
     */
    public static ArrayList<TeamAvatar> getTeamAvatarsList(Context context) {
        // Once the list exists, this check is false, so later calls skip the rebuild and ignore
        // their context entirely.
        if(getInstance().mAvatarArrayList == null) {
            getInstance().mAvatarArrayList = new ArrayList<>();
            // Each entry stores the drawable's bytes as a Base64 string with NO_WRAP, so the text
            // has no line breaks, plus the colour for the given index turned into a hex string;
            // for example, index 3 yields the hex form of guessWhatMainColor.
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.alien), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(0, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.australian_boomerang), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(3, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.chicken_leg), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(0, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.beer), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(3, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.ice_cream), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(0, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.gingerbread_man), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(1, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.garden_ladybug), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(2, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.coffee_cup), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(1, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.koala), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(2, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.lollipop), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(1, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.robot_head), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(2, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.rocket_launch), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(1, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.toilet_paper), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(2, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.sushi_roll), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(1, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.snail), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(2, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.shark), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(3, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.tornado_weather_symbol), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(0, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.trumpet), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(3, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.snowman_with_scarf), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(0, context))));
            getInstance().mAvatarArrayList.add(new TeamAvatar(Base64.encodeToString(Util.getByteArrayFromDrawableResource(context, R.drawable.cheese), Base64.NO_WRAP),
                    UtilUi.getHexFromColor(getBackgroundColor(3, context))));
        }
        // Returns the cached list itself rather than a copy, so an add or remove by one caller
        // changes what every later caller sees.
        return getInstance().mAvatarArrayList;
    }

    /**
     * Maps a small index to one of four theme colour resources, resolved through ContextCompat so
     * the result is a packed ARGB int.
     */
    public static int getBackgroundColor(int index, Context context) {
        // This default covers every index outside 0 to 3; for example, 7 or -1 falls through the
        // switch and returns the same colour as index 0.
        int backgroundColor = ContextCompat.getColor(context, R.color.mamemimomuMainColor);
        switch (index) {
            case 0:
                backgroundColor = ContextCompat.getColor(context, R.color.mamemimomuMainColor);
                break;
            case 1:
                backgroundColor = ContextCompat.getColor(context, R.color.darkRoomMainColor);
                break;
            case 2:
                backgroundColor = ContextCompat.getColor(context, R.color.artyMainColor);
                break;
            case 3:
                backgroundColor = ContextCompat.getColor(context, R.color.guessWhatMainColor);
                break;
        }
        return backgroundColor;
    }

    /**
     * Decodes the avatar's Base64 image into the view and paints its colour behind it;
     * Color.parseColor throws IllegalArgumentException if the stored colour string is not a format
     * it accepts.
     */
    public static void setAvatarImage(ImageView avatarImageView, TeamAvatar teamAvatar) {
        avatarImageView.setImageBitmap(Util.getBitmapFromBase64(teamAvatar.getAvatarAsset()));
        // When the image sits inside a CircularRelativeLayout, the colour goes on that parent, so
        // the colour shows in the parent's layout rather than as a square behind the bitmap.
        if(avatarImageView.getParent() != null && avatarImageView.getParent() instanceof CircularRelativeLayout) {
            CircularRelativeLayout circularRelativeLayout = (CircularRelativeLayout) avatarImageView.getParent();
            circularRelativeLayout.setBackgroundColor(Color.parseColor(teamAvatar.getAvatarColorValue()));
        }
        else {
            // With any other parent, or none, the image view's own background takes the colour.
            avatarImageView.setBackgroundColor(Color.parseColor(teamAvatar.getAvatarColorValue()));
        }

    }

}

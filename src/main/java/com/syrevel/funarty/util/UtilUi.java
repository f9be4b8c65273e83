/*
 * Static UI helpers: converting dp to pixels, reading screen and view positions, tinting and
 * recolouring drawables, turning any drawable into a Bitmap, fading views in and out, listing game
 * icon and colour resources, formatting colours as hex, showing a blocking progress dialog and
 * loading a banner ad. No state is kept between calls. The ad loader splits its work across
 * threads with Util.runInBackground and Util.runOnUiThread, and the delayed runner posts through
 * the calling thread's Handler.
 */
package com.syrevel.funarty.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevel.funarty.R;

import java.util.ArrayList;
import java.util.List;

// Util class for UI related helper methods
public class UtilUi {

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 10 dp at density 2.625 gives 26.25
     * + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPixel(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * The wrapped drawable may be a different object from d, so callers must use the returned one
     * for the tint to show.
     */
    public static Drawable setTint(Drawable d, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * Fills a new DisplayMetrics from the window's default display each time it is called.
     */
    public static DisplayMetrics getScreenDisplayMetrics(Activity baseActivity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    /**
     * Coordinates are absolute on the screen, not relative to the parent, and are 0 until the view
     * is attached and laid out.
     */
    public static int getXLocationOnScreen(View view) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getYLocationOnScreen(View view) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void startFadeInAnimationOnView(final View view, int duration) {
        // Alpha is set to 0 before the view becomes visible, so it never appears at full opacity
        // before the animation starts.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeIn.start();
    }

    /**
     * The returned animator lets callers cancel the fade; cancelling still applies
     * visibilityAfterAnimation through onAnimationCancel.
     */
    public static ObjectAnimator startFadeOutAnimationOnView(final View view, long duration, final int visibilityAfterAnimation) {
        view.setAlpha(1f);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibilityAfterAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(visibilityAfterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOut.start();

        return fadeOut;
    }

    /**
     * Gives an x offset inside targetView, not a screen position; integer division runs first, so
     * widths of 300 and 101 give 150 - 50 = 100.
     */
    public static float getCenterXPoint(View targetView, View viewToPut) {
        return (targetView.getWidth() / 2) - (viewToPut.getWidth() / 2);
    }

    /**
     * Uses getY, which is relative to the target's parent, plus half its height.
     */
    public static float getCenterYPoint(View targetView) {
        return targetView.getY() + (targetView.getHeight() / 2);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        // Returns the drawable's own bitmap rather than a copy, so drawing on the result changes
        // the drawable too.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Colour and some shape drawables report -1 as their intrinsic size, so the current bounds
        // are used instead, or a 1x1 bitmap when those are empty.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            if (drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getBounds().width
                        (), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
            } else {
                // Single color bitmap will be created of 1x1 pixel
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Overwrites the drawable's bounds to match the new bitmap, which persists after this
        // method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * ShapeDrawable paint gets the width and colour, GradientDrawable gets a real stroke,
     * ColorDrawable has no stroke so its whole colour is replaced, and other drawable types are
     * left unchanged.
     */
    public static void setStrokeOnDrawable(int strokeWidth, int strokeColor, Drawable circleDrawable) {
        if (circleDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) circleDrawable).getPaint().setStrokeWidth(strokeWidth);
            ((ShapeDrawable) circleDrawable).getPaint().setColor(strokeColor);
        } else if (circleDrawable instanceof GradientDrawable) {
            ((GradientDrawable) circleDrawable).setStroke(strokeWidth, strokeColor);
        } else if (circleDrawable instanceof ColorDrawable) {
            ((ColorDrawable) circleDrawable).setColor(strokeColor);
        }
    }

    /**
     * A RippleDrawable is recoloured through an SRC_IN colour filter; drawable types not listed
     * are left unchanged.
     */
    public static void setColorOnDrawable(int mainColor, Drawable drawable) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(mainColor);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(mainColor);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(mainColor);
        } else if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Resource ids of the four game logos; the order differs from getMainColorsList, so the same
     * index does not refer to the same game in both lists.
     */
    public static List<Integer> getListOfIcons() {
        List<Integer> listOfIcons = new ArrayList<>();

        listOfIcons.add(R.drawable.arty_logo);
        listOfIcons.add(R.drawable.guess_what_logo);
        listOfIcons.add(R.drawable.mamemimomu_logo);
        listOfIcons.add(R.drawable.dark_room_logo);

        return listOfIcons;
    }

    /**
     * Returns colour resource ids, not resolved colours; callers still need ContextCompat.getColor
     * to get the colour values.
     */
    public static List<Integer> getMainColorsList() {
        List<Integer> stringListOfColors = new ArrayList<>();

        stringListOfColors.add(R.color.artyMainColor);
        stringListOfColors.add(R.color.mamemimomuMainColor);
        stringListOfColors.add(R.color.darkRoomMainColor);
        stringListOfColors.add(R.color.guessWhatMainColor);

        return stringListOfColors;
    }

    public static String getHexFromColor(int color) {
        // Masks off alpha, so 0x80FF0000 becomes "#FF0000" and 0xFF00000A becomes "#00000A".
        int rgb = color & 0x00FFFFFF;
        return String.format("#%06X", rgb);
    }

    public static void runOnUiThreadWithDelay(Activity baseActivity, final Runnable runnable, int delay) {
        final Activity callingActivity = baseActivity;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs inline if the handler's thread is already the activity's UI thread;
                // otherwise it is posted there.
                callingActivity.runOnUiThread(runnable);
            }
        }, delay);
    }

    public static ProgressDialog makeWaitingProgressDialog(Context context, String message) {
        // The dialog is shown before it is returned; the caller owns it and must dismiss it.
        try {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("");
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            return progressDialog;
        } catch (Throwable th) {
            th.printStackTrace();
            // intercept and ignore dialog exceptions.
            return new ProgressDialog(context);
        }
    }

    public static void loadBannerAd(final Context context, final AdSize adSize, String adUnitId, final ViewGroup adParentView) {
        // Sizes the parent to the ad height before the ad arrives, so the layout does not jump;
        // the parent must already have LayoutParams.
        ViewGroup.LayoutParams params = adParentView.getLayoutParams();
        params.height = adSize.getHeightInPixels(context);
        adParentView.setLayoutParams(params);

        // The AdView is created on the calling thread, so this method is meant to be called from
        // the main thread.
        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Only the request is built off the main thread; loading the ad and adding the
                // view happen back on the main thread, where views must be changed.
                final AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();

                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.loadAd(adRequest);
                        adParentView.addView(adView);
                    }
                });
            }
        });
    }
}

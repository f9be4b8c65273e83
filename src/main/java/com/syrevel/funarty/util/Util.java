/*
 * Static helpers used across the app: converting images between Bitmap, PNG bytes, drawable
 * resources and Base64 text; reading streams to text; building per-game display data; stripping
 * accents; checking Bluetooth, Wi-Fi and coarse-location permission state; running work on
 * background or main threads; and formatting dates and elapsed times. The class holds no mutable
 * state, only constants for shared keys, request codes and millisecond units. The image helpers
 * chain together: getBase64StringFromBitmap encodes the output of getByteArrayFromBitmap, and
 * getBitmapFromBase64 reverses it. For the permission, checkCoarseLocationPermission either shows
 * an explanation dialog, whose OK button sends the request, or sends the request directly.
 */
package com.syrevel.funarty.util;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.helper.FunartyDisplayMetrics;
import com.syrevel.funarty.model.GameModel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Util class with helper methods
 */
public class Util {

    public static final String HAS_SHOWN_DRAWING_COACHMARK_PREFS_KEY = "show_drawing_coachmark_prefs_key";
    public static final String HAS_SHOWN_GUESSING_COACHMARK_PREFS_KEY = "show_guessing_coachmark_prefs_key";
    public static final String HAS_SHOWN_SUPER_DRAWING_COACHMARK_PREFS_KEY = "show_super_drawing_coachmark_prefs_key";
    public static final String QUESTIONS_UPDATED_AT_PREFS_KEY = "questions_updated_at_prefs_key";
    /**
     * Uses the same "#RRGGBB" form that UtilUi.getHexFromColor produces, so the two can be
     * compared as strings.
     */
    public static final String DEFAULT_COLOR = "#000000";
    public static final String NUMBER_OF_LOGIN_PREFS_KEY = "number_of_login_key";
    public static final String SHOW_SMART_RATING_PREFS_KEY = "show_smart_rating";
    public static final String IS_SUPER_DRAWING_ENABLED_PREFS_KEY = "is_super_drawing_enabled_prefs_key";

    public static final String DRAWING_UUID_DATA_KEY = "drawing_uuid_data_key";
    public static final String DRAWING_JSON_FILE_PATH_KEY = "drawing_json_file_path_key";
    public static final String DRAWING_GROUP_ID_DATA_KEY = "drawing_group_id_data_key";

    public static final String DRAWING_UPLOAD_WORKER_TAG = "drawing_upload_worker_tag";

    /**
     * The codes 100 to 105 are all distinct; the coarse-location one is the code sent with both
     * permission requests in this file.
     */
    public static final int CAMERA_INTENT_REQUEST = 100;
    public static final int CROP_PICTURE_INTENT_REQUEST = 101;
    public static final int DRAW_AND_GUESS_REQUEST = 105;
    public static final int RATING_PLAY_STORE_REQUEST = 104;
    public static final int FUNARTY_PERMISSIONS_REQUEST_COARSE_LOCATION = 102;
    public static final int FUNARTY_PERMISSIONS_REQUEST_CAMERA = 103;
    public static final int BRUSH_SIZE = 10;

    public static final String REMOTE_CONFIG_DRAWING_POINTS = "online_drawing_points";
    public static final String REMOTE_CONFIG_GUESS_POINTS = "online_guess_points";
    public static final String REMOTE_CONFIG_TOP_PLAYERS = "num_top_players";
    public static final String REMOTE_CONFIG_NUM_LOGINS_TO_SMART_RATING = "num_logins_to_smart_rating";
    public static final String REMOTE_CONFIG_DRAWINGS_AVAILABILITY = "drawings_availability";
    public static final String REMOTE_CONFIG_ACTIVE_USERS_LIMIT = "active_users_limit";
    public static final String REMOTE_CONFIG_MAX_DRAWINGS = "max_drawings_per_day";
    public static final String REMOTE_CONFIG_DRAW_GUESS_INTERSTITIAL = "draw_and_guess_interstitial";
    public static final String REMOTE_CONFIG_DRAW_GUESS_REWARD_AMOUNT = "draw_and_guess_reward_amount";
    public static final String REMOTE_CONFIG_NUM_DRAWINGS_TO_INTERSTITIAL = "num_drawings_to_interstitial";

    /**
     * Millisecond units for getTimeAgo; DAY_MILLIS is 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private final static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Returns a value between min and max, both included; for min 3 and max 5, nextInt(3) gives 0
     * to 2, so the result is 3 to 5. A new Random is made on each call.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Whole seconds since the epoch; the integer division drops the milliseconds.
     */
    public static long getCurrentUnixTime() {
        return System.currentTimeMillis() / 1000L;
    }

    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce image quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null array; otherwise the result is whatever BitmapFactory decodes, which
     * is null when the bytes are not a decodable image.
     */
    public static Bitmap getBitmapFromByteArray(byte[] byteArray) {
        if (byteArray != null) {
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } else {
            return null;
        }
    }

    /**
     * Only resources that load as a BitmapDrawable produce bytes; vector or shape drawables give
     * an empty array, unlike the null that getByteArrayFromBitmap returns for a null bitmap.
     */
    public static byte[] getByteArrayFromDrawableResource(Context context, int drawable) {
        Drawable fileDrawable = context.getDrawable(drawable);
        if (fileDrawable != null && fileDrawable instanceof BitmapDrawable) {
            return getByteArrayFromBitmap(((BitmapDrawable) fileDrawable).getBitmap());
        } else {
            return new byte[0];
        }
    }

    /**
     * Reverses getBase64StringFromBitmap; both use Base64.DEFAULT, whose line breaks the decoder
     * accepts.
     */
    public static Bitmap getBitmapFromBase64(String drawableBase64) {
        if (drawableBase64 == null) {
            // Null input goes through the decoder with an empty array instead of returning null
            // directly.
            return getBitmapFromByteArray(new byte[0]);
        } else {
            byte[] decodedString = Base64.decode(drawableBase64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
    }

    public static String getBase64StringFromBitmap(Bitmap bm) {
        if (bm != null) {
            return Base64.encodeToString(getByteArrayFromBitmap(bm), Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * Reads with the platform default charset and keeps line contents only, so "\r\n" endings
     * become "\n" and the result always ends with a newline after each line read.
     */
    public static String inputStreamToString(InputStream is) {
        String line = "";
        StringBuilder total = new StringBuilder();

        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        try {
            // Read response until the end
            while ((line = rd.readLine()) != null) {
                total.append(line).append('\n');
            }
            rd.close();
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned, so callers cannot tell a
            // partial read from a complete one.
            e.printStackTrace();
        }

        return total.toString();
    }

    /**
     * Copies only width, height and density from the platform metrics into the app's own holder.
     */
    public static FunartyDisplayMetrics getFunartyDisplayMetrics(DisplayMetrics metrics) {
        return new FunartyDisplayMetrics(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    /**
     * A null gameType throws NullPointerException in the switch; ARTY and any other value fall to
     * the default branch.
     */
    public static GameModel buildGameModelObject(Context context, GameModel.GameType gameType) {
        switch (gameType) {
            case DARK_ROOM:
                return new GameModel(ContextCompat.getColor(context, R.color.darkRoomMainColor), context.getString(R.string.dark_room),
                        R.drawable.dark_room_logo, GameModel.GameType.DARK_ROOM, "funarty_dark_room_segment");
            case MAMEMIMOMU:
                return new GameModel(ContextCompat.getColor(context, R.color.mamemimomuMainColor), context.getString(R.string.mamemimomu),
                        R.drawable.mamemimomu_logo, GameModel.GameType.MAMEMIMOMU, "funarty_mamemimomu_segment");
            case GUESS_WHAT:
                return new GameModel(ContextCompat.getColor(context, R.color.guessWhatMainColor), context.getString(R.string.guess_what),
                        R.drawable.guess_what_logo, GameModel.GameType.GUESS_WHAT, "funarty_guess_what_segment");
            default:
                return new GameModel(ContextCompat.getColor(context, R.color.artyMainColor), context.getString(R.string.arty),
                        R.drawable.arty_logo, GameModel.GameType.ARTY, "funarty_arty_segment");
        }
    }

    /**
     * Maps integer codes to main colours: 1 is dark room, 2 is arty, 3 is guess what, and any
     * other value, including 0, is mamemimomu.
     */
    public static int getGameColor(Context context, int gameType) {
        switch (gameType) {
            case 2:
                return ContextCompat.getColor(context, R.color.artyMainColor);
            case 1:
                return ContextCompat.getColor(context, R.color.darkRoomMainColor);
            case 3:
                return ContextCompat.getColor(context, R.color.guessWhatMainColor);
            default:
                return ContextCompat.getColor(context, R.color.mamemimomuMainColor);
        }
    }

    /**
     * Accepts any Unicode code point; values above 0xFFFF become a surrogate pair, so 0x1F600
     * gives a String of length 2, and an invalid code point throws IllegalArgumentException.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Replaces all the accented characters on a String by the non accented versions
     * @param s the String to replace accents
     * @return new String, without accents
     */
    public static String stripAccents(String s) {
        if (s == null) {
            return null;
        } else {
            // After NFD decomposition, an accented letter such as "é" becomes "e" followed by a
            // combining mark, which this pattern matches and removes.
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            StringBuilder decomposed = new StringBuilder(Normalizer.normalize(s, Normalizer.Form.NFD));

            // Must run before the marks are removed. For example, "Łódź" becomes "Lodz": Ł is
            // replaced here, and ó and ź lose their marks in the final step.
            convertRemainingAccentCharacters(decomposed);

            // Note that this doesn't correctly remove ligatures...
            return pattern.matcher(decomposed).replaceAll("");
        }
    }

    /**
     * Handles Ł and ł, which have no NFD decomposition and so would survive the mark removal
     * unchanged.
     */
    private static void convertRemainingAccentCharacters(StringBuilder decomposed) {
        for (int i = 0; i < decomposed.length(); i++) {
            if (decomposed.charAt(i) == '\u0141') {
                // Deleting and then inserting at the same index keeps the length the same, so i
                // and the loop bound stay valid.
                decomposed.deleteCharAt(i);
                decomposed.insert(i, 'L');
            }
            if (decomposed.charAt(i) == '\u0142') {
                decomposed.deleteCharAt(i);
                decomposed.insert(i, 'l');
            }
        }
    }

    /**
     * Builds the single character U+2423 through getEmojiByUnicode.
     */
    public static String getOpenBoxCharacter() {
        return getEmojiByUnicode(0x2423);
    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, which is treated as disabled.
     */
    public static boolean isBluetoothEnabled() {
        return (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * Also true without the permission when the preference stored under the permission name is
     * true, and that preference counts as true when it was never written.
     */
    public static boolean isBluetoothAndPermissionsEnabled(BaseActivity baseActivity) {
        return isBluetoothEnabled() &&
                (isCoarseLocationPermissionEnabled(baseActivity) ||
                        PreferenceManager.getDefaultSharedPreferences(baseActivity).getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true));
    }

    /**
     * Unlike the BaseActivity overload, this requires the permission to be actually granted.
     */
    public static boolean isBluetoothAndPermissionsEnabled(Context context) {
        return isBluetoothEnabled() &&
                isCoarseLocationPermissionEnabled(context);
    }

    public static boolean isWifiEnabled(Context context) {
        // Uses the application context for the Wi-Fi service; a null manager counts as disabled.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Reads times without a zone, so they are parsed in the device's default time zone. On any
     * parse failure, including null input, the current time is returned.
     */
    public static Date parseApiDate(String apiDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        Date date = Calendar.getInstance().getTime();
        try {
            date = dateFormat.parse(apiDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Checks only the coarse-location permission; fine location is not considered.
     */
    public static boolean isCoarseLocationPermissionEnabled(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when the permission is already granted; otherwise the result arrives in the
     * activity's permission callback with FUNARTY_PERMISSIONS_REQUEST_COARSE_LOCATION.
     */
    public static void checkCoarseLocationPermission(BaseActivity callingActivity) {
        if (!isCoarseLocationPermissionEnabled(callingActivity)) {

            // Should we show an explanation to the user?
            if (ActivityCompat.shouldShowRequestPermissionRationale(callingActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {

                // Display dialog with reason message for the user
                showCoarseLocationExplanationDialog(callingActivity);
            } else {
                // An unset preference defaults to true, so the first call always sends the
                // request.
                if (PreferenceManager.getDefaultSharedPreferences(callingActivity).getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true)) {
                    // Request the permission unless the stored preference turned it off
                    ActivityCompat.requestPermissions(callingActivity,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            FUNARTY_PERMISSIONS_REQUEST_COARSE_LOCATION);
                }
            }
        }
    }

    private static void showCoarseLocationExplanationDialog(final BaseActivity callingActivity) {
        // The theme wrapper applies the app's dialog style without changing the activity's own
        // theme.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(callingActivity, R.style.AlertDialogTheme)).create();
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setTitle(R.string.coarse_location_permission_title);
        alertDialog.setMessage(callingActivity.getString(R.string.coarse_location_permission_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, callingActivity.getString(R.string.simple_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(callingActivity,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                FUNARTY_PERMISSIONS_REQUEST_COARSE_LOCATION);
                    }
                });
        // Cancelling closes the dialog without sending any permission request.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Reports only whether the Wi-Fi radio is on via isWifiEnabled; mobile data and actual
     * connectivity are not checked.
     */
    public static boolean hasAnyConnectionAvailable(BaseActivity baseActivity) {
        return isWifiEnabled(baseActivity);
    }

    /**
     * AsyncTask.execute(Runnable) uses the shared serial executor, so runnables passed here run
     * one at a time in submission order.
     */
    public static void runInBackground(final Runnable runnable) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Each call creates its own Timer; after delay milliseconds its thread passes the work to
     * runInBackground rather than running it on the timer thread.
     */
    public static void runInBackgroundAfterDelay(final int delay, final Runnable runnable) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInBackground(runnable);
            }
        }, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Always posts to the main looper, even from the main thread, so the runnable runs later
        // and not inline.
        mainHandler.post(runnable);
    }

    public static void runOnUiThreadWithDelay(Runnable runnable, long delayMillis) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Null and empty input are rejected before the platform's email pattern is applied.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * time is in epoch milliseconds; future or non-positive values are shown as "just now".
     */
    public static String getTimeAgo(long time, Context ctx) {
        Date now = new Date();
        if (time > now.getTime() || time <= 0) {
            return ctx.getString(R.string.just_now);
        }

        // Buckets by elapsed time: under 1 minute "just now", under 2 minutes one minute, under 50
        // minutes a count of minutes, under 90 minutes one hour, under 24 hours a count of hours,
        // under 48 hours one day, otherwise a count of days.
        final long diff = now.getTime() - time;
        if (diff < MINUTE_MILLIS) {
            return ctx.getString(R.string.just_now);
        } else if (diff < 2 * MINUTE_MILLIS) {
            return ctx.getString(R.string.one_minute_ago);
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division rounds down; a difference of 45 minutes 40 seconds shows as 45.
            return ctx.getString(R.string.minutes_ago, diff / MINUTE_MILLIS);
        } else if (diff < 90 * MINUTE_MILLIS) {
            return ctx.getString(R.string.one_hour_ago);
        } else if (diff < 24 * HOUR_MILLIS) {
            // Starts at 90 minutes, where diff / HOUR_MILLIS is 1, so 90 to 119 minutes shows as a
            // count of 1.
            return ctx.getString(R.string.hours_ago, diff / HOUR_MILLIS);
        } else if (diff < 48 * HOUR_MILLIS) {
            return ctx.getString(R.string.one_day_ago);
        } else {
            // For example, 72 hours gives 259,200,000 / 86,400,000 = 3 days.
            return ctx.getString(R.string.days_ago, diff / DAY_MILLIS);
        }
    }
}

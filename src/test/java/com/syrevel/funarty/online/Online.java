package com.syrevel.funarty.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.activity.WatchDrawingsActivity;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.handler.QuestionsHandler;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.helper.DrawingPoint;
import com.syrevel.funarty.helper.DrawingSettings;
import com.syrevel.funarty.helper.FunartyDisplayMetrics;
import com.syrevel.funarty.model.Drawing;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Players of the online game in the Firebase stand-ins, and the steps the tests share. */
public final class Online {

    /**
     * The one Draw & Guess in play across steps. start() destroys the previous one first, so only
     * one is ever alive, and startedBoard and close pause and resume this one.
     */
    private static ActivityController<DrawAndGuessActivity> current;
    /**
     * The intent of the board when it was started for a result, or null. close() delivers a result
     * only when it is not null.
     */
    private static Intent boardForResult;

    private Online() {
    }

    /** Registers a player the way the profile screen does (account, profile, name). */
    static User account(String prefix) {
        // Frames run only as the tests advance the clock: Robolectric's own frames would push the
        // clock through a whole running countdown in one idle.
        ShadowChoreographer.setPaused(true);
        // The random part keeps accounts of the same prefix apart within a process. It also makes
        // every name at least six characters long, which startChatWith's five-character search
        // relies on.
        String name = prefix + UUID.randomUUID().toString().substring(0, 6);
        // signIn rebuilds this address and password from the name, so the two must change
        // together.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@mail.test", "secret1");
        User user = new User(FirebaseAuth.getInstance().getUid(), name, "PT", 1,
                new UserScore(0, 0, -1), -1, false, 0, 0);
        // Both callbacks are ignored; idle() lets the registration land before the user is
        // returned.
        UsersHandler.INSTANCE.registerFbUser(user, () -> null, e -> null);
        idle();
        return user;
    }

    /** The device's player signs out and the given one signs in. */
    static void signIn(User user) {
        // Signing out first means getCurrentUser below can only be the player just signed in. The
        // assertion fails if that sign-in did not finish within idle().
        UsersHandler.INSTANCE.signOut();
        UsersHandler.INSTANCE.signInUser(user.getName() + "@mail.test", "secret1");
        idle();
        assertNotNull(UsersHandler.INSTANCE.getCurrentUser());
    }

    /**
     * Five one-second steps: five seconds of main-looper clock in all, running what falls due in
     * each. With frames paused, anything longer, such as a countdown, is not run out.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Robolectric does not start the manifest's providers: start androidx.startup's, which
     * initialises WorkManager from its meta-data as at the app's start, once per process.
     */
    static void startWorkManager() {
        try {
            // getInstance throws until WorkManager is initialised, so the provider is set up only
            // on the first call in a process.
            WorkManager.getInstance();
        } catch (IllegalStateException notStartedYet) {
            Robolectric.setupContentProvider(InitializationProvider.class, "com.syrevel.funarty.androidx-startup");
        }
        // The app runs in its default process, named after the package as Android does, and the
        // device is online (Robolectric leaves the name unset and the network disconnected).
        Context app = ((WorkManagerImpl) WorkManager.getInstance()).getApplicationContext();
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
    }

    /** Lets WorkManager's threads run until storage holds the path, for up to ten seconds. */
    static byte[] awaitUpload(String path) throws InterruptedException {
        // Up to 100 tries, each ending in 100 ms of real sleep. Returns null if the file never
        // appears, which callers assert against.
        for (int i = 0; i < 100; i++) {
            idle();
            // Long.MAX_VALUE as the size limit, so a download is never refused for its size.
            Task<byte[]> bytes = FirebaseStorage.getInstance().getReference(path).getBytes(Long.MAX_VALUE);
            // This idle lets the download task finish before it is checked. A failure, such as the
            // file not being there yet, only leads to another try.
            idle();
            if (bytes.isSuccessful()) return bytes.getResult();
            // Real time for WorkManager's background threads, which idling the looper does not
            // give them.
            Thread.sleep(100);
        }
        return null;
    }

    /** The player has already been through the coach marks of the question screen and boards. */
    static void coachMarksSeen() {
        // Mode 0 is MODE_PRIVATE. commit() writes before returning, so a screen built next reads
        // the flags.
        RuntimeEnvironment.getApplication().getSharedPreferences("funarty_coach_marks", 0).edit()
                .putBoolean("show_drawing_coachmark_prefs_key", true)
                .putBoolean("show_super_drawing_coachmark_prefs_key", true)
                .putBoolean("show_guessing_coachmark_prefs_key", true).commit();
    }

    /** Opens Draw & Guess on its dashboard, closing what a previous player had open. */
    static DrawAndGuessActivity start() {
        // The previous player's activity is fully torn down before the next one is built.
        if (current != null) current.pause().stop().destroy();
        current = Robolectric.buildActivity(DrawAndGuessActivity.class).setup();
        idle();
        return current.get();
    }

    /** Android rebuilds Draw & Guess, as after a rotation; Robolectric's recreate needs the frames
     *  to run meanwhile. */
    static DrawAndGuessActivity recreate() {
        ShadowChoreographer.setPaused(false);
        current.recreate();
        // Paused again so the clock moves only with idle() afterwards.
        ShadowChoreographer.setPaused(true);
        idle();
        return current.get();
    }

    /**
     * Null when the container holds no fragment.
     */
    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with a clear message when the id is not in the current layout.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /** Back, done before the answers already on their way arrive. */
    static void leave(FragmentActivity activity) {
        // Runs the back transaction at once, before idle() delivers answers queued earlier, so
        // those answers reach a screen already left. back() would let them arrive first.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    static void menu(Activity activity, int itemId) {
        ((MaterialToolbar) activity.findViewById(R.id.chatGroupMenu)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Null, and so a NullPointerException, when the row at that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the players' search: types the start of a name, submits and ticks the first result. */
    /** From the dashboard, "Find a friend" picks the player by name and Next opens their chat. */
    public static void startChatWith(Activity activity, String name) {
        click(activity, R.id.findAFriendCard);
        ((SearchView) activity.findViewById(R.id.worldUsersSearchView)).setQuery(name.substring(0, 5), true);
        idle();
        row(activity, R.id.worldUsersRecyclerView, 0).performClick();
        idle();
        click(activity, R.id.nextButton);
    }

    /** The signed-in player starts a group with the invited players (null: it exists already). */
    static DrawingGroup create(List<User> invited) {
        // One-element arrays let the callbacks hand their values out of the lambdas.
        DrawingGroup[] created = new DrawingGroup[1];
        boolean[] answered = new boolean[1];
        ChatGameHandler.INSTANCE.createDrawingGroup(UsersHandler.INSTANCE.getCurrentUser(), invited,
                e -> null, g -> { created[0] = g; answered[0] = true; return null; });
        idle();
        assertTrue(answered[0]);
        return created[0];
    }

    /** The signed-in player submits a one-stroke drawing of the question to their current group. */
    static void submitGroupDrawing(String questionId) {
        Question[] question = new Question[1];
        QuestionsHandler.INSTANCE.fetchQuestion(questionId, q -> { question[0] = q; return null; });
        idle();
        List<DrawingPoint> points = new ArrayList<>();
        DrawingSettings brush = new DrawingSettings("#000000", 10);
        // One stroke: down, two moves, and up at the last move's point.
        points.add(new DrawingPoint(MotionEvent.ACTION_DOWN, 100, 150, brush));
        points.add(new DrawingPoint(MotionEvent.ACTION_MOVE, 200, 250, brush));
        points.add(new DrawingPoint(MotionEvent.ACTION_MOVE, 300, 350, brush));
        points.add(new DrawingPoint(MotionEvent.ACTION_UP, 300, 350, brush));
        // The metrics match the w411dp-h731dp screen the world tests run on.
        ChatGameHandler.INSTANCE.submitDrawing(RuntimeEnvironment.getApplication(), 1, question[0], 4000,
                new FunartyDisplayMetrics(411, 731, 1f), new Drawing(points));
        idle();
    }

    /** The board Draw & Guess started, shown over it as Android would. */
    static ActivityController<DrawingBoardActivity> startedBoard(Activity from) {
        // Peeking leaves the started activity queued, so getNextStartedActivity below still
        // returns it.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(from).peekNextStartedActivityForResult();
        boardForResult = forResult == null ? null : forResult.intent;
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Draw & Guess is paused and stopped while the board is in front, as on a device.
        current.pause().stop();
        ActivityController<DrawingBoardActivity> board = Robolectric.buildActivity(DrawingBoardActivity.class, intent).setup();
        idle();
        return board;
    }

    /** The board closes and Draw & Guess is back in front, with the board's result if it asked. */
    static void close(ActivityController<DrawingBoardActivity> board) {
        board.pause().stop().destroy();
        if (boardForResult != null) {
            // The result arrives before Draw & Guess restarts, so onActivityResult runs before
            // onResume, as Android orders them.
            Shadows.shadowOf(current.get()).receiveResult(boardForResult, Activity.RESULT_CANCELED, null);
        }
        current.restart().start().resume();
        idle();
    }

    /** Starts the viewer Draw & Guess opened, in the orientation its manifest entry asks for,
     *  which Android applies at launch and Robolectric does not. */
    static WatchDrawingsActivity startedViewer(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WatchDrawingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WatchDrawingsActivity> viewer = Robolectric.buildActivity(WatchDrawingsActivity.class, intent);
        // Set before setup, so the viewer is created in this orientation rather than recreated
        // into it.
        viewer.get().setRequestedOrientation(
                from.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        viewer.setup();
        idle();
        return viewer.get();
    }


    /** Draws one stroke across the board's canvas with the finger. */
    static void stroke(Activity board) {
        View canvas = board.findViewById(R.id.arty_drawing_view);
        // All events share this down time, with event times rising in 10 ms steps.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of (+18, +15) go from (100, 150) to (280, 300), where the up lands.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100 + 18 * i, 150 + 15 * i, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 280, 300, 0));
        idle();
    }

    /** Taps the answer's letters on the guessing board. */
    static void typeAnswer(Activity board, String answer) {
        RecyclerView letters = board.findViewById(R.id.drawing_panel_recycler_view);
        // Upper case to match the tiles. For each letter only the first matching tile is tapped,
        // and a letter with no tile is skipped without failing.
        for (char letter : answer.toUpperCase().toCharArray()) {
            for (int i = 0; i < letters.getAdapter().getItemCount(); i++) {
                // Every tile must be laid out, or this is null.
                View tile = letters.findViewHolderForAdapterPosition(i).itemView;
                if (texts(tile).contains(String.valueOf(letter))) {
                    tile.performClick();
                    idle();
                    break;
                }
            }
        }
    }

    /** How many pixels of the view are not its background: the strokes drawn on it. */
    static int ink(View view) {
        // ARGB_8888 keeps alpha, which tells a transparent background from ink.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        // Only every second column and row is read, a quarter of the pixels. Thresholds such as >
        // 100 count sampled pixels.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                // Visible pixels with red below 100 count as ink. Black strokes count; a white or
                // transparent background does not.
                if (Color.alpha(bitmap.getPixel(x, y)) > 0 && Color.red(bitmap.getPixel(x, y)) < 100) count++;
            }
        }
        return count;
    }

    /** Texts shown on the activity's screen, in tree order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view's children are skipped with it, even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> document(String collection, String id) {
        // getData() is null when the document does not exist.
        return result(FirebaseFirestore.getInstance().collection(collection).document(id).get()).getData();
    }

    public static Object database(String path) {
        Object[] value = new Object[1];
        // A single-value listener answers once. onCancelled leaves the value null.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Null when the path is empty or no answer arrived within idle().
        return value[0];
    }

    static <T> T result(Task<T> task) {
        idle();
        // getResult throws if the task did not succeed after idling.
        return task.getResult();
    }
}

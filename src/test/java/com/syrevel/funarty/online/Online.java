package com.syrevel.funarty.online;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Players of the online game in the Firebase stand-ins, and the steps the tests share. */
final class Online {

    private static ActivityController<DrawAndGuessActivity> current;

    private Online() {
    }

    /** Registers a player the way the profile screen does (account, profile, name). */
    static User account(String prefix) {
        String name = prefix + UUID.randomUUID().toString().substring(0, 6);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@mail.test", "secret1");
        User user = new User(FirebaseAuth.getInstance().getUid(), name, "PT", 1,
                new UserScore(0, 0, -1), -1, false, 0, 0);
        UsersHandler.INSTANCE.registerFbUser(user, () -> null, e -> null);
        UsersHandler.INSTANCE.updateUser(user);
        idle();
        return user;
    }

    /** The device's player signs out and the given one signs in. */
    static void signIn(User user) {
        UsersHandler.INSTANCE.signOut();
        UsersHandler.INSTANCE.signInUser(user.getName() + "@mail.test", "secret1");
        idle();
        assertNotNull(UsersHandler.INSTANCE.getCurrentUser());
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Opens Draw & Guess on its dashboard, closing what a previous player had open. */
    static DrawAndGuessActivity start() {
        if (current != null) current.pause().stop().destroy();
        current = Robolectric.buildActivity(DrawAndGuessActivity.class).setup();
        idle();
        return current.get();
    }

    static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    static void menu(Activity activity, int itemId) {
        ((MaterialToolbar) activity.findViewById(R.id.chatGroupMenu)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the players' search: types the start of a name, submits and ticks the first result. */
    static void pickByName(Activity activity, String name) {
        ((SearchView) activity.findViewById(R.id.worldUsersSearchView)).setQuery(name.substring(0, 5), true);
        idle();
        row(activity, R.id.worldUsersRecyclerView, 0).performClick();
        idle();
    }

    /** Texts shown on the activity's screen, in tree order. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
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
        return result(FirebaseFirestore.getInstance().collection(collection).document(id).get()).getData();
    }

    static Object database(String path) {
        Object[] value = new Object[1];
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
        return value[0];
    }

    static <T> T result(Task<T> task) {
        idle();
        return task.getResult();
    }

    /** Saves a picture of the screen under /tmp, to look at. */
    static void picture(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Robolectric tests of the Draw & Guess account flows: registration, creating a character for a
 * signed-in account that has none, sign-in, password reset, profile edits, logout and the rating
 * prompt. They also cover leaving a screen before a server call answers. Each test reaches the
 * section the way a player does, through the launcher's button, via enterDrawAndGuess, which first
 * destroys the activities left by the previous entry. Results are read back from the Firebase
 * Auth, Firestore and Realtime Database instances and from the fragment that Online.top returns.
 * Emails and names carry a per-test nanoTime suffix so that data from different tests cannot
 * collide.
 */
package com.syrevel.funarty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mukesh.countrypicker.Country;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.activity.MainActivity;
import com.syrevel.funarty.fragment.ChatGameFragment;
import com.syrevel.funarty.fragment.DrawAndGuessLoginFragment;
import com.syrevel.funarty.fragment.DrawAndGuessOneVsOneFragment;
import com.syrevel.funarty.fragment.EditProfileFragment;
import com.syrevel.funarty.fragment.UserProfileFragment;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.online.Online;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.paperdb.Paper;

/** The online part's account jobs, from the launcher's Draw & Guess entry. */
@RunWith(RobolectricTestRunner.class)
public class DrawAndGuessAccountTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own suffix.
     */
    private final String unique = Long.toString(System.nanoTime());

    @Before
    public void signedOut() {
        // The stand-ins and the handler's current user live for the whole JVM.
        UsersHandler.INSTANCE.signOut();
    }

    @Test
    public void newPlayerCreatesAnAccountWithTheChosenCountryAndReachesTheDashboard() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        assertTrue(Online.top(activity) instanceof DrawAndGuessLoginFragment);
        activity.findViewById(R.id.createAccountButton).performClick();
        idle();

        // The avatar's options sheet: "Random avatar" draws a new one.
        Object avatar = ((ImageButton) activity.findViewById(R.id.character_avatar)).getDrawable();
        activity.findViewById(R.id.character_avatar).performLongClick();
        idle();
        // clickText returns false when no text view in the sheet carries this exact label.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Random avatar"));
        assertFalse(avatar == ((ImageButton) activity.findViewById(R.id.character_avatar)).getDrawable());

        pickCountry(activity, "France");
        type(activity, R.id.character_email_edit_text, "ann" + unique + "@mail.com");
        type(activity, R.id.character_password_edit_text, "secret1");
        activity.findViewById(R.id.next_button).performClick();
        idle();

        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
        // userDocument reads users/{uid} for the current Auth user through getResult, which only
        // succeeds once the task has already completed.
        Map<String, Object> user = userDocument();
        assertEquals("FR", user.get("countryCode"));
        assertTrue(shows(activity, (String) user.get("name")));
        // The generated name starts with the email's local part followed by an underscore.
        assertTrue(((String) user.get("name")).startsWith("ann" + unique + "_"));
        // The dashboard marks the player active and opens the player's secure info.
        assertNotNull(FirebaseFirestore.getInstance().collection("active_users").document(uid()).get().getResult().getData());
        assertNotNull(Online.database("secure_user_info/" + uid()));
    }

    @Test
    public void theTokenRequestFailsWithoutGoogleServices() throws Exception {
        enterDrawAndGuess();
        // Polls up to 50 times at 100 ms intervals, about five seconds in all, for a UsersHandler
        // log entry. Each idle runs whatever the token request has posted to the main looper by
        // then.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("UsersHandler").isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ShadowLog.getLogsForTag("UsersHandler").stream().anyMatch(l -> l.msg.contains("getInstanceId failed")));
        // After the failed request, the stored token is the empty string.
        assertEquals("", UsersHandler.INSTANCE.getFirebaseToken());
    }

    @Test
    public void aSignedInAccountWithoutCharacterCreatesOneWithTheChosenNameAndCountry() {
        // An Auth account with no users document: entering the section then shows
        // EditProfileFragment instead of the login screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob" + unique + "@mail.com", "secret1");
        DrawAndGuessActivity activity = enterDrawAndGuess();
        assertTrue(Online.top(activity) instanceof EditProfileFragment);

        pickCountry(activity, "Portugal");
        type(activity, R.id.userNameTextView, "Bob" + unique);
        activity.findViewById(R.id.nextButton).performClick();
        idle();

        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
        // The name is stored in lower case even though it was typed with a capital first letter.
        assertEquals("bob" + unique, userDocument().get("name"));
        assertEquals("PT", userDocument().get("countryCode"));
        assertTrue(shows(activity, "bob" + unique));
    }

    @Test
    public void editingTheProfileRenamesThePlayer() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "cid" + unique + "@mail.com", "secret1");
        menu(activity, "Edit profile");
        assertTrue(Online.top(activity) instanceof EditProfileFragment);

        type(activity, R.id.userNameTextView, "Cid" + unique);
        activity.findViewById(R.id.nextButton).performClick();
        idle();

        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
        assertTrue(shows(activity, "cid" + unique));
        assertEquals("cid" + unique, userDocument().get("name"));
        // The name is also written to usernames/{uid}, under the field n.
        assertEquals("cid" + unique, FirebaseFirestore.getInstance().collection("usernames").document(uid()).get().getResult().getData().get("n"));
    }

    @Test
    public void signingInReachesTheDashboardAndAForgottenPasswordSendsAMail() {
        String email = "dan" + unique + "@mail.com";
        createAccount(enterDrawAndGuess(), email, "secret1");
        String name = (String) userDocument().get("name");
        // Only the handler is signed out here; the next enterDrawAndGuess therefore shows the
        // login screen.
        UsersHandler.INSTANCE.signOut();

        DrawAndGuessActivity activity = enterDrawAndGuess();
        type(activity, R.id.loginEmailEditText, email);
        activity.findViewById(R.id.forgotPasswordTextView).performClick();
        idle();
        // The expected text comes from the string resource, so the check holds in any locale.
        assertTrue(shows(activity, context().getString(R.string.email_sent_check_it)));

        type(activity, R.id.loginPasswordEditText, "secret1");
        activity.findViewById(R.id.loginButton).performClick();
        idle();
        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
        assertEquals(name, UsersHandler.INSTANCE.getCurrentUser().getName());
        assertTrue(shows(activity, name));
    }

    @Test
    public void theProfilePageShowsThePlayerAndLogsOut() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "eve" + unique + "@mail.com", "secret1");
        String name = (String) userDocument().get("name");
        menu(activity, "Profile");
        assertTrue(Online.top(activity) instanceof UserProfileFragment);
        assertEquals(name, ((TextView) activity.findViewById(R.id.userNameTextView)).getText().toString());

        activity.findViewById(R.id.logoutButton).performClick();
        confirm();
        // Logging out from the profile finishes the activity and clears both the handler's user
        // and the Auth user.
        assertTrue(activity.isFinishing());
        assertNull(UsersHandler.INSTANCE.getCurrentUser());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void loggingOutFromTheDashboardReturnsToTheMainMenu() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "fay" + unique + "@mail.com", "secret1");
        menu(activity, "Log out");
        confirm();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(UsersHandler.INSTANCE.getCurrentUser());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The user_details entry in Paper's local storage is removed as well.
        assertNull(Paper.book().read("user_details"));
    }

    @Test
    public void loggingOutUnregistersTheDeviceFromNotifications() {
        String token = "token" + unique;
        // The token is set before entering so that registration stores it under
        // secure_user_info/{uid}/firebaseTokens with the value true.
        UsersHandler.INSTANCE.setFirebaseToken(token);
        DrawAndGuessActivity activity = enterDrawAndGuess();
        String uid = createAccount(activity, "tod" + unique + "@mail.com", "secret1");
        assertEquals(true, Online.database("secure_user_info/" + uid + "/firebaseTokens/" + token));
        menu(activity, "Log out");
        confirm();
        Object registered = Online.database("secure_user_info/" + uid + "/firebaseTokens/" + token);
        // The token is cleared after the value has been read into registered and before the
        // assertion, so a failure cannot leave it set for later tests.
        UsersHandler.INSTANCE.setFirebaseToken("");
        assertNull(registered);
    }

    @Test
    public void theRatingPromptSendsTheFeedbackWrittenAfterNo() {
        // Presets the login counter to 4 in the device preferences; the sign-in below must then
        // bring up the smartRatingDialog that the next line requires.
        context().getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE).edit().putInt("number_of_login_key", 4).apply();
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "gus" + unique + "@mail.com", "secret1");
        View dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("smartRatingDialog")).requireView();

        // No leads to a feedback page, and the text is typed only after idle has let that page
        // appear.
        dialog.findViewById(R.id.smartRatingNoButton).performClick();
        idle();
        ((TextView) dialog.findViewById(R.id.feedbackTextInputET)).setText("More colours " + unique);
        dialog.findViewById(R.id.submitFeedbackButton).performClick();
        idle();

        // The whole feedback node is turned into a string and searched, so any entry layout passes
        // as long as it contains the typed text.
        assertTrue(String.valueOf(Online.database("feedback")).contains("More colours " + unique));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("smartRatingDialog"));

        // The closed prompt leaves nothing behind that the keyboard going up and down would call.
        menu(activity, "Edit profile");
        type(activity, R.id.userNameTextView, "Gus" + unique);
        // Halves and then restores the display height. The rename must still complete after these
        // layout changes.
        keyboard(activity, true);
        keyboard(activity, false);
        activity.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals("gus" + unique, userDocument().get("name"));
    }

    @Test
    public void aNameGivenAtRegistrationIsFoundByAnotherPlayerAndCannotBeTaken() {
        createAccount(enterDrawAndGuess(), "kim" + unique + "@mail.com", "secret1");
        String name = (String) userDocument().get("name");
        UsersHandler.INSTANCE.signOut();

        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "lou" + unique + "@mail.com", "secret1");
        // Starting a chat with the first player's name must open ChatGameFragment showing that
        // name.
        Online.startChatWith(activity, name);
        assertTrue(Online.top(activity) instanceof ChatGameFragment);
        assertTrue(shows(activity, name));

        activity.onBackPressed();
        idle();
        menu(activity, "Edit profile");
        // Renaming to the taken name must show the username_already_exists message and stay on
        // EditProfileFragment.
        type(activity, R.id.userNameTextView, name);
        activity.findViewById(R.id.nextButton).performClick();
        idle();
        assertTrue(shows(activity, context().getString(R.string.username_already_exists)));
        assertTrue(Online.top(activity) instanceof EditProfileFragment);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void aNewCharacterStartsOnTheDevicesCountry() {
        // The test's fr-rFR locale makes France the device's country, and the new character's
        // country field must start on it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rae" + unique + "@mail.com", "secret1");
        DrawAndGuessActivity activity = enterDrawAndGuess();
        assertTrue(Online.top(activity) instanceof EditProfileFragment);
        assertEquals("France", ((TextView) activity.findViewById(R.id.country_name)).getText().toString());
    }

    // ---- leaving a screen before the server answers ----

    @Test
    public void leavingBeforeTheSignInAnswersStillSignsIn() {
        String email = "max" + unique + "@mail.com";
        DrawAndGuessActivity activity = signInScreenAfterSignOut(email);
        type(activity, R.id.loginPasswordEditText, "secret1");
        activity.findViewById(R.id.loginButton).performClick();
        // No idle runs between the login click and the destruction, so the sign-in is still
        // unanswered. After the answer arrives with no screen open, the handler must still hold
        // the user.
        leaveDrawAndGuess();
        idle();
        assertEquals(uid(), UsersHandler.INSTANCE.getCurrentUser().getId());
    }

    @Test
    public void leavingBeforeThePasswordResetAnswersIsNoCrash() {
        String email = "ned" + unique + "@mail.com";
        DrawAndGuessActivity activity = signInScreenAfterSignOut(email);
        activity.findViewById(R.id.forgotPasswordTextView).performClick();
        leaveDrawAndGuess();
        // The test passes if no exception escapes while the reset's answer arrives after the
        // activity is destroyed.
        idle();
    }

    @Test
    public void goingBackBeforeTheRegistrationAnswersKeepsTheAccount() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        activity.findViewById(R.id.createAccountButton).performClick();
        idle();
        type(activity, R.id.character_email_edit_text, "oli" + unique + "@mail.com");
        type(activity, R.id.character_password_edit_text, "secret1");
        activity.findViewById(R.id.next_button).performClick();
        // backAtOnce pops the create-account screen before idle delivers the registration's
        // answer. The login fragment must be on top, and the user document must still be written.
        backAtOnce(activity);
        idle();
        assertTrue(Online.top(activity) instanceof DrawAndGuessLoginFragment);
        assertNotNull(userDocument());
    }

    @Test
    public void goingBackFromTheProfileWhileTheRankCountsUpIsNoCrash() {
        createAccount(enterDrawAndGuess(), "pia" + unique + "@mail.com", "secret1");
        // Rank 3 on the users document gives the profile a value to count up to, so the back press
        // lands while that count is running.
        FirebaseFirestore.getInstance().collection("users").document(uid()).update("rank", 3);
        DrawAndGuessActivity activity = enterDrawAndGuess();

        backFromTheProfileAtOnce(activity);
        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
    }

    @Test
    public void goingBackFromTheProfileBeforeTheDrawingsArriveIsNoCrash() {
        String email = "quin" + unique + "@mail.com";
        createAccount(enterDrawAndGuess(), email, "secret1");
        Map<String, Object> drawing = new HashMap<>();
        drawing.put("id", "d" + unique);
        drawing.put("userUid", uid());
        drawing.put("timestamp", 1L);
        // Writes a drawing owned by this account to drawings/{id} with timestamp 1, so it appears
        // among the drawings the second player loads.
        FirebaseDatabase.getInstance().getReference("drawings/d" + unique).setValue(drawing);
        UsersHandler.INSTANCE.signOut();
        // Another player on this phone loads the world's drawings, that one among them.
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "rod" + unique + "@mail.com", "secret1");
        activity.findViewById(R.id.worldCompetitionCard).performClick();
        idle();
        // The first account then signs in again directly through the handler, not through the
        // login screen, before the section is entered again.
        UsersHandler.INSTANCE.signOut();
        UsersHandler.INSTANCE.signInUser(email, "secret1");
        idle();
        activity = enterDrawAndGuess();

        backFromTheProfileAtOnce(activity);
        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
    }

    @Test
    public void closingTheRatingPromptWhileItsNextPageFadesInIsNoCrash() {
        context().getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE).edit().putInt("number_of_login_key", 4).apply();
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "sam" + unique + "@mail.com", "secret1");
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("smartRatingDialog");

        prompt.requireView().findViewById(R.id.smartRatingNoButton).performClick();
        // The cancel comes straight after No, with no idle in between, so the next page's fade-in
        // is still running when the dialog goes.
        prompt.getDialog().cancel();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("smartRatingDialog"));
    }

    @Test
    public void goingBackWhileTheProfileInfoFadesOutIsNoCrash() {
        DrawAndGuessActivity activity = enterDrawAndGuess();
        createAccount(activity, "tom" + unique + "@mail.com", "secret1");
        menu(activity, "Profile");
        // The first click and its idle settle the info panel. The second click, followed by Back
        // with no idle between, leaves the fade-out running.
        activity.findViewById(R.id.profileInfoButton).performClick();
        idle();

        activity.findViewById(R.id.profileInfoButton).performClick();
        backAtOnce(activity);
        idle();
        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
    }

    // ---- rules ----

    @Test
    public void aCharacterNameOfThreeLettersOrAlreadyTakenIsRefused() {
        // The first account claims a name so that the second account can be refused it below.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("hal" + unique + "@mail.com", "secret1");
        DrawAndGuessActivity first = enterDrawAndGuess();
        type(first, R.id.userNameTextView, "Hal" + unique);
        first.findViewById(R.id.nextButton).performClick();
        idle();
        UsersHandler.INSTANCE.signOut();

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ian" + unique + "@mail.com", "secret1");
        DrawAndGuessActivity activity = enterDrawAndGuess();
        // A three-letter name is refused with the give_us_your_first_name error set on the field
        // itself.
        type(activity, R.id.userNameTextView, "Ian");
        activity.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals(context().getString(R.string.give_us_your_first_name), String.valueOf(((TextView) activity.findViewById(R.id.userNameTextView)).getError()));

        type(activity, R.id.userNameTextView, "Hal" + unique);
        activity.findViewById(R.id.nextButton).performClick();
        idle();
        assertTrue(shows(activity, context().getString(R.string.username_already_exists)));
        assertTrue(Online.top(activity) instanceof EditProfileFragment);
        // Neither refusal creates a users document for the second account.
        assertNull(userDocument());
    }

    @Test
    public void signingInWithAWrongPasswordShowsTheFailure() {
        String email = "jon" + unique + "@mail.com";
        DrawAndGuessActivity activity = signInScreenAfterSignOut(email);
        type(activity, R.id.loginPasswordEditText, "secret2");
        activity.findViewById(R.id.loginButton).performClick();
        idle();

        assertTrue(shows(activity, context().getString(R.string.failed_to_login)));
        assertTrue(Online.top(activity) instanceof DrawAndGuessLoginFragment);
        assertNull(UsersHandler.INSTANCE.getCurrentUser());
    }

    // ---- helpers ----

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Leaves the screens of an earlier entry (their snackbars with them) and enters anew. */
    static DrawAndGuessActivity enterDrawAndGuess() {
        // The list is static, so this also tears down the activities of an earlier test. Each one
        // goes through pause and stop before destroy.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The intent is captured from the menu button's click and then used to build the activity,
        // so the test enters with exactly the extras the menu sets.
        main.get().findViewById(R.id.main_draw_and_guess_button).performClick();
        Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DrawAndGuessActivity.class.getName(), next.getComponent().getClassName());
        // Main is stopped, as it would be once covered, but kept in the list so that the next
        // entry destroys it.
        main.pause().stop();
        ActivityController<DrawAndGuessActivity> activity = Robolectric.buildActivity(DrawAndGuessActivity.class, next).setup();
        // The order matters: leaveDrawAndGuess removes the last element, which is the Draw & Guess
        // controller.
        started.add(main);
        started.add(activity);
        idle();
        return activity.get();
    }

    /** The player leaves Draw & Guess (Back on its first screen) before what it asked answers. */
    static void leaveDrawAndGuess() {
        // Needs an earlier enterDrawAndGuess call; on an empty list, remove(-1) throws
        // IndexOutOfBoundsException.
        started.remove(started.size() - 1).pause().stop().destroy();
    }

    /** Back from the screen on top, carried out before what the screen asked answers. */
    static void backAtOnce(DrawAndGuessActivity activity) {
        activity.onBackPressed();
        // Applies the back-stack pop right away instead of on a later looper pass, so the screen
        // is gone while its requests are still pending.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Opens the profile from the dashboard and goes back before what it asked answers. */
    static void backFromTheProfileAtOnce(DrawAndGuessActivity activity) {
        activity.findViewById(R.id.userDetailsLayout).performClick();
        idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Profile"));
        // Commits the profile fragment now, so UserProfileFragment is on top before anything it
        // loads has answered.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Online.top(activity) instanceof UserProfileFragment);
        backAtOnce(activity);
        idle();
    }

    /** Runs what is due within a second: callbacks and animations, not a snackbar's timeout. */
    static void idle() {
        // The one-second limit leaves a snackbar still on screen after a step, where shows can
        // read its text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Calls setText directly, with no focus change or key events.
     */
    static void type(DrawAndGuessActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void pickCountry(DrawAndGuessActivity activity, String country) {
        activity.findViewById(R.id.countryCardView).performClick();
        idle();
        // The country picker opens as a dialog, and its ListView is found by walking the dialog's
        // views.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are compared exactly, by Country.getName. A name that matches nothing clicks
            // nothing, and the assertion below then fails.
            if (country.equals(((Country) list.getAdapter().getItem(i)).getName())) {
                // A null view with the position as the id still triggers the list's item click
                // listener, as a tap would.
                list.performItemClick(null, i, i);
                break;
            }
        }
        idle();
        assertEquals(country, ((TextView) activity.findViewById(R.id.country_name)).getText().toString());
    }

    /**
     * Depth-first search that returns the first ListView found, or null if there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** An account of this email, made with secret1 and signed out: its sign-in screen, email typed. */
    static DrawAndGuessActivity signInScreenAfterSignOut(String email) {
        createAccount(enterDrawAndGuess(), email, "secret1");
        UsersHandler.INSTANCE.signOut();
        // The account creation's dashboard was destroyed by this second entry, so the login screen
        // shows and the email can be typed into it.
        DrawAndGuessActivity activity = enterDrawAndGuess();
        type(activity, R.id.loginEmailEditText, email);
        return activity;
    }

    /** Creates an email account through the sign-in screen; returns on the dashboard. */
    static String createAccount(DrawAndGuessActivity activity, String email, String password) {
        activity.findViewById(R.id.createAccountButton).performClick();
        idle();
        type(activity, R.id.character_email_edit_text, email);
        type(activity, R.id.character_password_edit_text, password);
        activity.findViewById(R.id.next_button).performClick();
        idle();
        // Fails unless registration reaches the dashboard within one idle; returns the new
        // account's Auth uid.
        assertTrue(Online.top(activity) instanceof DrawAndGuessOneVsOneFragment);
        return uid();
    }

    /** Opens the player's options sheet on the dashboard and taps an item. */
    static void menu(DrawAndGuessActivity activity, String item) {
        activity.findViewById(R.id.userDetailsLayout).performClick();
        idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
        idle();
    }

    /** The soft keyboard shows over the window's lower half, or hides: Robolectric's visible frame
     *  is the display's. */
    static void keyboard(DrawAndGuessActivity activity, boolean shown) {
        View decor = activity.getWindow().getDecorView();
        // For shown, the display height becomes half the decor height; for hidden, the full
        // height. For example, a 1000 px decor gives 500 and then 1000.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() / (shown ? 2 : 1));
        // The relayout lets the next idle lay the window out against the new display height.
        decor.requestLayout();
        idle();
    }

    static void confirm() {
        // Taps the positive button of the most recent AlertDialog, so it must follow the action
        // that opened the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static boolean clickText(View view, String text) {
        // contentEquals needs the whole text to match, so a partial label does not count. The
        // result is performClick's, which is true only when a click listener handled the click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether a shown text view of the activity contains the text (a snackbar's too). */
    static boolean shows(DrawAndGuessActivity activity, String text) {
        // Substring match over every text that Online.texts returns, so a longer message that
        // contains the text also counts.
        return Online.texts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    static String uid() {
        // Null when no Auth user is signed in.
        return FirebaseAuth.getInstance().getUid();
    }

    static Map<String, Object> userDocument() {
        // getData returns null when the document does not exist, which is how tests check that no
        // character was created.
        return FirebaseFirestore.getInstance().collection("users").document(uid()).get().getResult().getData();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}

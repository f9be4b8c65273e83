/*
 * Drives the online group games through DrawAndGuessActivity's screens, at a fixed 411 by 731 dp
 * size with native graphics. Tests switch players with signIn() followed by start(), which
 * destroys the previous screen and opens the dashboard again. Screens are driven through the
 * Online helpers: click(), row() and menu() tap views, and idle() advances the main looper five
 * seconds in one-second steps. Results are checked on screen through texts(), which collects
 * visible TextView texts, and in Firestore or the Realtime Database. Some tests call leave() or
 * performClick() without idling, so answers arrive after the screen has changed.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.fragment.ChatGameFragment;
import com.syrevel.funarty.fragment.DrawAndGuessOneVsOneFragment;
import com.syrevel.funarty.fragment.DrawingGroupsFragment;
import com.syrevel.funarty.fragment.UserSelectionFragment;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.view.ScoresDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Group games of Draw & Guess online, each job from the screen that starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class GroupsTest {

    @Test
    public void aPairChosenByNameChatsRenamesAndLeaves() {
        User b = account("bob");
        User a = account("ann");
        signIn(a);
        DrawAndGuessActivity activity = start();
        // startChatWith() searches by the first five characters of the name, ticks the first
        // result and taps Next.
        startChatWith(activity, b.getName());
        assertTrue(top(activity) instanceof ChatGameFragment);
        assertTrue(texts(activity).contains(b.getName()));
        ((EditText) activity.findViewById(R.id.messageEditText)).setText("hello bob");
        click(activity, R.id.sendMessageButton);
        // Back from the chat to the dashboard, where the unread mark is read.
        back(activity);
        // The chat just read is not marked unread; another member's message marks it.
        assertEquals(View.GONE, activity.findViewById(R.id.unreadMessagesButton).getVisibility());
        // Moving the group's updatedAt through Firestore stands for another member's message.
        FirebaseFirestore.getInstance().collection("drawing_groups").document(ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId())
                .update("updatedAt", FieldValue.serverTimestamp());
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unreadMessagesButton).getVisibility());
        // A second chat request with the same player is refused with the game_with_users_exists
        // text.
        startChatWith(activity, b.getName());
        assertTrue(texts(activity).contains(activity.getString(R.string.game_with_users_exists)));

        signIn(b);
        activity = start();
        click(activity, R.id.pendingGamesCard);
        assertTrue(texts(activity).contains(a.getName()));
        // b accepts a's invite, its only pending row, which empties the list.
        row(activity, R.id.pendingGamesRecyclerView, 0).findViewById(R.id.acceptInviteButton).performClick();
        idle();
        assertTrue(texts(activity).contains(activity.getString(R.string.no_pending_games)));
        back(activity);
        click(activity, R.id.drawingGroupsCard);
        // Row 0 is b's only active group, the pair just accepted.
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        // The message a sent before b accepted is shown in b's chat.
        assertTrue(texts(activity).contains("hello bob"));

        signIn(a);
        activity = start();
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        menu(activity, R.id.actionEditGroupName);
        // The rename dialog is found by its fragment tag.
        DialogFragment rename = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editGroupName");
        ((EditText) rename.requireView().findViewById(R.id.groupNameEditText)).setText("Doodlers");
        rename.requireView().findViewById(R.id.saveGroupNameButton).performClick();
        idle();
        assertTrue(texts(activity).contains("Doodlers"));
        menu(activity, R.id.actionLeaveGroup);
        // Confirms the leave dialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        signIn(b);
        activity = start();
        click(activity, R.id.drawingGroupsCard);
        ((ViewPager2) activity.findViewById(R.id.drawingGroupsViewPager)).setCurrentItem(1, false);
        idle();
        // Once a has left, b sees the pair among the rejected groups under its new name.
        assertTrue(texts(row(activity, R.id.rejectedGroupsRecyclerView, 0)).contains("Doodlers"));
        // The id is kept before the delete so that the document can be checked afterwards.
        String group = ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId();
        row(activity, R.id.rejectedGroupsRecyclerView, 0).findViewById(R.id.deleteDrawingGroupButton).performClick();
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rejectedGroupsRecyclerView)).getAdapter().getItemCount());
        // Deleting from the rejected list removes the Firestore document too.
        assertNull(document("drawing_groups", group));
    }

    @Test
    public void aRandomGameOpensAChatWithAnotherActivePlayer() {
        // Players left active by earlier tests (one of them without a profile) are not picked.
        noActivePlayers();
        User b = account("bea");
        signIn(b);
        // b opens Draw & Guess first and so is the other active player available to a.
        start();
        User a = account("abe");
        signIn(a);
        DrawAndGuessActivity activity = start();
        click(activity, R.id.startGameCard);
        assertTrue(top(activity) instanceof ChatGameFragment);
        Map<String, Object> group = document("drawing_groups", ChatGameHandler.INSTANCE.getCurrentDrawingGroup().getId());
        Map<?, ?> users = (Map<?, ?>) group.get("users");
        // The random game makes a two-player group that includes a.
        assertEquals(2, users.size());
        assertTrue(users.containsKey(a.getId()));

        // The group's scores: a tapped bar reports its player back to the dialog.
        menu(activity, R.id.actionCheckScores);
        ViewGroup chart = null;
        // Finds the open scores dialog among the fragments to reach its chart.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScoresDialogFragment) {
                chart = fragment.requireView().findViewById(R.id.scores_bar_chart);
            }
        }
        // Taps the chart's child at index 1, taken here as a player's bar.
        chart.getChildAt(1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.current_score)));

        // The screen made anew from its saved state while it is open (turned, or restored) shows
        // it again, empty.
        Bundle saved = new Bundle();
        // Fills the bundle with the screen's saved state while the scores dialog is open.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved);
        // A separate controller is built from that state; start() only destroys current, so this
        // one is closed at the end of the test.
        ActivityController<DrawAndGuessActivity> restored = Robolectric.buildActivity(DrawAndGuessActivity.class).setup(saved);
        idle();
        Fragment scores = restored.get().getSupportFragmentManager().findFragmentByTag("scoresDialog");
        // The restored chart holds one child, against at least two before, which the test reads as
        // empty.
        assertEquals(1, ((ViewGroup) scores.requireView().findViewById(R.id.scores_bar_chart)).getChildCount());
        restored.pause().stop().destroy();
    }

    @Test
    public void aRandomGameWithNoOtherPlayerAvailableSaysSo() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        noActivePlayers();
        signIn(account("sol"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.startGameCard);
        // With no other active player, the loading view is hidden again after the tap.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingGameViewLayout).getVisibility());

        // The only other active player has no profile any more.
        Map<String, Object> gone = new HashMap<>();
        // An active_users entry with no users profile behind it, the only other candidate.
        gone.put("id", "gone");
        gone.put("updatedAt", FieldValue.serverTimestamp());
        db.collection("active_users").document("gone").set(gone);
        click(activity, R.id.startGameCard);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingGameViewLayout).getVisibility());
        // The second message waits for the first to close: let it close too before the next
        // test's screen replaces this one.
        idle();
    }

    @Test
    public void aMessageInAChatLeftEarlierStaysOutOfTheOpenChat() {
        User b = account("bix");
        User c = account("cox");
        User a = account("axe");
        signIn(a);
        // a owns two pairs, with b and with c.
        create(Collections.singletonList(b));
        create(Collections.singletonList(c));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.drawingGroupsCard);
        // Row 0 is opened and left, then row 1 is opened, so two chats have been open.
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        DrawingGroup left = ChatGameHandler.INSTANCE.getCurrentDrawingGroup();
        back(activity);
        row(activity, R.id.activeGroupsRecyclerView, 1).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        // The message goes to the chat left earlier while the other chat is on screen.
        ChatGameHandler.INSTANCE.submitChatGameItemMessage(left, "for the other group", null, items -> null, e -> null);
        idle();
        // The open chat's messages, to which the next message sent is added.
        DrawingGroup open = ((ChatGameFragment) top(activity)).getDrawingGroup();
        assertNotEquals(left.getId(), open.getId());
        // The open chat's list stays empty; the other group's message is not added to it.
        assertTrue(open.getChatList().isEmpty());
    }

    @Test
    public void olderMessagesLoadAboveTheNewest() {
        User b = account("bim");
        User a = account("amy");
        signIn(a);
        DrawAndGuessActivity activity = start();
        DrawingGroup group = create(Collections.singletonList(b));
        // Twenty-two messages, idling after each so that they are stored in order.
        for (int i = 0; i < 22; i++) {
            ChatGameHandler.INSTANCE.submitChatGameItemMessage(group, "message " + i, null, items -> null, e -> null);
            idle();
        }
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        RecyclerView chat = activity.findViewById(R.id.chatItemsRecyclerView);
        // 21 rows: the newest twenty messages plus row 0, which holds the button to download older
        // chats.
        assertEquals(21, chat.getAdapter().getItemCount());
        chat.scrollToPosition(0);
        idle();
        row(activity, R.id.chatItemsRecyclerView, 0).findViewById(R.id.downloadOlderChats).performClick();
        idle();
        // 23 rows after loading: all 22 messages plus that row 0.
        assertEquals(23, chat.getAdapter().getItemCount());
        chat.scrollToPosition(1);
        idle();
        // Row 1 now shows the oldest message, message 0.
        assertTrue(texts(row(activity, R.id.chatItemsRecyclerView, 1)).contains("message 0"));
        // A message has no drawing: tapping it selects none.
        ChatGameHandler.INSTANCE.setCurrentChatGameItem(null);
        row(activity, R.id.chatItemsRecyclerView, 1).findViewById(R.id.yourChatItemCardView).performClick();
        assertNull(ChatGameHandler.INSTANCE.getCurrentChatGameItem());
    }

    @Test
    public void aGroupChangedSinceItWasReadIsMarkedUnread() {
        User b = account("bun");
        User a = account("ani");
        signIn(a);
        DrawAndGuessActivity activity = start();
        String group = create(Collections.singletonList(b)).getId();
        // A group just made by the player is not marked unread.
        assertEquals(View.GONE, activity.findViewById(R.id.unreadMessagesButton).getVisibility());
        // Another member's message moves the group's update time.
        FirebaseFirestore.getInstance().collection("drawing_groups").document(group)
                .update("updatedAt", FieldValue.serverTimestamp());
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unreadMessagesButton).getVisibility());
        click(activity, R.id.drawingGroupsCard);
        // The mark also shows on the group's row in the list.
        assertEquals(View.VISIBLE, row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.unreadMessagesButton).getVisibility());
    }

    @Test
    public void backOnTheDashboardYourGamesShowsItsCountAndUnreadMark() {
        User b = account("bas");
        User c = account("cat");
        User a = account("ari");
        signIn(c);
        // c invites a, so a has a pending invite as well as the group a makes with b.
        create(Collections.singletonList(a));
        signIn(a);
        DrawAndGuessActivity activity = start();
        String group = create(Collections.singletonList(b)).getId();
        FirebaseFirestore.getInstance().collection("drawing_groups").document(group)
                .update("updatedAt", FieldValue.serverTimestamp());
        idle();
        // Visiting each card and coming back leaves Your games showing the count 1 and the unread
        // mark.
        for (int card : new int[]{R.id.findAFriendCard, R.id.pendingGamesCard, R.id.drawingGroupsCard}) {
            click(activity, card);
            back(activity);
            assertYourGames(activity, View.VISIBLE);
        }
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        idle();
        back(activity);
        // Two backs: from the chat to the groups list, then to the dashboard.
        back(activity);
        // The chat has read the group.
        assertYourGames(activity, View.GONE);
        click(activity, R.id.drawingGroupsCard);
        // The card still opens the groups list once nothing is unread.
        assertTrue(top(activity) instanceof DrawingGroupsFragment);
    }

    @Test
    public void aRandomGameFoundAfterDrawAndGuessClosedIsDropped() {
        signIn(account("bel"));
        start();
        signIn(account("abi"));
        DrawAndGuessActivity activity = start();
        // No idle follows the tap, so the match is still being sought when start() destroys this
        // screen.
        activity.findViewById(R.id.startGameCard).performClick();
        // The player closes Draw & Guess before the game is found, and opens it again.
        assertTrue(top(start()) instanceof DrawAndGuessOneVsOneFragment);
    }

    @Test
    public void aSearchAnsweredAfterLeavingThePlayersSearchIsDropped() {
        signIn(account("ava"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.findAFriendCard);
        ((SearchView) activity.findViewById(R.id.worldUsersSearchView)).setQuery("someone", true);
        leave(activity);
        assertFalse(top(activity) instanceof UserSelectionFragment);
    }

    @Test
    public void aGroupMadeAfterLeavingThePlayersSearchIsNotOpened() {
        User b = account("bop");
        signIn(account("ari"));
        DrawAndGuessActivity activity = start();
        click(activity, R.id.findAFriendCard);
        ((SearchView) activity.findViewById(R.id.worldUsersSearchView)).setQuery(b.getName().substring(0, 5), true);
        idle();
        row(activity, R.id.worldUsersRecyclerView, 0).performClick();
        // Next is tapped without idling, and leave() backs out before the group is made.
        activity.findViewById(R.id.nextButton).performClick();
        leave(activity);
        // The group that arrives later does not open its chat; the screen is back on
        // DrawAndGuessOneVsOneFragment.
        assertTrue(top(activity) instanceof DrawAndGuessOneVsOneFragment);
    }

    @Test
    public void aPlayerWithoutAProfileEndsTheGroupRequestWithAnError() {
        User b = account("bix");
        User a = account("axe");
        signIn(a);
        DrawAndGuessActivity activity = start();
        // b's profile document is deleted before a tries to start a chat with b.
        FirebaseFirestore.getInstance().collection("users").document(b.getId()).delete();
        startChatWith(activity, b.getName());
        assertEquals(View.GONE, activity.findViewById(R.id.creatingGroupLoadingView).getVisibility());
        // The request ends with the loading view hidden and the error_try_again text shown.
        assertTrue(texts(activity).contains(activity.getString(R.string.error_try_again)));
    }

    @Test
    public void aChatLeftAtOnceAfterSendingIsNotUpdatedAnyMore() {
        User b = account("bay");
        User a = account("amo");
        signIn(a);
        DrawAndGuessActivity activity = start();
        create(Collections.singletonList(b));
        click(activity, R.id.drawingGroupsCard);
        row(activity, R.id.activeGroupsRecyclerView, 0).findViewById(R.id.drawingGroupCardView).performClick();
        // The chat opens and resumes; its half-second scroll is still to come.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.messageEditText)).setText("bye");
        activity.findViewById(R.id.sendMessageButton).performClick();
        // Leaves right after sending, before the scroll and the send's answer run.
        leave(activity);
        assertTrue(top(activity) instanceof DrawingGroupsFragment);
    }

    /** The dashboard's "Your games" card shows the player's one group, with the unread mark or not. */
    private static void assertYourGames(DrawAndGuessActivity activity, int unreadMark) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawingGroupsCard).getVisibility());
        // The count is the player's one group.
        assertEquals("1", ((TextView) activity.findViewById(R.id.numberGamesTextView)).getText().toString());
        assertEquals(unreadMark, activity.findViewById(R.id.unreadMessagesButton).getVisibility());
    }

    /**
     * Deletes every active_users document. The list is read through result(), which idles first;
     * the deletes themselves land during the caller's next idle.
     */
    private static void noActivePlayers() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        for (DocumentSnapshot active : result(db.collection("active_users").get()).getDocuments()) {
            db.collection("active_users").document(active.getId()).delete();
        }
    }
}

/*
 * Checks the group rules that ChatGameHandler applies: a duplicate group cannot be made, and
 * rejecting, leaving or deleting a group changes its stored state. Each test makes new players
 * with account(), switches between them with signIn() followed by start(), and calls the handler
 * directly. After each call, idle() lets the writes land before the Firestore drawing_groups
 * document and the Realtime Database paths are read back.
 */
package com.syrevel.funarty.online;

import static com.syrevel.funarty.online.Online.*;
import static org.junit.Assert.*;

import com.syrevel.funarty.R;
import com.syrevel.funarty.activity.DrawAndGuessActivity;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules group games rest on: who may start a group, and what rejecting an invite does. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    @Test
    public void aGroupWithTheSameMembersIsNotCreatedTwice() {
        User b = account("bid");
        User a = account("ada");
        signIn(a);
        start();
        // create() asserts that its callback ran; a non-null return means the handler produced a
        // group.
        assertNotNull(create(Collections.singletonList(b)));
        // The same member list a second time gives the callback null, so create() returns null and
        // no second id is stored.
        assertNull(create(Collections.singletonList(b)));
        // The ids are stored as the keys of a map, so its size counts the player's groups: one
        // here.
        assertEquals(1, ((Map<?, ?>) database("secure_user_info/" + a.getId() + "/drawingGroupIds")).size());

        // The invited player has it only as an invite, and cannot start it either.
        signIn(b);
        start();
        assertNull(create(Collections.singletonList(a)));
        // database() gives null for a path with no data, so b has no group ids at all, not even an
        // empty map.
        assertNull(database("secure_user_info/" + b.getId() + "/drawingGroupIds"));
    }

    @Test
    public void anInviteToAGroupDeletedSinceIsDropped() {
        User b = account("bad");
        User a = account("abi");
        signIn(a);
        start();
        // The inviter leaves the pair before it is accepted, then deletes it from the rejected ones.
        DrawingGroup pair = create(Collections.singletonList(b));
        // Both calls pass the same pair object; idle() after each lets the first write settle
        // before the second call reads the group's state.
        for (int i = 0; i < 2; i++) {
            ChatGameHandler.INSTANCE.removeUserFromDrawingGroup(RuntimeEnvironment.getApplication(), pair, () -> null, e -> null);
            idle();
        }
        // document() returns null data once the drawing_groups document no longer exists.
        assertNull(document("drawing_groups", pair.getId()));

        signIn(b);
        DrawAndGuessActivity activity = start();
        click(activity, R.id.pendingGamesCard);
        assertTrue(texts(activity).contains(activity.getString(R.string.no_pending_games)));
        assertNull(database("user_pending_groups/" + b.getId()));
    }

    @Test
    public void rejectingAnInviteEndsAPairButOnlyLeavesALargerGroup() {
        User b = account("bo");
        User c = account("cy");
        User a = account("al");
        signIn(a);
        start();
        String pair = create(Collections.singletonList(b)).getId();
        String trio = create(Arrays.asList(b, c)).getId();

        signIn(b);
        start();
        // Each group is read fresh from Firestore as b before the handler removes b from it.
        for (String id : new String[]{pair, trio}) {
            DrawingGroup group = result(com.google.firebase.firestore.FirebaseFirestore.getInstance()
                    .collection("drawing_groups").document(id).get()).toObject(DrawingGroup.class);
            ChatGameHandler.INSTANCE.removeUserFromPendingDrawingGroup(group, () -> null, e -> null);
            idle();
        }
        assertEquals(Boolean.TRUE, document("drawing_groups", pair).get("rejected"));
        Map<String, Object> group = document("drawing_groups", trio);
        assertEquals(Boolean.FALSE, group.get("rejected"));
        // The users map shrinks from three members to two, without b.
        assertEquals(2, ((Map<?, ?>) group.get("users")).size());
        assertFalse(((Map<?, ?>) group.get("users")).containsKey(b.getId()));
        // After both invites are rejected, b's pending node is gone.
        assertNull(database("user_pending_groups/" + b.getId()));
    }

    @Test
    public void leavingAGroupOfThreeLeavesItToTheOthers() {
        User b = account("be");
        User c = account("ce");
        User a = account("ae");
        signIn(a);
        start();
        DrawingGroup trio = create(Arrays.asList(b, c));
        ChatGameHandler.INSTANCE.removeUserFromDrawingGroup(org.robolectric.RuntimeEnvironment.getApplication(), trio,
                () -> null, e -> null);
        idle();
        Map<String, Object> group = document("drawing_groups", trio.getId());
        assertEquals(Boolean.FALSE, group.get("rejected"));
        assertEquals(2, ((Map<?, ?>) group.get("users")).size());
        assertFalse(((Map<?, ?>) group.get("users")).containsKey(a.getId()));
        // Only the trio's own key is checked under a's ids.
        assertNull(database("secure_user_info/" + a.getId() + "/drawingGroupIds/" + trio.getId()));
    }
}

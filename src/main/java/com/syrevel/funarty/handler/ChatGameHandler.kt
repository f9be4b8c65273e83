/*
 * Runs the group drawing game on Firebase: it creates drawing groups and invites members, loads
 * and posts chat items, handles pending invitations, accepting and leaving, scores guesses, and
 * submits finished drawings for upload. Group documents and chats live in Firestore, while each
 * user's group ids and pending invitations live in the Realtime Database reached through
 * ToolsHandler.firebaseDb. Most methods start one Firebase call and hand its outcome to a listener
 * object built from the caller's callbacks, so results arrive later and the methods themselves
 * return nothing. currentDrawingGroup and currentChatGameItem must be set before guessDrawing,
 * notGuessDrawing or submitDrawing do anything, and currentPendingGroups is read by
 * createDrawingGroup and fetchPendingDrawingGroups.
 */
package com.syrevel.funarty.handler

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.helper.DrawingPoint
import com.syrevel.funarty.helper.DrawingSettings
import com.syrevel.funarty.helper.FunartyDisplayMetrics
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.model.ChatDrawingReference
import com.syrevel.funarty.model.ChatGameItem
import com.syrevel.funarty.model.Drawing
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.model.OnlineDrawing
import com.syrevel.funarty.model.Question
import com.syrevel.funarty.model.User
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.util.UtilKotlin
import com.syrevel.funarty.util.uploadWorkerConstraints
import com.syrevel.funarty.worker.UploadGroupDrawingWorker
import org.json.JSONObject
import java.io.File
import java.util.Date
import java.util.UUID
import kotlin.math.max

/**
 * A singleton, so the fields below are shared by every caller in the process and stay set until
 * something overwrites them.
 */
object ChatGameHandler {

    /**
     * The chat item that guessDrawing and notGuessDrawing record against. When it is null, neither
     * method writes to a chat document.
     */
    var currentChatGameItem: ChatGameItem? = null
    /**
     * The group used for scoring in guessDrawing, as the target of submitDrawing, and whose
     * chatList processChatItemsSnapshot replaces. When it is null, all three skip that work.
     */
    var currentDrawingGroup: DrawingGroup? = null
    /**
     * Keyed by group id, since fetchPendingDrawingGroups fetches each key as a group. Each value
     * is a list of member ids that createDrawingGroup compares against a new group's members.
     */
    var currentPendingGroups: Map<String, List<String>>? = null
    /**
     * Kept only so fetchChatItems can detach the previous live chat query before it attaches a new
     * one.
     */
    private var chatItemsRegistration: ListenerRegistration? = null

    /**
     * This is a live listener, so callback can fire again each time the group document changes,
     * not only once. The registration is not returned to the caller.
     */
    fun getDrawingGroup(drawingGroupId: String, callback: (DrawingGroup?) -> Unit){
        Firebase.firestore
            .collection("drawing_groups")
            .document(drawingGroupId)
            .addSnapshotListener(ChatGameHandlerGetDrawingGroupListener(drawingGroupId, callback))
    }

    /**
     * Refuses to create a group whose member set already exists and reports that as a success with
     * null. Otherwise it records the group on the creator, writes a pending invitation for each
     * invitee, and then writes the group document.
     */
    fun createDrawingGroup(
        currentUser: User,
        users: List<User>,
        failureCallBack: (String) -> Unit,
        successCallback: (DrawingGroup?) -> Unit
    ) {
        val firebaseDb = ToolsHandler.firebaseDb
        val drawingGroupsRef = Firebase.firestore.collection("drawing_groups")
        val userInfoRef = firebaseDb.getReference("secure_user_info")
        // One random id serves as the Firestore document id, the key under each invitee's pending
        // groups, and the entry added to the creator's drawingGroupIds.
        val drawingGroupId = UUID.randomUUID().toString()
        val userIds = arrayListOf<String>()
        users.forEach { user ->
            userIds.add(user.id)
        }
        // The signed-in uid comes first, then the invitees, e.g. uid "a" with users b and c gives
        // [a, b, c]. With no signed-in user the method returns at once and neither callback is
        // called.
        val currentIds = mutableListOf(FirebaseAuth.getInstance().currentUser?.uid ?: return)
            .also { it.addAll(userIds) }
        // Two lists match when each contains all of the other, so order is ignored: a pending [c,
        // a, b] matches [a, b, c]. Repeated ids are not counted, so [a, b, b] also matches [a, b].
        currentPendingGroups?.forEach { pendingGroup ->
            if (pendingGroup.value.containsAll(currentIds) && currentIds.containsAll(
                    pendingGroup.value
                )
            ) {
                // conversation already exists
                successCallback.invoke(null)
                return
            }
        }

        // The same duplicate check is also run against the groups ChatGamesContainer already
        // holds, with the same null success result.
        if (ChatGamesContainer.containsGroupWithUsers(currentIds)) {
            // conversation already exists
            successCallback.invoke(null)
            return
        }

        // The id is added to the in-memory user first, and then the whole drawingGroupIds value is
        // written. This write is skipped when secureUserInfo is null, and its result is not
        // awaited.
        currentUser.addDrawingGroupId(drawingGroupId)
        currentUser.secureUserInfo?.let { userInfo ->
            userInfoRef.child(currentUser.id)
                .child("drawingGroupIds")
                .setValue(userInfo.drawingGroupIds)
        }

        // Every member starts with 0 points, keyed by user id. An invitee listed twice ends up as
        // a single key. The invitation writes start inside this loop, before the group document
        // exists.
        val usersPoints = mutableMapOf<String, Int>().also { map ->
            map[currentUser.id] = 0
            users.forEach { user ->
                map[user.id] = 0
                addUserToGroup(currentIds, user.id, drawingGroupId, failureCallBack)
            }
        }
        // Groups are created with an empty name, which updateDrawingGroupName can change later.
        val drawingGroup = DrawingGroup(
            id = drawingGroupId,
            name = "",
            startedByUserId = currentUser.id,
            users = usersPoints
        )
        // The listeners get the refs and ids so they can carry out the follow-up work after the
        // write. The caller hears about the result only through them.
        drawingGroupsRef.document(drawingGroupId)
            .set(drawingGroup)
            .addOnSuccessListener(
                CreateDrawingGroupSuccessListener(
                    drawingGroup,
                    userIds,
                    successCallback,
                    currentUser,
                    users,
                    drawingGroupId,
                    failureCallBack,
                    drawingGroupsRef,
                    userInfoRef
                )
            )
            .addOnFailureListener(
                CreateDrawingGroupFailureListener(
                    userIds,
                    successCallback,
                    currentUser,
                    users,
                    drawingGroupId,
                    failureCallBack,
                    drawingGroupsRef,
                    userInfoRef
                )
            )
    }

    /**
    @param drawingGroupId - drawing group associated to secure user info
     */
    fun removeUserDrawingGroup(drawingGroupId: String){
        // Deletes only this one group key under the signed-in user's drawingGroupIds. When no one
        // is signed in, nothing happens and no result is reported.
        FirebaseAuth.getInstance().currentUser?.let { user ->
            ToolsHandler.firebaseDb
                .getReference("secure_user_info/${user.uid}/drawingGroupIds")
                .child(drawingGroupId)
                .removeValue()
        }
    }

    /**
     * Fetches one page of older chat items with a single read, unlike fetchChatItems. Items are
     * sorted newest first, and startAfter(start) keeps only those whose createdAt is below start.
     * For example, passing the createdAt of the oldest item shown with limit 20 returns the next
     * 20 older items.
     */
    fun fetchOlderChatItems(drawingGroup: DrawingGroup, start: Long, limit: Long,
                            successCallback: (List<ChatGameItem>) -> Unit,
                            failureCallBack: (String) -> Unit) {
        val firestore = Firebase.firestore
        // The path drawing_groups_chats/{group id}/chatList is the same one that
        // submitChatGameItemMessage adds to and that the guess methods update.
        val query = firestore.collection("drawing_groups_chats")
            .document(drawingGroup.id)
            .collection("chatList")
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .startAfter(start)
            .limit(limit)

        val successListener = FetchOlderChatItemsSuccessListener(
            drawingGroup,
            successCallback,
            failureCallBack
        )
        val failureListener = FetchOlderChatItemsFailureListener(
            failureCallBack
        )
        query.get()
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    /**
     * Follows the newest limit chat items of one group, newest first. Each delivery replaces the
     * group's chatList through processChatItemsSnapshot.
     */
    fun fetchChatItems(
        drawingGroup: DrawingGroup,
        limit: Long,
        successCallback: (List<ChatGameItem>) -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        val firestore = Firebase.firestore
        val query = firestore.collection("drawing_groups_chats")
            .document(drawingGroup.id)
            .collection("chatList")
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(limit)
        // This is a live listener, so successCallback can fire again each time the newest limit
        // items change. The chat opened before stops listening, so only one chat is followed.
        chatItemsRegistration?.remove()
        // The registration is stored so the next call to fetchChatItems can remove this listener.
        chatItemsRegistration = query.addSnapshotListener(
            FetchChatItemsListener(
                failureCallBack,
                successCallback,
                drawingGroup
            )
        )
    }
    /**
    Requires drawingGroup to contain user id's
     */
    internal fun processChatItemsSnapshot(
        snapshot: QuerySnapshot,
        drawingGroup: DrawingGroup,
        successCallback: (List<ChatGameItem>) -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        // Each document goes map to JSONObject to JSON string to ChatGameItem through Gson. A
        // document whose data is not a HashMap, or that Gson turns into null, is skipped silently.
        try {
            val chatItems = arrayListOf<ChatGameItem>()
            snapshot.forEach { document ->
                val map = document.data as? HashMap<String, Any>
                map?.let {
                    val json = JSONObject(it)
                    // The Firestore document id is copied onto the item, because guessDrawing and
                    // notGuessDrawing use it to address that chat document. initUser resolves the
                    // sender from the group's userObjects, which is why those must already be
                    // loaded.
                    Gson().fromJson(json.toString(), ChatGameItem::class.java)?.let { chatGameItem ->
                        chatGameItem.documentId = document.id
                        chatGameItem.initUser(drawingGroup.userObjects)
                        chatItems.add(chatGameItem)
                    }
                }
            }
            // The same list object is assigned to both the passed group and currentDrawingGroup.
            // The items keep the snapshot's order, newest first for both queries here.
            drawingGroup.chatList = chatItems
            currentDrawingGroup?.chatList = chatItems
            successCallback.invoke(chatItems)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while converting drops the whole batch. The caller gets the single
            // code "chat_items_exception" and no partial list.
            failureCallBack.invoke("chat_items_exception")
        }
    }

    /**
     * Adds one chat item under an id Firestore generates. If there is no current user, the method
     * returns without calling either callback.
     */
    fun submitChatGameItemMessage(
        drawingGroup: DrawingGroup,
        message: String = "",
        chatDrawingDetails: ChatDrawingDetails?,
        successCallback: (List<ChatGameItem>) -> Unit,
        failureCallBack: (String) -> Unit,
    ) {
        val currentUser = UsersHandler.currentUser ?: return
        val db = Firebase.firestore
        // The first argument is the device clock in milliseconds at the time of sending.
        val chatItem = ChatGameItem(
            Date().time,
            currentUser.id,
            message,
            chatDrawingDetails
        )
        val successListener = SubmitChatGameItemSuccessListener(
            chatItem,
            message,
            chatDrawingDetails,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        val failureListener = SubmitChatGameItemFailureListener(
            message,
            chatDrawingDetails,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        db.collection("drawing_groups_chats")
            .document(drawingGroup.id)
            .collection("chatList")
            .add(
                chatItem
            )
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    /**
     * First loads recently active user ids. ActiveUserIdsCallback then continues with currentUser
     * and the caller's callbacks, while FailureForwarder passes errors to failureCallBack.
     */
    fun startGameWithRandomUser(
        currentUser: User,
        successCallback: (drawingGroup: DrawingGroup?) -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        val successListener = ActiveUserIdsCallback(
            currentUser,
            successCallback,
            failureCallBack
        )
        val failureListener = FailureForwarder(
            failureCallBack
        )
        fetchLatestActiveUsers(
            successListener,
            failureListener,
        )
    }

    private fun fetchLatestActiveUsers(
        successCallback: (userIds: List<String>) -> Unit,
        failureCallBack: (String) -> Unit,
    ) {
        // getLong returns 0 when the key has no value.
        val limit = FirebaseRemoteConfig.getInstance().getLong("active_users_limit")
        val successListener = FetchLatestActiveUsersSuccessListener(
            successCallback,
            failureCallBack
        )
        val failureListener = FetchLatestActiveUsersFailureListener(
            failureCallBack
        )
        // Reads the most recently updated active users. The page size is never below 20: a remote
        // value of 0 gives 20, and a value of 50 gives 50.
        Firebase.firestore.collection("active_users")
            .orderBy("updatedAt", Query.Direction.DESCENDING)
            .limit(max(limit, 20L))
            .get()
            .addOnSuccessListener(
                successListener
            )
            .addOnFailureListener(
                failureListener
            )
    }

    /**
     * Writes the invitation at user_pending_groups/{userId}/{groupId} as a map of every member id
     * to true, which replaces any earlier value at that path. Only failures are reported.
     */
    private fun addUserToGroup(
        usersIds: List<String>,
        userId: String,
        groupId: String,
        failureCallBack: (String) -> Unit
    ) {
        val firebaseDb = ToolsHandler.firebaseDb
        // The full member list, creator included, is stored for each invitee. This is the list
        // that createDrawingGroup later compares through currentPendingGroups.
        val updates = mutableMapOf<String, Boolean>()
        usersIds.forEach { id ->
            updates[id] = true
        }
        val failureListener = AddUserToGroupFailureListener(failureCallBack)
        firebaseDb
            .getReference("user_pending_groups")
            .child(userId)
            .child(groupId)
            .setValue(updates)
            .addOnFailureListener(failureListener)
    }

    fun fetchUserPendingGroups(
        currentUserId: String,
        successCallback: (Map<String, List<String>>) -> Unit
    ) {
        val firebaseDb = ToolsHandler.firebaseDb
        val pendingGroupsRef = firebaseDb.getReference("user_pending_groups")
            .child(currentUserId)
        // A value event listener, so successCallback fires with the current pending groups and
        // again after every change under this user's node.
        pendingGroupsRef.addValueEventListener(
            ChatGameHandlerFetchUserPendingGroupsListener(successCallback)
        )
    }

    fun fetchPendingDrawingGroups(successCallback: (List<DrawingGroup>) -> Unit) {
        val drawingGroups = arrayListOf<DrawingGroup>()
        // The keys are copied first, and the listener receives that list to know when every
        // group has arrived. With no pending groups, no fetch starts and successCallback is
        // never invoked.
        val drawingGroupIds = currentPendingGroups?.keys?.toMutableList() ?: arrayListOf()
        // Every fetch shares the same result list and the same full id list, which lets the
        // callback tell when all groups have arrived. Each fetch goes through getDrawingGroup, so
        // it stays live.
        drawingGroupIds.forEach { drawingGroupId ->
            getDrawingGroup(
                drawingGroupId,
                PendingDrawingGroupCallback(
                    drawingGroupId,
                    drawingGroups,
                    drawingGroupIds,
                    successCallback
                )
            )
        }
    }

    /**
     * Deletes the current user's pending entry for this group. The listeners then do the rest of
     * the work and call back. Returns without any callback when there is no current user.
     */
    fun removeUserFromPendingDrawingGroup(
        drawingGroup: DrawingGroup,
        successCallback: () -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        val firebaseDb = ToolsHandler.firebaseDb
        val currentUser = UsersHandler.currentUser ?: return
        val successListener = ChatGameHandlerRemoveUserFromPendingDrawingGroupListener(
            currentUser,
            firebaseDb,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        val failureListener = RemoveUserFromGroupFailureListener(
            firebaseDb,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        // This deletes the same path that acceptDrawingGroup deletes, so the two methods differ
        // only in the listeners that run afterwards.
        firebaseDb.getReference("user_pending_groups")
            .child(currentUser.id)
            .child(drawingGroup.id)
            .removeValue()
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    fun removeUserFromDrawingGroup(
        context: Context,
        drawingGroup: DrawingGroup,
        successCallback: () -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        // Chooses by the group's state. A group already rejected is only removed from the user's
        // own list. With more than two members the user is taken out of users. With exactly two
        // members the group is marked rejected. With fewer than two members and no rejection, or
        // with no signed-in user, nothing happens and no callback fires.
        FirebaseAuth.getInstance().currentUser?.also { user ->
            val firebaseDb = ToolsHandler.firebaseDb
            if (drawingGroup.rejected) {
                // group was already rejected
                val successListener = ChatGameHandlerRemoveUserFromDrawingGroupSuccessListener(
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                val failureListener = ChatGameHandlerRemoveUserFromDrawingGroupFailureListener(
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                firebaseDb.getReference("secure_user_info/${user.uid}/drawingGroupIds")
                    .child(drawingGroup.id)
                    .removeValue()
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            } else if (drawingGroup.users.size > 2) {
                // The uid is removed from the local map before the write, and the whole remaining
                // map then replaces users. For example, a leaves {a, b, c} and {b, c} is stored.
                // On failure the local map still lacks the uid.
                drawingGroup.users.remove(user.uid)
                val successListener = ChatGameHandlerRemoveUserFromDrawingGroupDatabaseListener(
                    user,
                    firebaseDb,
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                val failureListener = ChatGameHandlerRemoveUserFromDrawingGroupDatabaseFailureListener(
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                Firebase.firestore
                    .collection("drawing_groups")
                    .document(drawingGroup.id)
                    .update("users", drawingGroup.users)
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            } else if (drawingGroup.users.size == 2) {
                // A two-member group is not reduced to one member. It is flagged rejected locally
                // and in Firestore, and the listeners carry on with the signed-in user and the
                // database.
                drawingGroup.rejected = true
                val successListener = ChatGameHandlerRemoveUserFromDrawingGroupSecondDatabaseListener(
                    user,
                    firebaseDb,
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                val failureListener = ChatGameHandlerRemoveUserFromDrawingGroupSecondDatabaseFailureListener(
                    drawingGroup,
                    context,
                    successCallback,
                    failureCallBack
                )
                Firebase.firestore
                    .collection("drawing_groups")
                    .document(drawingGroup.id)
                    .update("rejected", drawingGroup.rejected)
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            }
        }
    }

    /**
     * Accepting starts by removing the current user's pending entry for the group. The listeners
     * do the follow-up work and call back. Returns without any callback when there is no current
     * user.
     */
    fun acceptDrawingGroup(
        drawingGroup: DrawingGroup,
        successCallback: () -> Unit,
        failureCallBack: (String) -> Unit
    ) {
        val firebaseDb = ToolsHandler.firebaseDb
        val currentUser = UsersHandler.currentUser ?: return
        val successListener = AcceptDrawingGroupSuccessListener(
            currentUser,
            firebaseDb,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        val failureListener = AcceptDrawingGroupFailureListener(
            firebaseDb,
            drawingGroup,
            successCallback,
            failureCallBack
        )
        firebaseDb.getReference("user_pending_groups")
            .child(currentUser.id)
            .child(drawingGroup.id)
            .removeValue()
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    /**
     * Reads the anonymous uid's pending groups once, not live. The listener gets the pending,
     * group and user info refs it needs to clean up each group it finds.
     */
    fun removeAnonymousDrawingGroups(context: Context, anonymousUid: String) {
        val firebaseDb = ToolsHandler.firebaseDb
        val pendingGroups = firebaseDb.getReference("user_pending_groups")
        val drawingGroupsRef = Firebase.firestore.collection("drawing_groups")
        val userInfoRef = firebaseDb.getReference("secure_user_info")
        val listener = ChatGameHandlerRemoveAnonymousDrawingGroupsListener(
            context,
            userInfoRef,
            anonymousUid,
            pendingGroups,
            drawingGroupsRef
        )

        pendingGroups.child(anonymousUid)
            .addListenerForSingleValueEvent(listener)
    }

    /**
     * The storage work runs through Util.runInBackground rather than on the calling thread. The
     * runnable gets the drawing_groups storage root and the group id.
     */
    fun deleteDrawingGroupFromStorage(context: Context, drawingGroupId: String) {
        val drawingGroupStorageRef = FirebaseStorage.getInstance().getReference("drawing_groups")
        Util.runInBackground(DeleteDrawingGroupFromStorageRunnable(
            drawingGroupStorageRef,
            drawingGroupId,
            context
        ))
    }

    /**
     * Scores a correct guess once per user per chat item. The return in the check below leaves the
     * whole method, because let is inline. A null guessedBy does not stop the guess.
     */
    fun guessDrawing(drawingReference: ChatDrawingReference?) {
        FirebaseAuth.getInstance().currentUser?.let { user ->
            user.uid?.let { uid ->
                currentChatGameItem?.drawing?.let { details ->
                    if (details.guessedBy?.contains(uid) == true) {
                        return
                    }
                }
                // Nothing is written unless both drawingReference and currentDrawingGroup are
                // present.
                if (drawingReference != null) {
                    currentDrawingGroup?.let { drawingGroup ->
                        val drawingUserUid = drawingReference.userUid
                        val db = Firebase.firestore
                        // The scores are changed by server-side increments on map keys inside
                        // users. The guesser gets max(points - 1, 1) and the drawer gets points:
                        // points 3 gives +2 and +3, and points 1 gives +1 and +1. updatedAt is set
                        // from the server clock.
                        db.collection("drawing_groups")
                            .document(drawingGroup.id)
                            .update(
                                "updatedAt", FieldValue.serverTimestamp(),
                                "users.${uid}", FieldValue.increment(max(drawingReference.points - 1, 1)
                                    .toLong()
                                ),
                                "users.${drawingUserUid}", FieldValue.increment(drawingReference.points.toLong()),
                            )
                        // Only this uid is added to the stored guessedBy list, so another member
                        // guessing at the same time keeps their entry.
                        currentChatGameItem?.let { chatGameItem ->
                            chatGameItem.drawing?.guessedBy?.add(uid)
                            // This chat write is separate from the score update above, and it
                            // happens only when currentChatGameItem is set. The local guessedBy is
                            // changed first, which makes a second call in this session return
                            // early.
                            db.collection("drawing_groups_chats")
                                .document(drawingGroup.id)
                                .collection("chatList")
                                .document(chatGameItem.documentId)
                                .update("drawing.guessedBy", FieldValue.arrayUnion(uid))
                        }
                    }
                }
            }
        }
    }

    /**
     * Records a failed guess on the current chat item without changing any scores. It returns
     * early if this uid is already in notGuessedBy.
     */
    fun notGuessDrawing() {
        FirebaseAuth.getInstance().currentUser?.let { user ->
            user.uid?.let { uid ->
                currentChatGameItem?.drawing?.let { details ->
                    if (details.notGuessedBy?.contains(uid) == true) {
                        return
                    }
                }
                currentDrawingGroup?.let { drawingGroup ->
                    currentChatGameItem?.let { chatGameItem ->
                        chatGameItem.drawing?.notGuessedBy?.add(uid)
                        // Only this uid is added to the stored notGuessedBy list, so the other
                        // members' entries stay.
                        Firebase.firestore.collection("drawing_groups_chats")
                            .document(drawingGroup.id)
                            .collection("chatList")
                            .document(chatGameItem.documentId)
                            .update("drawing.notGuessedBy", FieldValue.arrayUnion(uid))
                    }
                }
            }
        }
    }

    /**
     * Compacts brush settings, converts the points, writes the drawing as JSON to a local file,
     * queues a worker to upload that file, and records a reference document in Firestore. Nothing
     * happens unless currentDrawingGroup is set.
     */
    fun submitDrawing(
        context: Context,
        orientation: Int,
        question: Question,
        elapsedMillis: Long,
        displayMetrics: FunartyDisplayMetrics,
        drawing: Drawing
    ) {
        currentDrawingGroup?.let { drawingGroup ->
            drawingGroup.id?.let { drawingGroupId ->
                val drawingPoints = arrayListOf<DrawingPoint>()
                // The last settings kept, which is compared against each following point.
                var currentDrawingSettings: DrawingSettings? = null
                // settings are kept only on points where they change from the previous ones
                drawing.drawingPoints.forEach { point ->
                    if (currentDrawingSettings == null && point.settings == null) {
                        // When the first point has no settings, it gets a black brush of width 10,
                        // so later points always have a base to compare against.
                        point.settings = DrawingSettings("#000000", 10)
                        currentDrawingSettings = point.settings
                    } else {
                        if (currentDrawingSettings != null &&
                            !DrawingDatabaseHandler.isDifferentSettings(
                                currentDrawingSettings!!,
                                point.settings
                            )
                        ) {
                            // A point whose settings isDifferentSettings reports as unchanged
                            // loses them. This changes the point object inside drawing itself.
                            point.settings = null
                        } else {
                            currentDrawingSettings = point.settings
                        }
                    }
                    drawingPoints.add(point)
                }
                val displayMetrics = OnlineDrawing.DisplayMetrics(
                    width = displayMetrics.width,
                    height = displayMetrics.height,
                    density = displayMetrics.density
                )
                // This loop reads drawing.drawingPoints again, after the loop above has changed
                // them. A point that kept its settings becomes PointSettings with color and width,
                // and any other point becomes a plain Point.
                val points = arrayListOf<OnlineDrawing.Point>()
                drawing.drawingPoints.forEach { point ->
                    if (point.settings != null) {
                        points.add(
                            OnlineDrawing.PointSettings(
                                motionEvent = point.motionEvent,
                                x = point.x,
                                y = point.y,
                                color = point.settings!!.brushHexColor,
                                width = point.settings!!.brushWidth
                            )
                        )
                    } else {
                        points.add(
                            OnlineDrawing.Point(
                                motionEvent = point.motionEvent,
                                x = point.x,
                                y = point.y
                            )
                        )
                    }
                }
                val drawingData = OnlineDrawing(
                    displayMetrics = displayMetrics,
                    drawingPoints = points
                )
                // One UUID names the local file, goes to the worker as drawing_uuid_data_key, and
                // is the id of the Firestore reference document.
                val drawingUUID = "${UUID.randomUUID()}"
                val dirPath = "${context.filesDir}/userDrawings"
                val dir = File(dirPath)
                if (!dir.exists()) {
                    dir.mkdir()
                }
                val file = File("${dir}", drawingUUID)
                val json = Gson().toJson(drawingData)
                // The file is written on the calling thread before the worker is queued, so the
                // path handed to the worker already holds the JSON.
                file.writeText(json)
                val drawingDataWorker = Data.Builder()
                    .putString("drawing_json_file_path_key", file.absolutePath)
                    .putString("drawing_uuid_data_key", drawingUUID)
                    .putString("drawing_group_id_data_key", drawingGroupId)
                    .build()
                val uid = FirebaseAuth.getInstance().uid
                // The uid is needed as the reference's userUid.
                uid ?: return
                // The worker receives the file path, UUID and group id. It runs only when
                // uploadWorkerConstraints allow, and the tag lets work queries by tag find it.
                val request = OneTimeWorkRequestBuilder<UploadGroupDrawingWorker>()
                    .setInputData(drawingDataWorker)
                    .setConstraints(uploadWorkerConstraints())
                    .addTag("drawing_upload_worker_tag")
                    .build()
                WorkManager.getInstance()
                    .enqueue(request)
                // These points are stored on the reference, and guessDrawing later reads them from
                // a ChatDrawingReference to award the drawer and guesser.
                val difficultyPoints = UtilKotlin.pointsForDifficulty(question.difficulty)
                val drawingGroupChatDrawing = ChatDrawingReference(
                    id = drawingUUID,
                    userUid = uid,
                    questionId = question.id,
                    points = difficultyPoints,
                    elapsedTime = elapsedMillis,
                    orientation = orientation
                )
                // Written at drawing_group_drawings/{group id}/drawings/{uuid}. The worker is
                // queued independently, so this write and the upload can finish in either order.
                Firebase.firestore
                    .collection("drawing_group_drawings")
                    .document(drawingGroupId)
                    .collection("drawings")
                    .document(drawingUUID)
                    .set(drawingGroupChatDrawing)
                    .addOnSuccessListener(
                        SubmitDrawingSuccessListener(
                            difficultyPoints,
                            drawingDataWorker,
                            question,
                            drawingUUID,
                            elapsedMillis,
                            orientation,
                            drawingGroupId
                        )
                    ).addOnFailureListener(SubmitDrawingFailureListener)

            }
        }
    }

    /**
     * Writes only the name field from the in-memory group. The result goes to fixed listener
     * objects, not to the caller.
     */
    fun updateDrawingGroupName(drawingGroup: DrawingGroup) {
        val db = Firebase.firestore
        db.collection("drawing_groups")
            .document(drawingGroup.id)
            .update("name", drawingGroup.name)
            .addOnSuccessListener(UpdateDrawingGroupNameSuccessListener)
            .addOnFailureListener(UpdateDrawingGroupNameFailureListener)
    }
}

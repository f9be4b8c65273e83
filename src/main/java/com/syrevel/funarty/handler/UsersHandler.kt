/*
 * Holds the signed-in user for the app and moves user data between Firebase Auth, Firestore, the
 * Realtime Database and a local Paper cache. Email sign-up, sign-in, detail fetches and profile
 * updates set currentUser and write it under the "user_details" key; loadUser reads that key back
 * when the object is first used, so the user survives restarts. firebaseToken starts empty and
 * only initFirebaseInstance fills it, so that call should finish before registration or
 * fetchSecureUserInfoReference if the token is to reach "secure_user_info". Name and picture
 * changes are written both to the "users" document and to the small "usernames" mirror that name
 * checks and player search query. signOut clears this shared state again.
 */
package com.syrevel.funarty.handler

import android.app.Activity
import android.util.Log
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.container.UsersContainer
import com.syrevel.funarty.model.SearchUser
import com.syrevel.funarty.model.SecureUserInfo
import com.syrevel.funarty.model.User
import io.paperdb.Paper
import java.util.Random
import org.json.JSONObject

object UsersHandler {

    /**
     * Read from the Paper cache when the object is first touched, so it is null until a user has
     * been saved.
     */
    var currentUser: User? = loadUser()
    /**
     * Empty until initFirebaseInstance's async task succeeds; every method that stores the token
     * skips it while it is empty.
     */
    var firebaseToken = ""

    fun registerUser(activity: Activity?,
                     user: User,
                     email: String,
                     password: String,
                     completeListener : (task: Task<AuthResult>) -> Unit) {

        val mAuth = FirebaseAuth.getInstance()

        // With a null activity nothing is started and completeListener is never called.
        if (activity != null) {
            // Passing the activity scopes the completion listener to that activity's lifecycle.
            mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity) { task ->

                    if (task.isSuccessful) {
                        task.result?.user?.let {
                            user.id = it.uid
                            // The two Firestore writes are not awaited; completeListener runs as
                            // soon as the Auth task completes.
                            Firebase.firestore.collection("usernames").document(it.uid).set(mapOf("n" to user.name, "p" to user.picture))
                            Firebase.firestore.collection("users").document(it.uid).set(user)
                        }
                        currentUser = user
                        saveUserDetails(user)
                    }

                    //Listener da operação
                    completeListener.invoke(task)
                }
        }
    }

    fun registerFbUser(user: User, successCallback: () -> Unit, failureCallback: (String) -> Unit) {
        val users = Firebase.firestore.collection("users")
        // The name goes to the mirror the name checks read, as updateUser does.
        Firebase.firestore.collection("usernames").document(user.id).set(mapOf("n" to user.name, "p" to user.picture))

        // The "secure_user_info" node is written only after the users document succeeds, and a
        // failure at either step reports its message through failureCallback.
        users.document(user.id).set(user).addOnFailureListener { e -> failureCallback.invoke(e.localizedMessage) }.addOnSuccessListener {
            val database = ToolsHandler.firebaseDb
            val secureUserInfoReference = database.getReference("secure_user_info")

            // The second map holds the current messaging token as a key with value true, or stays
            // empty when no token is known yet.
            val secureUserInfo = SecureUserInfo(mutableMapOf(),
                if (firebaseToken.isNotEmpty()) mutableMapOf(firebaseToken to true) else mutableMapOf()
            )
            secureUserInfoReference.child(user.id).setValue(secureUserInfo).addOnSuccessListener {
                successCallback.invoke()
            }.addOnFailureListener { e -> failureCallback.invoke(e.localizedMessage) }
        }
    }

    fun registerIncognitoUser(uid: String, completeRunnable: Runnable) {
        // nextInt(9000) gives 0..8999, so number falls in 1..9000.
        val number = Random().nextInt(9000 - 1 + 1) + 1
        // uid needs at least 10 characters or substring throws; for a 28-character uid this takes
        // indices 18..26, nine characters that leave out the last one.
        val lastDigits = uid.substring(uid.length - 10, uid.length - 1)
        val name = "incognito_${number}_${lastDigits}".toLowerCase()
        val picture = TeamMemberHandler.getRandomProfilePictureId()
        val user = User(uid, name, "XPTO", picture)

        // The incognito user is kept only in memory (no Paper write), and on failure
        // completeRunnable still runs but currentUser stays unchanged.
        Firebase.firestore.collection("users").document(uid).set(user)
            .addOnFailureListener { completeRunnable.run() }
            .addOnSuccessListener {
                currentUser = user
                completeRunnable.run()
            }
    }

    fun fetchSecureUserInfoReference(user: User, callback: (SecureUserInfo?) -> Unit) {
        val database = ToolsHandler.firebaseDb
        val secureUserInfoReference = database.getReference("secure_user_info")

        // This is a persistent listener, so callback can fire on every change to the node while
        // this user is signed in, not once. On cancellation it gets null.
        secureUserInfoReference.child(user.id).addValueEventListener(object: ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Log.e("Error", error.message)
                callback.invoke(null)
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // After sign-out (or another user's sign-in) this user's node is left alone, so
                // the token signOut removed is not written back.
                if (currentUser?.id != user.id) return
                // A missing node is created with the current token, cached on currentUser and
                // passed to callback.
                if (!dataSnapshot.exists()) {
                    val secureUserInfo = SecureUserInfo(mutableMapOf(),
                        if (firebaseToken.isNotEmpty()) mutableMapOf(firebaseToken to true) else mutableMapOf()
                    )

                    currentUser?.let {
                        it.secureUserInfo = secureUserInfo
                        saveCurrentUserDetails()
                    }

                    secureUserInfoReference.child(user.id).setValue(secureUserInfo)
                    callback.invoke(secureUserInfo)
                } else {
                    try {
                        // The snapshot map goes through JSONObject into a JSON string so Gson can
                        // build a SecureUserInfo from it.
                        val hashMap = dataSnapshot.value as? HashMap<*, *>
                        val userJson = JSONObject(hashMap).toString()
                        val gson = Gson()
                        val secureUserInfo = gson.fromJson(userJson, SecureUserInfo::class.java)

                        // Writing the token back fires this listener again, but by then the key
                        // exists, so the write does not repeat.
                        if (!secureUserInfo.firebaseTokens.containsKey(firebaseToken) && firebaseToken.isNotEmpty()) {
                            secureUserInfo.firebaseTokens[firebaseToken] = true
                            updateSecureUserInfo(user.id, secureUserInfo)
                        }

                        currentUser?.let {
                            it.secureUserInfo = secureUserInfo
                            saveCurrentUserDetails()
                        }

                        callback.invoke(secureUserInfo)
                    } catch (e: Exception) {
                        // A parse failure is only printed; callback is not called for that change.
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun updateUserAvatarIfNeeded() {
        // user is the same object as currentUser, so setting currentUser.picture also changes user
        // before it is saved and recorded.
        val user = currentUser ?: return
        if (!TeamMemberHandler.containsAvatar(user.picture)) {
            currentUser?.picture = TeamMemberHandler.getRandomProfilePictureId()
            updateUser(user)
            val userUpdatedPictureInfo = mapOf("picture" to user.picture)
            Firebase.firestore.collection("user_updated_picture").document(user.id).set(userUpdatedPictureInfo)
        }
    }

    /**
     * setValue replaces the whole node, so secureUserInfo must carry every field that should
     * remain.
     */
    fun updateSecureUserInfo(userId: String, secureUserInfo: SecureUserInfo) {
        val database = ToolsHandler.firebaseDb
        val secureUserInfoReference = database.getReference("secure_user_info")

        secureUserInfoReference.child(userId).setValue(secureUserInfo)
    }

    fun signInUser(email: String,
                              password: String) {

        // Signs in without waiting on the result.
        signInUser(email, password) { }
    }

    fun signInUser(email: String,
                   password: String,
                   completeListener: (task: Task<AuthResult>) -> Unit) {
        val mAuth = FirebaseAuth.getInstance()
        mAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Sign in success
                    task.result?.user?.let {
                        // On success, completeListener waits until the user document is fetched
                        // and cached, and then receives the Auth task whether or not the fetch
                        // found a user.
                        fetchUserDetails(it.uid, true) {
                            completeListener.invoke(task)
                        }
                    }
                } else {
                    // If sign in fails
                    completeListener.invoke(task)
                }
            }
    }

    fun initFirebaseInstance() {
        val mFirebaseInstanceId = FirebaseInstanceId.getInstance()

        // Completes asynchronously, so firebaseToken stays empty for any calls made before this
        // succeeds.
        mFirebaseInstanceId.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("UsersHandler", "getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new Instance ID token
            val token = task.result?.token

            if (token != null) {
                firebaseToken = token
            }
        }
    }

    fun updateActiveUser(firebaseUser: FirebaseUser) {
        // Only non-anonymous users are recorded as active.
        if (firebaseUser.isAnonymous) {
            return
        }

        val userActivityInfo = mapOf("id" to firebaseUser.uid,
            "updatedAt" to FieldValue.serverTimestamp())
        Firebase.firestore.collection("active_users").document(firebaseUser.uid).set(userActivityInfo)
    }

    fun fetchUserDetails(uid: String, singleCheck: Boolean, completeRunnable: Runnable) {
        fetchUserDetails(uid, singleCheck) { completeRunnable.run() }
    }

    /**
     * Loads the users document, makes it the current user and writes it to the cache; a missing
     * document or a failed read gives null.
     */
    fun fetchUserDetails(uid: String, singleCheck: Boolean, completeListener : (user: User?) -> Unit) {

        Firebase.firestore.collection("users").document(uid).get()
            .addOnSuccessListener { document ->
                val hashMap = document.data as? HashMap<*, *>
                if (hashMap != null) {
                    val userJson = JSONObject(hashMap).toString()

                    val gson = Gson()
                    gson.fromJson(userJson, User::class.java)?.let {
                        currentUser = it
                        saveUserDetails(it)
                        completeListener.invoke(it)
                    }
                } else {
                    completeListener.invoke(null)
                }
            }
            .addOnFailureListener {
                Log.e("fetchUserDetails", "onCancelled")
                completeListener.invoke(null)
            }
    }

    /**
     * Reads any user's document the same way as fetchUserDetails but leaves currentUser and the
     * cache untouched.
     */
    fun fetchWorldUserDetails(uid: String, completeListener: (user: User?) -> Unit) {

        Firebase.firestore.collection("users").document(uid).get()
            .addOnSuccessListener { document ->
                val hashMap = document.data as? HashMap<*, *>
                if (hashMap != null) {
                    val userJson = JSONObject(hashMap).toString()

                    val gson = Gson()
                    gson.fromJson(userJson, User::class.java)?.let {
                        completeListener.invoke(it)
                    }
                } else {
                    completeListener.invoke(null)
                }
            }
            .addOnFailureListener {
                Log.e("fetchUserDetails", "onCancelled")
                completeListener.invoke(null)
            }
    }

    fun topPlayersUpdateCheck(completeListener : (secondsTimestamp: Long) -> Unit) {
        val database = ToolsHandler.firebaseDb
        val updatedAtReference = database.getReference("top_players")

        // A persistent listener, so completeListener runs on every change to "updatedAt", with 0
        // when the value is missing or not a Long.
        updatedAtReference.child("updatedAt").addValueEventListener(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                val timestamp = dataSnapshot.value
                if (timestamp is Long) {
                    completeListener.invoke(timestamp)
                } else {
                    completeListener.invoke(0L)
                }
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    fun userNameExists(name: String, completeListener: (nameExists: Boolean) -> Unit) {

        val usernames = Firebase.firestore.collection("usernames")

        usernames.orderBy("n").startAt(name).endAt(name + "\uf8ff").get()
            .addOnFailureListener { completeListener.invoke(true) }
            .addOnSuccessListener { documents ->
                for (document in documents.documents) {
                    val username = document.data?.get("n") as? String
                    // Only an exact match counts; for "ana", a result "anabel" is skipped and
                    // "ana" gives true.
                    if (username != null && name == username) {
                        completeListener.invoke(true)
                        return@addOnSuccessListener
                    }
                }
                completeListener.invoke(false)
            }

    }

    fun searchPlayerByName(name: String, completeListener: (users: List<SearchUser>) -> Unit) {

        val usernames = Firebase.firestore.collection("usernames")

        val usersList = ArrayList<SearchUser>()

        usernames.orderBy("n").startAt(name).endAt(name + "\uf8ff").get()
            .addOnFailureListener { e -> Log.d("Exception", e.localizedMessage) }
            .addOnSuccessListener { documents ->
                var userName = currentUser?.name ?: ""
                for (document in documents) {
                    if (document != null) {
                        val id = document.id
                        val username = document.data["n"] as? String ?: ""
                        // Firestore returns whole numbers as Long, so the picture is read as Long
                        // and narrowed to Int; a missing field gives 0.
                        val picture = document.data["p"] as? Long ?: 0L
                        val foundUser = SearchUser(id, username, picture.toInt())

                        if (foundUser.username != userName && foundUser.id != "FwpvDzV3MmdZoIbYbp1BoWc4tCA2") {
                            usersList.add(foundUser)
                        }
                    }
                }
                completeListener.invoke(usersList)
            }
    }

    fun getUsersFromDataSnapshot(dataSnapshot: DataSnapshot) : List<User> {
        val usersList = ArrayList<User>()

        var currentUserId = currentUser?.id ?: ""

        // Children that are not maps, or that Gson cannot turn into a User, are skipped, and the
        // current user is left out.
        for (dataSnapshotItem: DataSnapshot in dataSnapshot.children) {
            val hashMap = dataSnapshotItem.value as? HashMap<*, *>
            hashMap?.let {
                val userJson = JSONObject(it).toString()

                val gson = Gson()
                gson.fromJson(userJson, User::class.java)?.let {

                    if (currentUserId != it.id) {
                        usersList.add(it)
                    }
                }
            }
        }

        return usersList
    }

    /**
     * Reads one page of up to 100 players ordered by key and hands them on sorted by rank; a
     * cancelled read never calls completeListener.
     */
    fun fetchTopPlayers(lastPlayerId: String? = null, completeListener : (usersList: List<User>) -> Unit) {
        val database = ToolsHandler.firebaseDb
        val usersReference = database.getReference("top_players")

        val listener = object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                val usersList = ArrayList<User>()
                for (dataSnapshotItem: DataSnapshot in dataSnapshot.children) {
                    val hashMap = dataSnapshotItem.value as? HashMap<*, *>
                    hashMap?.let {

                        val userJson = JSONObject(it).toString()

                        val gson = Gson()
                        gson.fromJson(userJson, User::class.java)?.let {
                            usersList.add(it)
                        }
                    }
                }

                val usersListSorted  = sortPlayersList(usersList)

                completeListener.invoke(usersListSorted)
            }

            override fun onCancelled(error: DatabaseError) {

            }
        }

        // Page from the given key when one is passed, otherwise from the start
        if (lastPlayerId != null) {
            // startAt is inclusive, so a page begun from lastPlayerId starts with that same player
            // again.
            usersReference.orderByKey().startAt(lastPlayerId).limitToFirst(100).addListenerForSingleValueEvent(listener)
        } else {
            usersReference.orderByKey().limitToFirst(100).addListenerForSingleValueEvent(listener)
        }
    }

    /**
     * Sorts the given list in place by ascending rank and returns the same instance: ranks 3, 1, 2
     * come back as 1, 2, 3, with ties kept in their order.
     */
    internal fun sortPlayersList(players: MutableList<User>): MutableList<User> {
        val order = compareBy<User> {it.rank }
        val sortedPlayers = players.sortedWith(order)

        //Sort players by rank and return them
        players.removeAll(players)
        players.addAll(sortedPlayers)
        return players
    }

    /**
     * The token is removed while currentUser is still set, which is why it runs before currentUser
     * is nulled; with currentUser null, fetchSecureUserInfoReference's listener stops writing the
     * token back.
     */
    fun signOut() {

        //Removes the current firebase token
        if (firebaseToken.isNotEmpty()) {
            currentUser?.let { user ->
                user.secureUserInfo?.let { secureUserInfo ->
                    secureUserInfo.firebaseTokens.remove(firebaseToken)
                    updateSecureUserInfo(user.id, secureUserInfo)
                }
            }
        }

        currentUser = null
        FirebaseAuth.getInstance().signOut()

        // Facebook Sign Out
        LoginManager.getInstance().logOut()

        // Clears the cached user, so loadUser returns null on the next start.
        Paper.book().delete("user_details")
        // Also delete cached drawings and users
        ChatGamesContainer.saveUserDrawingGroups(listOf())
        UsersContainer.knownUsers = arrayListOf()
    }

    fun updateUser(user: User) {
        updateUser(user) { }
    }

    fun updateUser(user: User, completeListener : (() -> Unit) = {}) {
        val userToUpdate = mapOf("n" to user.name, "p" to user.picture)
        Firebase.firestore.collection("usernames").document(user.id).set(userToUpdate)

        // completeListener runs once whether the write fails or succeeds.
        Firebase.firestore.collection("users").document(user.id).set(user)
            .addOnFailureListener { completeListener.invoke() }
            .addOnSuccessListener { completeListener.invoke() }

        // Runs right away without waiting on Firestore, making user the current user and caching
        // it.
        saveUserDetails(user)
    }

    /**
     * Every save also replaces currentUser, so callers need not set it themselves.
     */
    fun saveUserDetails(user: User) {
        currentUser = user
        Paper.book().write("user_details", user)
    }

    fun saveCurrentUserDetails() {
        // Paper cannot store null, so a null currentUser is not written.
        currentUser?.let { Paper.book().write("user_details", it) }
    }

    fun loadUser(): User? {
        // Paper returns null when the key was never written or has been deleted.
        return Paper.book().read("user_details")
    }

}

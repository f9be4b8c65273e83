/*
 * Manages drawings across the Firebase Realtime Database, Firebase Storage and Firestore. It turns
 * a finished drawing into JSON and queues its upload, picks the next drawing to guess from the
 * DrawingsContainer cache, and records flags, stars and guesses. It also runs backup, restore and
 * delete jobs. Most methods only build a reference or query and pass a listener object, so results
 * come back through callbacks rather than return values. currentDrawingReference is lateinit and
 * set by assignCurrentDrawingReference; the flag, star, submit and delete methods read it, and
 * reading it before it is set throws UninitializedPropertyAccessException.
 */
package com.syrevel.funarty.handler

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.helper.DrawingPoint
import com.syrevel.funarty.helper.DrawingSettings
import com.syrevel.funarty.helper.FunartyDisplayMetrics
import com.syrevel.funarty.model.ChatDrawingReference
import com.syrevel.funarty.model.Drawing
import com.syrevel.funarty.model.DrawingReference
import com.syrevel.funarty.model.OnlineDrawing
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.util.uploadWorkerConstraints
import com.syrevel.funarty.worker.UploadDrawingWorker
import java.io.File
import java.util.Collections
import java.util.UUID
import kotlin.jvm.internal.Ref

object DrawingDatabaseHandler {
    /**
     * The drawing now being guessed or reviewed; in this object only assignCurrentDrawingReference
     * assigns it.
     */
    lateinit var currentDrawingReference: DrawingReference
    lateinit var currentChatDrawingReference: ChatDrawingReference
    var isSet: Boolean = false
    lateinit var currentDrawingToGuess: OnlineDrawing

    /**
     * No-op lambdas used as default callbacks, so callers can leave out the completion or error
     * handlers.
     */
    private val FetchDrawingsFinished = {}
    private val DefaultSuccessCallback = {}
    private val DefaultFailureCallback = { error: String -> }

    /**
     * Only colour and width are compared, so ("#000000", 10) against ("#000000", 12) gives true,
     * and two settings with equal colour and width count as the same.
     */
    fun isDifferentSettings(selectedSettings: DrawingSettings, drawingSettings: DrawingSettings): Boolean {
        return (selectedSettings.brushHexColor != drawingSettings.brushHexColor)
                || (selectedSettings.brushWidth != drawingSettings.brushWidth)
    }

    @JvmStatic
    fun addDrawingPoint(drawingPoint: DrawingPoint) {
    }

    /**
     * Saves the drawing as a JSON file named by a fresh UUID and queues UploadDrawingWorker for
     * it. When a user is signed in, it also writes a DrawingReference under drawings/<id> and adds
     * it to the local cache. It then raises the signed-in user's drawing count.
     */
    @JvmStatic
    fun sendDrawing(
        context: Context, orientation: Int, questionId: String, elapsedMillis: Long, displayMetrics: FunartyDisplayMetrics, drawing: Drawing
    ) {
        val drawingPoints: MutableList<DrawingPoint> = ArrayList()
        var currentSettings: DrawingSettings? = null
        // Stores settings only where the brush changes. A first point with no settings gets black
        // at width 10. A later point whose settings match the last kept ones loses them. Example:
        // three points all "#FF0000", 5 leave only the first with settings.
        for (point in drawing.drawingPoints) {
            if (currentSettings == null && point.settings == null) {
                point.settings = DrawingSettings("#000000", 10)
                currentSettings = point.settings
            } else if (currentSettings != null && !isDifferentSettings(currentSettings, point.settings)) {
                point.settings = null
            } else {
                currentSettings = point.settings
            }
            drawingPoints.add(point)
        }
        val drawing_id = UUID.randomUUID().toString()
        val onlineDisplayMetrics = OnlineDrawing.DisplayMetrics(displayMetrics.width, displayMetrics.height, displayMetrics.density)
        val points: MutableList<OnlineDrawing.Point> = ArrayList()
        // This loop reads drawing.drawingPoints, whose settings the first loop rewrote in place. A
        // point that still has settings becomes a PointSettings, and any other point becomes a
        // plain Point.
        for (drawingPoint in drawing.drawingPoints) {
            if (drawingPoint.settings != null) {
                points.add(
                    OnlineDrawing.PointSettings(
                        drawingPoint.motionEvent, drawingPoint.x, drawingPoint.y,
                        drawingPoint.settings!!.brushHexColor, drawingPoint.settings!!.brushWidth
                    )
                )
            } else {
                points.add(OnlineDrawing.Point(drawingPoint.motionEvent, drawingPoint.x, drawingPoint.y))
            }
        }
        val onlineDrawing = OnlineDrawing(onlineDisplayMetrics, points)
        // mkdir creates one level only, which is enough here because filesDir already exists.
        val userDrawingsDir = "${context.filesDir}/userDrawings"
        if (!File(userDrawingsDir).exists()) {
            File("${context.filesDir}/userDrawings").mkdir()
        }
        // The file is named by drawing_id, so a second drawing for the same question gets its own
        // file while the first waits for its upload.
        val drawingFile = File("${context.filesDir}/userDrawings", drawing_id)
        val drawingString = Gson().toJson(onlineDrawing)
        drawingFile?.writeText(drawingString)

        // The worker receives the JSON file path and the drawing id through these two keys.
        val data = Data.Builder()
        data.putString("drawing_json_file_path_key", drawingFile.absolutePath)
        data.putString("drawing_uuid_data_key", drawing_id)

        // WorkManager holds the job until the constraints from uploadWorkerConstraints are met.
        // The tag lets all queued drawing uploads be looked up or cancelled together.
        val worker = OneTimeWorkRequest.Builder(UploadDrawingWorker::class.java)
            .setInputData(data.build())
            .setConstraints(uploadWorkerConstraints())
            .addTag("drawing_upload_worker_tag")
            .build()

        WorkManager.getInstance().enqueue(worker)

        // The database record is written at once, without waiting for the queued worker, so the
        // record can exist before the upload has run.
        val refDbDrawings = ToolsHandler.firebaseDb.getReference("drawings");
        val currentUserId: String? = FirebaseAuth.getInstance().uid
        // With no signed-in user, no record is written and the cache stays unchanged, but the file
        // is still written and its upload queued.
        if (currentUserId != null) {
            val currentDrawingRds = DrawingReference(
                drawing_id,
                currentUserId,
                questionId,
                elapsedMillis,
                orientation = orientation
            )
            refDbDrawings.child(drawing_id).setValue(currentDrawingRds)
            DrawingsContainer.addDrawing(currentDrawingRds)
        }

        // The whole user object is written back, so any other field changed on it locally is saved
        // along with the new drawing count.
        val user = UsersHandler.currentUser
        // update user's drawing records
        if (user != null) {
            user.drawings += 1
            ToolsHandler.firebaseDb.getReference("/users/${user.id}").setValue(user)
        }
    }

    /**
     * Reads drawings/<current id> once. The listener is given numFlags and this same reference.
     */
    fun flagCurrentDrawing(numFlags: Int = 1) {
        val db = ToolsHandler.firebaseDb
        val refDrawingFlag = db.getReference("drawings/" + currentDrawingReference.id)
        refDrawingFlag.addListenerForSingleValueEvent(FlagCurrentDrawingValueEventListener(numFlags, refDrawingFlag))
    }

    /**
     * Star counts live under stared_drawings/<id>, apart from the drawing record. The listener
     * gets this reference and numStars.
     */
    fun starCurrentDrawing(numStars: Int = 1) {
        val db = ToolsHandler.firebaseDb
        val refStarredDrawing = db.getReference("stared_drawings/${currentDrawingReference.id}")
        refStarredDrawing.addListenerForSingleValueEvent(StarCountListener(refStarredDrawing, numStars))
    }

    /**
     * Overload callable from Java, which passes the no-op completion callback.
     */
    @JvmStatic
    fun fetchDrawings() {
        fetchDrawings(FetchDrawingsFinished)
    }

    /**
     * Reads the whole drawings node once and hands the result to FetchDrawingsValueListener with
     * the finished callback.
     */
    fun fetchDrawings(finished: () -> Unit) {
        val refDrawing = ToolsHandler.firebaseDb.getReference("drawings")
        refDrawing.addListenerForSingleValueEvent(FetchDrawingsValueListener(finished))
    }

    /**
     * Starts one single-value read for each cached drawing of the signed-in user. Every listener
     * gets the same counter, the same result list and the full drawings list, so replies from all
     * of them feed one result.
     */
    fun fetchUpdatedUserDrawings(listener: (updatedDrawings: List<DrawingReference>) -> Unit) {
        val drawings = DrawingsContainer.getDrawingsByUserUid(FirebaseAuth.getInstance().uid)
        val updatedDrawings: MutableList<DrawingReference> = ArrayList()
        // shared counter of completed fetches across all listeners
        val fetchedDrawings = Ref.IntRef()

        val db = ToolsHandler.firebaseDb
        for(drawing in drawings) {

            val refDrawing = db.getReference("drawings/" + drawing.id)
            refDrawing.addListenerForSingleValueEvent(FetchUpdatedUserDrawingsValueEventListener(fetchedDrawings, drawing, updatedDrawings, drawings, listener))
        }
        // With no drawings no reply will come, so the empty list is given at once.
        if (drawings.isEmpty()) {
            listener(updatedDrawings)
        }
    }

    /**
     * Shuffling and then removing the first id picks a random starred drawing and keeps it from
     * being picked again. The removal is saved before the fetch, so the id is used up even if the
     * fetch fails.
     */
    fun fetchNextStaredDrawing(completeListener: (DrawingReference?) -> Unit) {
        Collections.shuffle(DrawingsContainer.staredDrawings)

        // An empty id stands for no drawing taken, which calls back with null and makes no
        // request.
        var starredDrawingId = ""
        var starred_size = DrawingsContainer.staredDrawings.size
        if (starred_size > 0) {
            starredDrawingId = DrawingsContainer.staredDrawings.removeAt(0)
            DrawingsContainer.saveStaredDrawings()
        }
        if (starredDrawingId.isEmpty()) {
            completeListener(null)
            return
        }

        val refDrawing = ToolsHandler.firebaseDb.getReference("drawings");
        refDrawing.child(starredDrawingId)
            .addListenerForSingleValueEvent(FetchNextStaredDrawingValueEventListener(completeListener, starredDrawingId))
    }

    /**
     * Ordering by value and starting at 5.0 returns only entries whose star count is 5 or more.
     */
    fun fetchStaredDrawings(completeListener: (errorMessage: String?) -> Unit) {
        val refStarredDrawings = ToolsHandler.firebaseDb.getReference("stared_drawings")
        refStarredDrawings.orderByValue().startAt(5.0)
            .addListenerForSingleValueEvent(FetchStaredDrawingsValueEventListener(completeListener))
    }

    /**
     * Fills the worldDrawings cache from the database unless it already holds more drawings than
     * have been guessed. On that early return neither callback is invoked.
     */
    fun fetchFirstDrawings(
        successCallback: () -> Unit = DefaultSuccessCallback,
        failureCallback: (String) -> Unit = DefaultFailureCallback
    ) {
        if (DrawingsContainer.worldDrawings.size > DrawingsContainer.guessedDrawings.size) {
            return
        }
        val refDrawing = ToolsHandler.firebaseDb.getReference("drawings")
        // Takes the oldest drawings by timestamp, as many as the guessed count plus 50. Example:
        // 120 guessed ids fetch up to 170 drawings.
        val query = refDrawing
            .orderByChild("timestamp")
            .limitToFirst(DrawingsContainer.guessedDrawings.size + 50)

        val valueEventListener = FetchFirstDrawingsValueEventListener(failureCallback, successCallback)
        query.addListenerForSingleValueEvent(valueEventListener)
    }

    /**
     * Gives successCallback a random drawing, made by another user and not yet guessed, once its
     * data has been loaded.
     */
    fun getNextDrawingToGuess(
        successCallback: (nextDrawingReference: DrawingReference) -> Unit,
        failureCallback: (reason: String) -> Unit
    ) {
        // An empty cache is filled first, and RetryGetNextDrawingToGuess then calls this method
        // again.
        if (DrawingsContainer.worldDrawings.size == 0) {
            DrawingDatabaseHandler.fetchFirstDrawings(
                RetryGetNextDrawingToGuess(
                    successCallback,
                    failureCallback
                ), failureCallback
            )
            return
        }

        // Shuffling makes the pick random. The copy lets the loop remove entries without changing
        // the cache.
        Collections.shuffle(DrawingsContainer.worldDrawings)
        val drawingsLeftToReview: MutableList<DrawingReference> = ArrayList()
        drawingsLeftToReview.addAll(DrawingsContainer.worldDrawings)
        var drawingsLeft = drawingsLeftToReview.size

        while (drawingsLeft > 0) {
            val currentDrawingTest = drawingsLeftToReview.removeAt(0)
            // With no signed-in user, the failure callback runs and the method returns at once.
            val userId =
                FirebaseAuth.getInstance().uid ?: return failureCallback("User not logged in")

            /* Requested drawing user equals current user */
            if (userId == currentDrawingTest.userUid) {
                DrawingsContainer.guessedDrawings.add(currentDrawingTest.id)
                DrawingsContainer.saveGuessedDrawings()
                drawingsLeft--
                continue
            }
            // The first unguessed drawing is marked guessed and saved before its data loads, so a
            // failed load does not offer it again.
            if (!DrawingsContainer.guessedDrawings.contains(currentDrawingTest.id)) {
                DrawingsContainer.guessedDrawings.add(currentDrawingTest.id)
                DrawingsContainer.saveGuessedDrawings()

                DrawingDatabaseHandler.assignCurrentDrawingReference(currentDrawingTest, GetNextDrawingToGuessResult(successCallback, currentDrawingTest, failureCallback))
                return
            }
            drawingsLeft--
        }
        // If user has guessed all drawings, set the Guessing set of drawings to contain every drawing ID and fetch fresh set from db
        DrawingsContainer.guessedDrawings = ArrayList()
        for (d: DrawingReference in DrawingsContainer.worldDrawings) {
            DrawingsContainer.guessedDrawings.add(d.id)
        }
        DrawingDatabaseHandler.fetchFirstDrawings(
            RetryGetNextDrawingToGuessAgain(successCallback, failureCallback)
            , failureCallback
        )
    }

    /**
     * Overload that runs runnable on success and shows a not-found toast on failure.
     */
    fun getNextDrawingToGuess(context: Context, runnable: Runnable) {
        getNextDrawingToGuess(SetNextDrawingReference(runnable), ShowDrawingNotFoundToast(context))
    }

    /**
     * Sets the reference as current, marks it guessed, saves the cache and then downloads its
     * storage file. A null reference calls listener(null) at once.
     */
    fun assignCurrentDrawingReference(drawingReference: DrawingReference?, listener: (drawingReference: DrawingReference?) -> Unit) {
        if (drawingReference != null) {
            DrawingDatabaseHandler.currentDrawingReference = drawingReference
            drawingReference.isGuessed = true
            DrawingsContainer.saveDrawings()
            DrawingDatabaseHandler.getDrawingFromFirebaseStorage(
                drawingReference.id,
                AssignCurrentDrawingReferenceCallback(listener, drawingReference)
            )
            Log.d("DRAWING_ID", drawingReference.id!!)
        } else {
            listener(null)
            return
        }
    }

    private fun getDrawingFromFirebaseStorage(drawingId: String, listener: (isCurrentDrawingSet: Boolean) -> Unit) {
        getDrawingFromFirebaseStorage("drawings", drawingId, listener)
    }

    /**
     * A null id reports false without a network call. getBytes(Long.MAX_VALUE) sets no size limit,
     * so the whole file is loaded into memory.
     */
    fun getDrawingFromFirebaseStorage(reference: String, drawingId: String?, listener: (isCurrentDrawingSet: Boolean) -> Unit) {
        val storageRef = FirebaseStorage.getInstance().getReference(reference)
        if (drawingId == null) {
            listener(false)
            return
        }
        storageRef.child(drawingId).getBytes(Long.MAX_VALUE)
            .addOnSuccessListener(DrawingStorageSuccessListener(listener))
            .addOnFailureListener(DrawingStorageFailureListener(drawingId, listener))
    }

    /**
     * Adds one play, plus one guess on success, to the current reference and writes the whole
     * object back to drawings/<id>. It then loads the drawing owner's Firestore user document and
     * passes it to the listener.
     */
    fun submitDrawingGuess(isGuessed: Boolean, elapsedSeconds: Int) {
        val drawingReference = currentDrawingReference
        drawingReference.played += 1
        if (isGuessed) {
            drawingReference.guessed += 1
        }

        val refDrawing = ToolsHandler.firebaseDb.getReference("drawings")
        refDrawing.child(drawingReference.id).setValue(drawingReference)

        Firebase.firestore.collection("users").document(drawingReference.userUid).get()
            .addOnSuccessListener(SubmitGuessSuccessListener(drawingReference, isGuessed, elapsedSeconds))
    }

    /**
     * Returns a new Gson deserializer for OnlineDrawing on each call.
     */
    fun getPointJsonDeserializer(): JsonDeserializer<OnlineDrawing> {
        return PointJsonDeserializer()
    }

    /**
     * Copies each cached drawing file from the drawings folder to drawings_backup, one at a time.
     */
    @JvmStatic
    fun backupStorageDrawings() {
        DrawingDatabaseHandler.fetchDrawings()
        Log.d("DRAWINGS", "${DrawingsContainer.worldDrawings.size}")

        val drawingsStorage = FirebaseStorage.getInstance().getReference("drawings")
        val drawingsStorageCopy = FirebaseStorage.getInstance().getReference("drawings_backup")

        val remaining: MutableList<DrawingReference> = ArrayList()
        remaining.addAll(DrawingsContainer.worldDrawings)

        // Only the first copy starts here. BackupStorageNextStep holds the shrinking remaining
        // list and starts each next copy.
        if (remaining.size > 0) {
            val currentDrawing = remaining.removeAt(0)
            DrawingDatabaseHandler.backupStorageDrawing(drawingsStorage, drawingsStorageCopy, currentDrawing.id, DrawingDatabaseHandler.backupStorageCallback(drawingsStorage, drawingsStorageCopy, remaining))
        }
    }

    /**
     * The returned callback keeps the same mutable list, so each step takes the next drawing from
     * where the last step stopped.
     */
    fun backupStorageCallback(drawingsStorage: StorageReference, drawingsStorageCopy: StorageReference, drawings: MutableList<DrawingReference>): () -> Unit {
        return BackupStorageNextStep(drawings, drawingsStorage, drawingsStorageCopy)
    }

    /**
     * The callback runs after a failed download or a setup exception as well, so one bad drawing
     * does not stop the chain.
     */
    fun backupStorageDrawing(drawingsStorage: StorageReference, drawingsStorageCopy: StorageReference, drawingId: String, callback: () -> Unit) {
        try {
            drawingsStorage.child(drawingId).getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(BackupDrawingUploadListener(drawingsStorageCopy, drawingId, callback))
                .addOnFailureListener(BackupDrawingFailureListener(callback))
        } catch (e: Exception) {
            e.printStackTrace()
            callback()
        }
    }


    /**
     * Copies each cached drawing's backup file back into the drawings folder.
     */
    @JvmStatic
    fun copyStorageDrawingsFromBackup() {
        val drawingsStorage = FirebaseStorage.getInstance().getReference("drawings")
        val drawingsStorageCopy = FirebaseStorage.getInstance().getReference("drawings_backup")
        // shared counter of copied drawings across all listeners
        val count = Ref.IntRef()
        for (currentDrawing: DrawingReference in DrawingsContainer.worldDrawings) {
            // All downloads start at once with no failure listener. A missing backup is skipped,
            // and count only goes up through CopyDrawingBytesListener.
            drawingsStorageCopy.child(currentDrawing.id).getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(CopyDrawingBytesListener(drawingsStorage, currentDrawing, count))
        }
    }

    /**
     * Reads deleted_drawings once. The listener gets that node and the drawings storage folder.
     */
    @JvmStatic
    fun deleteDrawings() {
        val refDeleteDrawings = ToolsHandler.firebaseDb.getReference("deleted_drawings")
        val mStorageRef = FirebaseStorage.getInstance().getReference("drawings")
        val valueEventListener = DeleteDrawingsValueListener(mStorageRef, refDeleteDrawings)
        refDeleteDrawings.addListenerForSingleValueEvent(valueEventListener)
    }

    /**
     * Removal of the database record is started without waiting for it to finish. The storage file
     * is deleted in a background task, which is given the callback.
     */
    fun deleteCurrentDrawing(callback: () -> Unit) {
        val refDrawing = ToolsHandler.firebaseDb.getReference("drawings/${currentDrawingReference.id}")
        val mStorageRef = FirebaseStorage.getInstance().getReference("drawings")
        refDrawing.removeValue()
        Util.runInBackground(DeleteCurrentDrawingTask(mStorageRef, callback))
    }

    /**
     * Reads the Firestore document drawing_group_drawings/<group>/drawings/<drawing> and reports
     * the result through the success or failure listener.
     */
    fun fetchChatGameDrawingById(drawingGroupId: String, drawingId: String, successCallback: () -> Unit, failureCallback: (String) -> Unit) {

        Firebase.firestore.collection("drawing_group_drawings").document(drawingGroupId)
            .collection("drawings").document(drawingId).get()
            .addOnSuccessListener(FetchChatGameDrawingSuccessListener(drawingGroupId, drawingId, successCallback, failureCallback))
            .addOnFailureListener(FetchChatGameDrawingFailureListener(failureCallback))
    }

}

package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.syrevel.funarty.model.DrawingReference
import com.syrevel.funarty.model.User
import org.json.JSONObject

internal class SubmitGuessSuccessListener(
    private val drawingReference: DrawingReference,
    private val isGuessed: Boolean,
    private val elapsedSeconds: Int
) :
    OnSuccessListener<DocumentSnapshot> {

    /**
     * Converts the Firestore map to JSON text so Gson can fill a User; fields missing from the
     * document keep User's defaults.
     */
    override fun onSuccess(documentSnapshot: DocumentSnapshot?) {
        (documentSnapshot?.data as? HashMap<*, *>)?.let {
            val jsonObject = JSONObject(it).toString()
            val user: User = Gson().fromJson(jsonObject, User::class.java)
            //update score here
            with(user.score) { games++ }
            // Every submission counts as a game, but only a correct guess counts as a win.
            if (isGuessed) { with(user.score) { wins++ } }
            // Only a win's time can be the best. A minSecs of -1 means no time is recorded yet, so
            // the first win always sets it.
            if(
                isGuessed && (elapsedSeconds < user.score.minSecs || user.score.minSecs == -1)
            ) { user.score.minSecs = elapsedSeconds }

            //save updated user
            with(Firebase.firestore) {
                // The whole user document is overwritten with the local copy, so a concurrent
                // change to the same document may be lost.
                collection("users")
                    .document(drawingReference.userUid)
                    .set(user)
            }
        }
    }
}

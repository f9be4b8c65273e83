package com.syrevel.funarty.handler

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.firestore.ktx.firestore
import com.syrevel.funarty.model.DrawingGroup

internal class ChatGameHandlerRemoveUserFromDrawingGroupSuccessListener(
    private val drawingGroup: DrawingGroup,
    private val context: Context,
    private val successCallback: () -> Unit,
    private val failureCallBack: (message: String) -> Unit
) : OnSuccessListener<Void> {

    override fun onSuccess(p0: Void?) {
        // Stored files are deleted before the Firestore document, and regardless of whether that
        // delete later succeeds.
        ChatGameHandler.deleteDrawingGroupFromStorage(context, drawingGroup.id)
        Firebase.firestore.collection("drawing_groups")
            .document(drawingGroup.id)
            .delete()
            .addOnSuccessListener {
                successCallback.invoke()
            }
            .addOnFailureListener {
                // The callers see only the failure message; the stored files are already gone by
                // then.
                failureCallBack.invoke(it.localizedMessage)
            }
    }
}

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

    override fun onSuccess(result: Void?) {
        // Stored files are deleted only once the Firestore document is gone, so a failed delete
        // keeps the group whole.
        Firebase.firestore.collection("drawing_groups")
            .document(drawingGroup.id)
            .delete()
            .addOnSuccessListener {
                ChatGameHandler.deleteDrawingGroupFromStorage(context, drawingGroup.id)
                successCallback.invoke()
            }
            .addOnFailureListener {
                // The callers see only the failure message; the stored files are kept.
                failureCallBack.invoke(it.localizedMessage)
            }
    }
}

package com.syrevel.funarty.handler

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.syrevel.funarty.model.DrawingGroup

internal class ChatGameHandlerGetDrawingGroupListener(
    private val drawingGroupId: String,
    private val callback: (drawingGroup: DrawingGroup?) -> Unit
) : EventListener<DocumentSnapshot> {

    override fun onEvent(
        documentSnapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?
    ) {
        // A listener error clears this group from the handler's user state before reporting null.
        if (documentSnapshot != null && exception == null) {
            try {
                val drawingGroup = documentSnapshot.toObject(DrawingGroup::class.java)
                // A document that is missing or cannot be mapped gives null, reported as a null
                // group.
                drawingGroup?.initUsers(
                    {
                        // The current drawing group is refreshed from its own document only, after
                        // its users have loaded, just before the callback; another group's
                        // document leaves the open chat's group in place.
                        if (ChatGameHandler.currentDrawingGroup?.id == drawingGroup.id) {
                            ChatGameHandler.currentDrawingGroup = drawingGroup
                        }
                        callback(drawingGroup)
                    },
                    {
                        callback(null)
                    }
                ) ?: callback(null)
            } catch (ex: Exception) {
                // Mapping or setup errors are reported as a null group instead of propagating out
                // of the listener.
                ex.printStackTrace()
                callback(null)
            }
        } else {
            ChatGameHandler.removeUserDrawingGroup(drawingGroupId)
            callback(null)
        }
    }
}

/*
 * When run, this deletes the storage entry named by the group id; a failed delete is only passed
 * to trackEvent, with no retry or callback.
 */
package com.syrevel.funarty.handler

import android.content.Context
import com.google.firebase.storage.StorageReference

class DeleteDrawingGroupFromStorageRunnable(
    private val drawingGroupsStorage: StorageReference,
    private val drawingGroupId: String,
    private val context: Context
) :
    Runnable {
    override fun run() {
        drawingGroupsStorage.child(drawingGroupId).delete().addOnFailureListener {
            trackEvent(context, "delete_storage_group_fail")
        }
    }

}

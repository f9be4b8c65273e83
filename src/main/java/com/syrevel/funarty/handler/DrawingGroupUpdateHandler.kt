/*
 * Tracks, in memory, when each drawing group was read, as epoch milliseconds keyed by group id.
 */
package com.syrevel.funarty.handler

import com.google.firebase.Timestamp
import com.syrevel.funarty.model.DrawingGroup

object DrawingGroupUpdateHandler {

    var drawingGroupsReadAt = mutableMapOf<String, Long>()

    fun putIfAbsent(drawingGroup: DrawingGroup) {
        if (!drawingGroupsReadAt.containsKey(drawingGroup.id)) {
            // A null updatedAt falls back to the current time, and an existing entry is kept as it
            // is.
            drawingGroupsReadAt[drawingGroup.id] = (drawingGroup.updatedAt ?: Timestamp.now()).toDate().time
        }
    }

    fun updateDrawingGroupReadAt(id: String, readAt: Long) {
        drawingGroupsReadAt[id] = readAt
    }
}

/*
 * Merges a Realtime Database listing into DrawingsContainer.worldDrawings. Each child map is
 * turned into JSON and parsed by Gson into a DrawingReference. The reference is filtered and then
 * appended. After the loop the container is saved and the success callback runs. A cancelled read
 * only forwards the error message.
 */
package com.syrevel.funarty.handler

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.model.DrawingReference
import org.json.JSONObject

class FetchFirstDrawingsValueEventListener(
    private val failureCallback: (String) -> Unit,
    private val successCallback: () -> Unit
) : ValueEventListener {
    override fun onCancelled(databaseError: DatabaseError) {
        failureCallback(databaseError.message)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        for (drawingSnapshot in snapshot.children) {
            // Children whose value is not a map are skipped without notice.
            val nextDrawing = drawingSnapshot.value as? HashMap<*, *> ?: continue
            val nextDrawingJson: String = JSONObject(nextDrawing).toString()
            val drawingReference =
                Gson().fromJson(nextDrawingJson, DrawingReference::class.java)
            val currentUserUid = FirebaseAuth.getInstance().uid
            // Skips the signed-in user's own drawings and drawings already guessed, matched by id,
            // and also skips drawings already listed, matched as whole objects through contains.
            if ((currentUserUid != null && currentUserUid == drawingReference.userUid) ||
                DrawingsContainer.guessedDrawings.contains(drawingReference.id) ||
                DrawingsContainer.worldDrawings.contains(drawingReference)
            ) {
                continue
            }
            DrawingsContainer.worldDrawings.add(drawingReference)
        }
        DrawingsContainer.saveDrawings()
        successCallback()
    }
}

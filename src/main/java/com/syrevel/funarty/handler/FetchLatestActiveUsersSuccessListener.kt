/*
 * Collects the string id field of each document in the result, in query order. Documents whose id
 * is missing or not a string are skipped.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

class FetchLatestActiveUsersSuccessListener(
    private val successCallback: (userIds: List<String>) -> Unit,
    private val failureCallBack: (error: String) -> Unit
) : OnSuccessListener<QuerySnapshot?> {
    override fun onSuccess(snapshot: QuerySnapshot?) {
        try {
            val userIds = mutableListOf<String>()
            // A null snapshot throws here, and so does any exception from the success callback;
            // the catch reports either as chat_items_exception.
            snapshot!!.forEach { doc ->
                ((doc
                    .data as? HashMap<String, Any>)?.get("id") as? String)?.let {
                    userIds.add(it)
                }
            }
            successCallback(userIds)
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallBack("chat_items_exception")
        }
    }

}

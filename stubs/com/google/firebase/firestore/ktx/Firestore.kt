// Stand-in for the Firestore Kotlin extension (com.google.firebase.firestore.ktx), which no
// registry serves: Firebase.firestore gives the in-memory FirebaseFirestore.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

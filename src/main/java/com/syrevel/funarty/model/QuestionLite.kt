/*
 * Question record whose all-default properties give Firestore the no-argument constructor it
 * needs.
 */
package com.syrevel.funarty.model

import com.google.firebase.firestore.PropertyName

class QuestionLite(
    var categoryId: String = "",
    var content: String = "",
    var mainImage: String = "",
    @get:PropertyName("df") @set:PropertyName("df")
    var difficulty: Int = 1,
    var millisToFinish : Long = 0
)

/*
 * Plain record linking a drawing id to a user uid, question id, points, elapsed time and
 * orientation, with an empty and a full constructor.
 */
package com.syrevel.funarty.model

class ChatDrawingReference {
    var id: String = ""
    var userUid: String = ""
    var questionId: String = ""
    var points: Int = 0
    var elapsedTime: Long = 0
    var orientation: Int = 0

    constructor()

    constructor(
        id: String,
        userUid: String,
        questionId: String,
        points: Int,
        elapsedTime: Long,
        orientation: Int
    ) {
        this.id = id
        this.userUid = userUid
        this.questionId = questionId
        this.points = points
        this.elapsedTime = elapsedTime
        this.orientation = orientation
    }
}

/*
 * Tracks a chat drawing: its id, question, point value, and the user ids that did or did not guess
 * it.
 */
package com.syrevel.funarty.model

class ChatDrawingDetails {
    var drawingId: String = ""
    var questionName: String = ""
    var guessedBy: MutableList<String> = mutableListOf()
    var notGuessedBy: MutableList<String> = mutableListOf()
    var questionPoints: Int = 1

    constructor()
    constructor(drawingId: String, questionName: String, questionPoints: Int) {
        this.drawingId = drawingId
        this.questionName = questionName
        this.questionPoints = questionPoints
    }

    /**
     * True when the other copy is null or has a different guesser count; only sizes are compared,
     * not the ids.
     */
    fun isDrawingUpdated(predicateDrawing: ChatDrawingDetails?): Boolean {
        return !(predicateDrawing?.guessedBy != null && guessedBy.size == predicateDrawing.guessedBy.size)
    }
}

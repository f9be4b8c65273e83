package com.syrevel.funarty.model

/**
 * A drawing as uploaded to Storage (gzip JSON). The property names are the JSON keys:
 * {"metrics":{"width","height","density"},"points":[{"e","x","y"[,"h","w"]}]}.
 */
class OnlineDrawing(displayMetrics: DisplayMetrics, drawingPoints: List<Point?>) {
    val metrics: DisplayMetrics = displayMetrics
    /**
     * Null points are dropped: [p, null, q] becomes [p, q].
     */
    val points: List<Point> = drawingPoints.filterNotNull()

    class DisplayMetrics(val width: Int, val height: Int, val density: Float)

    open class Point(motionEvent: Int, val x: Float, val y: Float) {
        // Named e because the property name is the JSON key.
        val e: Int = motionEvent
    }

    /**
     * A point where the brush changes: h is the hex colour, w the brush width.
     */
    class PointSettings(motionEvent: Int, x: Float, y: Float, color: String, width: Int) :
        Point(motionEvent, x, y) {
        /**
         * h and w are JSON keys; renaming them changes the uploaded format.
         */
        val h: String = color
        val w: Int = width
    }
}

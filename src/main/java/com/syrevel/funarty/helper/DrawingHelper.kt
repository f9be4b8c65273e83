/*
 * Extension functions that turn a downloaded OnlineDrawing into local forms. One builds display
 * metrics that match a screen orientation. The other builds a Drawing, rebuilding its points in
 * the same order.
 */
package com.syrevel.funarty.helper

import android.content.res.Configuration
import com.syrevel.funarty.model.Drawing
import com.syrevel.funarty.model.OnlineDrawing

/**
 * In portrait the shorter stored side becomes the width; otherwise the longer one does. A
 * 1080x1920 recording gives 1080 wide in portrait and 1920 wide in landscape, with density
 * unchanged.
 */
fun OnlineDrawing.getFunartyDisplayMetrics(orientation: Int): FunartyDisplayMetrics {
    return if (orientation == Configuration.ORIENTATION_PORTRAIT) {

        FunartyDisplayMetrics(
            Math.min(
                metrics.width,
                metrics.height
            ),
            Math.max(
                metrics.width,
                metrics.height
            ),
            metrics.density
        )
    } else {

        FunartyDisplayMetrics(
            Math.max(
                metrics.width,
                metrics.height
            ),
            Math.min(
                metrics.width,
                metrics.height
            ),
            metrics.density
        )
    }

}

fun OnlineDrawing.getDrawing(): Drawing {
    val drawing = Drawing()

    points.forEach {
        // Only PointSettings points carry h and w, so only they get a DrawingSettings; other
        // points use the three-argument DrawingPoint.
        if (it is OnlineDrawing.PointSettings) {
            drawing.drawingPoints.add(
                DrawingPoint(
                    it.e,
                    it.x,
                    it.y,
                    DrawingSettings(
                        it.h,
                        it.w
                    )
                )
            )
        } else {
            drawing.drawingPoints.add(
                DrawingPoint(
                    it.e,
                    it.x,
                    it.y
                )
            )
        }
    }
    return drawing
}

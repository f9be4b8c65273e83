/*
 * Moves a view along a circle of the given radius, starting at 90 degrees and making one full turn
 * over the animation. Each frame is a delta from the previous point, and initialize resets that
 * point so a restarted run begins again from the origin.
 */
package com.syrevel.funarty.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ArcTranslate extends Animation {
    private float radius;
    private float prevX = 0;
    private float prevY = 0;
    private float prevDx;
    private float prevDy;

    public ArcTranslate(float radius) {
        this.radius = radius;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        prevX = 0;
        prevY = 0;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        // At time zero the last offset is applied again instead of a new point being computed.
        if (interpolatedTime == 0f) {
            t.getMatrix().setTranslate(prevDx, prevDy);
            return;
        }

        float angularSpeed = 360;
        float startAngle = 90;
        // Example: at interpolatedTime 0.5 the angle is (180 + 90) % 360 = 270 degrees, which
        // gives x = 0 and y = -radius.
        float angle = (float) Math.toRadians((interpolatedTime * angularSpeed + startAngle) % 360);

        float x = (float) (radius * Math.cos(angle));
        float y = (float) (radius * Math.sin(angle));

        float dx = prevX - x;
        float dy = prevY - y + radius;
        prevX = x;
        prevY = y;
        prevDx = dx;
        prevDy = dy;

        t.getMatrix().setTranslate(dx, dy);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    public float getRadius() {
        return radius;
    }
}

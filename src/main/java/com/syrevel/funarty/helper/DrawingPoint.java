/*
 * Holds one touch sample of a drawing, an int motionEvent plus x/y coordinates and optional brush
 * DrawingSettings, which DataParser rebuilds with Gson when a frame's "objectName" key equals
 * ObjectName.DRAWING_POINT.
 */
package com.syrevel.funarty.helper;

import java.io.Serializable;

public class DrawingPoint implements Serializable {
    /**
     * Must equal ObjectName.DRAWING_POINT, or DataParser's switch will not pick this class.
     */
    public final String objectName = "DrawingPoint";
    public int motionEvent;
    public float x, y;
    private DrawingSettings settings;

    public DrawingPoint() {

    }

    /**
     * Leaves settings null, so callers of getSettings must handle a missing brush.
     */
    public DrawingPoint(int motionEvent, float x, float y) {
        this.motionEvent = motionEvent;
        this.x = x;
        this.y = y;
    }

    public DrawingPoint(int motionEvent, float x, float y,
                        DrawingSettings settings) {
        this.motionEvent = motionEvent;
        this.x = x;
        this.y = y;
        this.settings = settings;
    }

    @Override
    public String toString() {
        // Gives only the coordinates with a trailing separator, e.g. x=1.5, y=2.0 yields "1.5,
        // 2.0, ".
        return x + ", " + y + ", ";
    }

    public int getMotionEvent() {
        return motionEvent;
    }

    public void setMotionEvent(int motionEvent) {
        this.motionEvent = motionEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public DrawingSettings getSettings() {
        return settings;
    }

    public void setSettings(DrawingSettings settings) {
        this.settings = settings;
    }
}

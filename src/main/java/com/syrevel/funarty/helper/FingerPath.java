package com.syrevel.funarty.helper;

import android.graphics.Path;

/**
 * One stroke of the drawing board with the paint it was drawn with.
 */
public class FingerPath {

    public int color;
    public boolean emboss;
    public boolean blur;
    public int strokeWidth;
    /**
     * Kept as passed, so points added to this path later change the stroke.
     */
    public Path path;

    public FingerPath(int color, boolean emboss, boolean blur, int strokeWidth, Path path) {
        this.color = color;
        this.emboss = emboss;
        this.blur = blur;
        this.strokeWidth = strokeWidth;
        this.path = path;
    }
}

package com.syrevel.funarty.helper;

/**
 * The drawing device's screen size, sent as JSON so that the guessing device can scale the
 * strokes. DataParser routes a frame by its objectName.
 */
public class FunartyDisplayMetrics {

    /**
     * An instance field so it goes into the JSON with the sizes; DataParser matches this exact
     * string.
     */
    public final String objectName = "FunartyDisplayMetrics";

    private int width;
    private int height;
    private float density;

    public FunartyDisplayMetrics(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}

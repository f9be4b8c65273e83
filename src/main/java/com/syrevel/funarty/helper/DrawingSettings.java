/*
 * Brush colour text and width, carried inside DrawingPoint or sent alone and parsed by DataParser
 * when "objectName" is "DrawingSettings".
 */
package com.syrevel.funarty.helper;

import java.io.Serializable;

public class DrawingSettings implements Serializable {
    public final String objectName = "DrawingSettings";
    private String brushHexColor;
    private int brushWidth;

    /**
     * Leaves the colour null and the width 0.
     */
    public DrawingSettings() {

    }

    /**
     * Stores the colour text as given, without checking its format.
     */
    public DrawingSettings(String brushHexColor, int brushWidth) {
        this.brushHexColor = brushHexColor;
        this.brushWidth = brushWidth;
    }

    public String getBrushHexColor() {
        return brushHexColor;
    }

    public void setBrushHexColor(String brushHexColor) {
        this.brushHexColor = brushHexColor;
    }

    public int getBrushWidth() {
        return brushWidth;
    }

    public void setBrushWidth(int brushWidth) {
        this.brushWidth = brushWidth;
    }
}

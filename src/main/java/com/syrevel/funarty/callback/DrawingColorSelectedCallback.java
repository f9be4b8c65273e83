/*
 * Listener with one method that receives a drawing color as a String.
 */
package com.syrevel.funarty.callback;

public interface DrawingColorSelectedCallback {
    void onDrawingColorSelected(String color);
}

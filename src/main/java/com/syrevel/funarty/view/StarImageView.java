/*
 * An image view that carries an animated flag, which it only stores and returns; nothing in this
 * class reads the flag when drawing.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Represents an image of a star that can be flagged as animated
 */
public class StarImageView extends AppCompatImageView {

    /**
     * Defaults to false, and the view itself never changes it.
     */
    private boolean isAnimated;

    public StarImageView(Context context) {
        super(context);
    }

    public StarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }
}

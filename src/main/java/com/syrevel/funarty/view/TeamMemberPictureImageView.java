/*
 * Clips the drawn image to a rounded rectangle whose corner radius is half the width; this is a
 * full circle when the view is square.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <code>ImageView</code> that has the internal image clipped with a round shape
 */
public class TeamMemberPictureImageView extends ImageView {

    public TeamMemberPictureImageView(Context context) {
        super(context);
    }

    public TeamMemberPictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamMemberPictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the width is 0, so the image is drawn unclipped.
        if (getWidth() > 0) {
            Path clipPath = new Path();
            // A 200x200 view gets radius 100, a circle; a 200x300 view gets a shape with straight
            // sides and round ends. Integer division makes a width of 201 give radius 100.
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth() / 2, getWidth() / 2, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }
}

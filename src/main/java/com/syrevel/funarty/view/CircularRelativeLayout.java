/*
 * Gives a RelativeLayout a round look. setBackgroundColor swaps in an oval drawable of that
 * colour, and onSizeChanged rebuilds the circle that dispatchDraw clips the children to.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout shown as a circle: its children are clipped to the circle and its background
 * colour fills it.
 */
public class CircularRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();

    public CircularRelativeLayout(Context context) {
        super(context);
    }

    public CircularRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A plain colour background would fill the whole rectangle, so it is replaced by an oval
        // of that colour.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without the reset, old circles from earlier sizes would stay in the path.
        clipPath.reset();
        // For example, a 200x100 layout gets a circle centred at (100, 50) with a radius of 50.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restore keep the clip to the children; anything drawn later is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

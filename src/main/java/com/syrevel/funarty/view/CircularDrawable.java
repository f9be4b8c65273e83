/*
 * Paints a circle through a shader that holds the bitmap. onBoundsChange scales and centres the
 * shader for the current bounds, and draw fills a circle whose radius is half the shorter side.
 * Alpha and colour filter go to the same paint.
 */
package com.syrevel.funarty.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the largest circle that fits its bounds.
 */
public class CircularDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP stretches the edge pixels outside the bitmap. The scale chosen in onBoundsChange
        // keeps the circle inside the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // One scale for both sides keeps the picture's proportions; its centre fills the bounds.
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For example, a 200x100 bitmap in 100x100 bounds at the origin gives a scale of max(0.5,
        // 1) = 1 and an offset of (-50, 0), so the middle 100x100 of the bitmap shows.
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2f, bounds.exactCenterY() - bitmap.getHeight() * scale / 2f);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Using half the shorter side keeps the circle inside non-square bounds.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * The corners outside the circle stay transparent, so the drawable can never be opaque.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Paints pie-slice bitmaps for a games wheel and hands them to GamesWheelSegmentCache as PNG file
 * entries. The constructor fixes a 90 degree wedge, reads the two colours and calls
 * generateBitmaps, which draw also calls. generateBitmaps lists the files already in the cache
 * directory, then paints one wedge per model in the cache's segment list in that model's
 * background colour plus one wedge in the selected colour, each with a white outline. It passes to
 * saveToCache only those whose file name is not yet on disk.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.GamesWheelSegmentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GamesWheelSegmentDrawable extends Drawable {
    public int mSegmentSize;
    public int mSelectedSegmentColor;
    public int mSegmentBorderColor;
    public Context mContext;
    public int mStartAngle;
    public int mHalfSegment;
    public int mSweepAngle;
    private RectF mRectF;
    private Bitmap mSelectedBitmap;
    private Canvas mSelectedCanvas;
    public String mFileNameSelectedSegment;


    public GamesWheelSegmentDrawable(Context context) {
        mContext = context;
        defineSegmentSize();
        setColors(context);
        mHalfSegment = mSegmentSize / 2;
        // With a 90 degree segment the start is -45 - 90 = -135; drawArc measures clockwise from
        // three o'clock, so the wedge spans -135 to -45 and is centred straight up.
        mStartAngle = -mHalfSegment - 90;
        mSweepAngle = mSegmentSize;
        mFileNameSelectedSegment = "funarty_selected_segment";
        generateBitmaps();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        generateBitmaps();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    private void defineSegmentSize() {
        mSegmentSize = 90;
    }

    private void setColors(Context context) {
        mSelectedSegmentColor = ContextCompat.getColor(context, R.color.gamesWheelSelectedSegmentColor);
        mSegmentBorderColor = ContextCompat.getColor(context, android.R.color.white);
    }

    /**
     * Enables bitmap filtering and fill style and returns the same paint for chaining; the border
     * paint switches to stroke afterwards.
     */
    public Paint firstSetUp(Paint paint) {
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public void generateBitmaps() {
        List<String> listOfDrawables = new ArrayList<>();
        File file = new File(mContext.getFilesDir() + File.separator + GamesWheelSegmentCache.BITMAP_DIR);
        // listFiles returns null when the directory does not exist, leaving the list empty so
        // every bitmap is passed on.
        if (file.listFiles() != null) {
            for (File child : file.listFiles()) {
                listOfDrawables.add(child.getName());
            }
        }
        // A square 20 pixels narrower than the screen, 1060 for a 1080 wide display; the arc fills
        // its whole bounds.
        int bitmapSize = mContext.getResources().getDisplayMetrics().widthPixels - 20;
        if (bitmapSize != 0) {
            Rect bounds;
            bounds = new Rect(0, 0, bitmapSize, bitmapSize);
            mRectF = new RectF();
            mRectF.set(bounds);
            Paint segmentPaint = firstSetUp(new Paint(Paint.ANTI_ALIAS_FLAG));
            mSelectedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            mSelectedCanvas = new Canvas(mSelectedBitmap);
            Paint borderPaint = firstSetUp(new Paint(Paint.ANTI_ALIAS_FLAG));
            borderPaint.setColor(mSegmentBorderColor);
            borderPaint.setStrokeWidth(2);
            borderPaint.setXfermode(null);
            borderPaint.setStyle(Paint.Style.STROKE);
            for (GameModel gameModel : GamesWheelSegmentCache.getInstance().mSegmentsList) {
                Bitmap unselected = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(unselected);
                Paint unselectedSegmentPaint = firstSetUp(new Paint(Paint.ANTI_ALIAS_FLAG));
                unselectedSegmentPaint.setColor(gameModel.getBackgroundColor());
                // Drawing with the centre included makes a filled sector, and the stroke pass then
                // outlines both radii and the arc in white.
                canvas.drawArc(mRectF, mStartAngle, mSweepAngle, true, unselectedSegmentPaint);
                canvas.drawArc(mRectF, mStartAngle, mSweepAngle, true, borderPaint);
                // Names are compared with the .png suffix that saveToCache appends.
                if (!listOfDrawables.contains(gameModel.getSegmentFileName() + ".png")) {
                    saveToCache(unselected, gameModel.getSegmentFileName());
                }
            }
            segmentPaint.setColor(mSelectedSegmentColor);
            mSelectedCanvas.drawArc(mRectF, mStartAngle, mSweepAngle, true, segmentPaint);
            mSelectedCanvas.drawArc(mRectF, mStartAngle, mSweepAngle, true, borderPaint);

            if (!listOfDrawables.contains(mFileNameSelectedSegment + ".png")) {
                saveToCache(mSelectedBitmap, mFileNameSelectedSegment);
            }
        }
    }

    private void saveToCache(Bitmap bitmap, String fileName) {
        // BITMAP_DIR and the name are joined with no separator between them, so the file falls
        // inside that directory only when BITMAP_DIR ends with one.
        String path = mContext.getFilesDir().getAbsolutePath() + "/" + GamesWheelSegmentCache.BITMAP_DIR + fileName + ".png";
        File imageFile = new File(path);
        GamesWheelSegmentCache.getInstance().addDrawable(imageFile, bitmap);
    }


}

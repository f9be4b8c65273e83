/*
 * Captures finger strokes on a canvas, turns each touch into a DrawingPoint that is sent through
 * the calling activity, recorded in a Drawing and passed to an optional callback, and also replays
 * points that come from another screen or a stored Drawing. Live touches and replayed points share
 * touchStart, touchMove and touchUp, and a boolean decides whether a point is also recorded and
 * sent. Each stroke is kept as a FingerPath in paths, with its own color, width and effect flags,
 * and its points sit in pathsPoints at the same index, so onDraw can repaint every stroke and undo
 * can drop the last one. init must run before touches or replay, because it sets the metrics used
 * for scaling, the stroke width and the activity used for sending.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.activity.DrawingBoardActivity;
import com.syrevel.funarty.helper.DrawingPoint;
import com.syrevel.funarty.helper.DrawingSettings;
import com.syrevel.funarty.helper.FingerPath;
import com.syrevel.funarty.helper.FunartyDisplayMetrics;
import com.syrevel.funarty.model.Drawing;

import java.util.ArrayList;
import java.util.Date;

public class DrawingView extends View {

	/**
	 * Minimum change in pixels along x or y before a live move extends the path; replayed moves
	 * skip this check.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private Paint mPaint;
	/**
	 * Last point added to the path; quadTo uses it as the control point and touchUp ends the
	 * stroke there.
	 */
	private float mX, mY;
	private Path mPath;
	private BaseActivity callingActivity;
	private FunartyDisplayMetrics localDisplayMetrics;
	private FunartyDisplayMetrics remoteDisplayMetrics;
	/**
	 * Set through setEnabled; while it is false, onTouchEvent declines every touch, but replay
	 * still works.
	 */
	private boolean isDrawing;

	private String currentColor;
	/**
	 * Brush size multiplied by screen density, in pixels, and copied into each new FingerPath;
	 * brushSize 10 at density 2 gives 20.
	 */
	private int strokeWidth;
	/**
	 * Unscaled brush size; this is the value sent in DrawingSettings.
	 */
	private int brushSize = 10;
	/**
	 * Every runnable posted by the timed makeDrawing, kept so stopDrawing can remove the ones that
	 * have not run yet.
	 */
	private ArrayList<Runnable> drawingPointsRunnables = new ArrayList<>();

	private Handler makeDrawingHandler;
	private FingerPath mFingerPath;
	/**
	 * Strokes in drawing order, including the one in progress, since touchStart adds it at once.
	 */
	private ArrayList<FingerPath> paths = new ArrayList<>();
	/**
	 * Points of the stroke being drawn, or of the stroke last removed by undo.
	 */
	private ArrayList<DrawingPoint> lastPathPoints = new ArrayList<>();
	// The points recorded for each stroke in paths, in the same order.
	private ArrayList<ArrayList<DrawingPoint>> pathsPoints = new ArrayList<>();
	/**
	 * Holds the stroke's start time in ms while a live stroke is drawn, and its duration once
	 * touchUp has run.
	 */
	private long lastPathElapsedTime;
	private Drawing drawing;

	/**
	 * Stays false until touchMove runs for the current stroke; touchUp then draws a small square
	 * dot instead of a line.
	 */
	private boolean pathMoved;
	/**
	 * Effect flags copied into each new FingerPath; normal, emboss and blur leave at most one of
	 * them set.
	 */
	private boolean emboss;
	private boolean blur;
	/**
	 * Mask filters built once in the constructor and attached to each stroke by setPaint.
	 */
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	private DrawingViewCallback callback;

	// USE THIS METHOD TO PASS A CONTEXT TO THE CLASS
	public DrawingView(Context c, AttributeSet attrs) {
		super(c, attrs);

		// One shared Paint that setPaint reconfigures for each stroke; settings that setPaint
		// never touches, such as stroke style and round joins and caps, hold for all strokes.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.parseColor("#000000"));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xff);

		// Light comes from direction (1, 1, 1), with ambient 0.4, specular 6 and a blur radius of
		// 3.5 px.
		mEmboss = new EmbossMaskFilter(
				new float[]{ 1, 1, 1 }, 0.4f, 6, 3.5f);

		mBlur = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);

		// Empty Drawing that collects local points until makeDrawing replaces it.
		drawing = new Drawing();
	}

	public DrawingView(Context c) {
		this(c, null);
	}

	/**
	 * Stores this screen's size and density and, unless setRemoteDisplayMetrics already ran, uses
	 * them as the remote metrics too, so coordinates map one to one. The stroke width starts at
	 * brushSize times density, so 10 at density 3 gives 30. boardType is not read.
	 */
	public void init(DisplayMetrics displayMetrics, BaseActivity callingActivity, DrawingBoardActivity.BoardType boardType) {
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		float density = displayMetrics.density;

		localDisplayMetrics = new FunartyDisplayMetrics(width, height, density);

		// Keeps remote metrics that were set earlier, so calling init later does not overwrite
		// them.
		if (remoteDisplayMetrics == null) {
			remoteDisplayMetrics = new FunartyDisplayMetrics(width, height, density);
		}

		currentColor = "#000000";

		strokeWidth = (int) (brushSize * density);

		this.callingActivity = callingActivity;
	}

	/**
	 * Effect changes only affect strokes started later; existing FingerPaths keep their own flags.
	 */
	public void normal() {
		emboss = false;
		blur = false;
	}

	public void emboss() {
		emboss = true;
		blur = false;
	}

	public void blur() {
		emboss = false;
		blur = true;
	}

	public void undo() {
		if (mPath != null) {
			// mPath belongs to the last stroke in paths, so its shape is emptied before that
			// stroke is removed.
			mPath.reset();
		}

		// paths and pathsPoints grow together in touchStart, so removing the last entry from each
		// keeps their indexes matched.
		if (paths != null && paths.size() > 0) {
			paths.remove(paths.size() - 1);
			lastPathPoints = pathsPoints.remove(pathsPoints.size() - 1);
		}
		// Removes the points recorded for the stroke just taken off; a second undo without a new
		// stroke takes off the stroke before it and its points, but gives back the same time.
		drawing.clearPoints(lastPathPoints, lastPathElapsedTime);
		invalidate();
	}

	/**
	 * Empties the strokes, their point lists and the Drawing's points, and resets effects to
	 * normal; nothing happens before a first stroke has created mPath.
	 */
	public void clear() {
		if (paths == null) {
			return;
		}
		if (mPath != null) {
			mPath.reset();
			paths.clear();
			pathsPoints.clear();
			drawing.clearAllPoints();

			normal();
			invalidate();
		}
	}

	public long getElapsedTime() {
		return drawing.getDrawingTimeMillis();
	}

	public int getElapsedSeconds() {
		// The cast applies to the millis before the division, so 2500 ms gives 2.
		return (int) this.drawing.getDrawingTimeMillis() / 1000;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each stroke is painted with its own settings through the shared mPaint, in the order it
		// was added.
		for (FingerPath fp : paths) {
			setPaint(fp);
			canvas.drawPath(fp.path, mPaint);
		}

		if (mFingerPath != null) { // <-- Need to check if its drawing new paths or making a drawing
			setPaint(mFingerPath);
			// mFingerPath is also in paths, so the current stroke is drawn a second time here with
			// the same settings.
			canvas.drawPath(mPath, mPaint);
		}
	}

	private void setPaint(FingerPath fp) {
		mPaint.setColor(fp.color);
		mPaint.setStrokeWidth(fp.strokeWidth);
		// Clearing first keeps a plain stroke from inheriting the previous stroke's filter; emboss
		// wins if both flags are set.
		mPaint.setMaskFilter(null);

		if (fp.emboss) {
			mPaint.setMaskFilter(mEmboss);
		} else if (fp.blur) {
			mPaint.setMaskFilter(mBlur);
		}
	}

	/**
	 * Starts a stroke at (x, y) with the current color, effects and strokeWidth, and opens its
	 * point list. With updateDrawing the ACTION_DOWN point is sent, recorded and passed to the
	 * callback. Without it, a tiny move and an up follow at once, so a replayed stroke with no
	 * moves still shows as a dot, and later replayed moves keep extending the same path.
	 */
	private void touchStart(boolean updateDrawing, float x, float y) {
		if (callback != null) {
			callback.startedDrawing();
		}
		mPath = new Path();
		mFingerPath = new FingerPath(Color.parseColor(currentColor), emboss, blur, strokeWidth, mPath);
		lastPathPoints = new ArrayList<>();
		pathsPoints.add(lastPathPoints);

		// Start time in ms; touchUp turns this into the stroke's duration.
		lastPathElapsedTime = new Date().getTime();

		if (updateDrawing) {
			// The point carries raw local coordinates, the unscaled brushSize and the current
			// color.
			DrawingPoint point = new DrawingPoint(MotionEvent.ACTION_DOWN, x, y, getCurrentSettings());
			callingActivity.sendObject(point);
			drawing.addDrawingPoint(point);
			lastPathPoints.add(point);
			if (callback != null) {
				callback.addDrawingPoint(point);
			}
		}
		paths.add(mFingerPath);
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		pathMoved = false;

		// In case we are just making a dot
		if (!updateDrawing) {
			touchMove(false, x + 0.1f, y + 0.1f);
			touchUp(false);
		}
	}

	private void touchMove(boolean updateDrawing, float x, float y) {
		// Smooths the stroke with a quadratic curve: the last point is the control point and the
		// midpoint is the end. For example, last point (0,0) and new (10,6) add a curve ending at
		// (5,3), and (10,6) becomes the last point.
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		// A live move under TOUCH_TOLERANCE on both axes, such as (0,0) to (3,2), leaves the path
		// unchanged but is still recorded below.
		if (!updateDrawing || dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}

		if (updateDrawing) {
			DrawingPoint point = new DrawingPoint(MotionEvent.ACTION_MOVE, x, y, getCurrentSettings());
			callingActivity.sendObject(point);
			drawing.addDrawingPoint(point);
			lastPathPoints.add(point);
			if (callback != null) {
				callback.addDrawingPoint(point);
			}
		}
		pathMoved = true;
	}

	private void touchUp(boolean updateDrawing) {
		if (callback != null) {
			callback.stoppedDrawing();
		}
		if (!pathMoved) {
			// This means we just made a dot
			mPath.addRect(mX, mY, mX + strokeWidth / 10, mY + strokeWidth / 10, Path.Direction.CW);
		} else {
			// quadTo stops at a midpoint, so this line carries the stroke to the last point.
			mPath.lineTo(mX, mY);
		}

		if (updateDrawing) {
			// Uses mX and mY, the last accepted point, rather than the event's position.
			DrawingPoint point = new DrawingPoint(MotionEvent.ACTION_UP, mX, mY, getCurrentSettings());
			callingActivity.sendObject(point);
			drawing.addDrawingPoint(point);
			lastPathPoints.add(point);
			// From here on, lastPathElapsedTime holds the stroke's duration in ms, which undo
			// passes to the Drawing.
			lastPathElapsedTime = new Date().getTime() - lastPathElapsedTime;
			if (callback != null) {
				callback.addDrawingPoint(point);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawing) {
			// Returning false lets the touch go to views beneath this one.
			return false;
		}

		float x = event.getX();
		float y = event.getY();

		// Other actions, such as ACTION_CANCEL, are consumed without changing the path.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStart(true, x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(true, x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp(true);
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * Replays a point scaled from remote to local metrics, without recording or sending it;
	 * ACTION_UP ignores the point's position and ends at the last replayed point.
	 */
	public void drawPathFromPoint(DrawingPoint point) {
		switch (point.getMotionEvent()) {
			case MotionEvent.ACTION_DOWN:
				touchStart(false, calculateLocalXPoint(point.getX()), calculateLocalYPoint(point.getY()));
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(false, calculateLocalXPoint(point.getX()), calculateLocalYPoint(point.getY()));
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp(false);
				invalidate();
				break;
		}
	}

	/**
	 * Replaces the Drawing and replays all its points at once. Settings are applied before each
	 * point, so a DOWN point's stroke is built with the brush size (rescaled by density) and color
	 * it carries.
	 */
	public void makeDrawing(Drawing drawing) {
		this.drawing = drawing;
		for (final DrawingPoint point: drawing.getDrawingPoints()){
			if (point.getSettings() != null) {
				setBrushSize(point.getSettings().getBrushWidth(), false);
				setDefaultColor(point.getSettings().getBrushHexColor());
			}
			drawPathFromPoint(point);
		}
	}

	public void makeDrawing(Drawing drawing, long timeMillis) {
		this.drawing = drawing;

		// A Handler built this way runs its runnables on the calling thread's looper.
		makeDrawingHandler = new Handler();
		// Spreads points evenly over timeMillis; an empty point list posts nothing. Example:
		// 3000 ms over 100 points posts one every 30 ms.
		long eachPointInterval = timeMillis / Math.max(drawing.getDrawingPoints().size(), 1);
		long timeAdder = 0; // Delay before the next point is drawn
		for (final DrawingPoint point: drawing.getDrawingPoints()){
			Runnable drawingPointRunnable = new Runnable() {
				@Override
				public void run() {
					if (point.getSettings() != null) {
						setBrushSize(point.getSettings().getBrushWidth(), false);
						setDefaultColor(point.getSettings().getBrushHexColor());
					}
					drawPathFromPoint(point);
				}
			};
			drawingPointsRunnables.add(drawingPointRunnable);
			makeDrawingHandler.postDelayed(drawingPointRunnable, timeAdder);
			timeAdder += eachPointInterval;
		}
	}

	/**
	 * Cancels only the runnables still pending; strokes already drawn stay.
	 */
	public void stopDrawing() {
		if (makeDrawingHandler != null) {
			for (Runnable runnable : drawingPointsRunnables){
				makeDrawingHandler.removeCallbacks(runnable);
			}
		}
	}

	public void setRemoteDisplayMetrics(FunartyDisplayMetrics remoteDisplayMetrics) {
		this.remoteDisplayMetrics = remoteDisplayMetrics;
	}

	private float calculateLocalXPoint(float senderX) {
		// Proportional mapping: sender x 540 on a 1080-wide remote screen becomes 360 on a
		// 720-wide local screen.
		return (localDisplayMetrics.getWidth() * senderX) / remoteDisplayMetrics.getWidth();
	}

	private float calculateLocalYPoint(float senderY) {
		return (localDisplayMetrics.getHeight() * senderY) / remoteDisplayMetrics.getHeight();
	}

	private int calculateSenderBrushSize(int brushSize) {
		// Scales by the density ratio: 10 from density 3 to density 2 is 10 / 3 * 2 = 6.67,
		// truncated to 6.
		return (int) (brushSize / remoteDisplayMetrics.getDensity() * localDisplayMetrics.getDensity());
	}

	/**
	 * Use this method to set brush size
	 *
	 * @param brushSize -> brush size
	 * @param fromTool  -> in case this value comes from the user selecting a new size or coming from
	 *                  the callback object of another device drawing
	 */
	public void setBrushSize(int brushSize, boolean fromTool) {
		// If the value is coming from the drawing tool, than is already calculated on the local
		// display metrics. If not, then we need to recalculate the sender size based on the target
		// display metrics
		this.brushSize = !fromTool ? calculateSenderBrushSize(brushSize) : brushSize;

		// Set the brush size based on the density
		this.strokeWidth = (int) (this.brushSize * getResources().getDisplayMetrics().density);
	}

	public int getBrushSize() {
		return this.brushSize;
	}

	public String getCurrentColor() {
		return currentColor;
	}

	public void setDefaultColor(String currentColor) {
		// parseColor throws IllegalArgumentException on an unknown color string, and it does so
		// before currentColor changes.
		this.mPaint.setColor(Color.parseColor(currentColor));
		this.currentColor = currentColor;
	}

	public DrawingViewCallback getCallback() {
		return callback;
	}

	public void setCallback(DrawingViewCallback callback) {
		this.callback = callback;
	}

	public FunartyDisplayMetrics getLocalDisplayMetrics() {
		return localDisplayMetrics;
	}

	public void setLocalDisplayMetrics(DisplayMetrics displayMetrics, int orientation) {
		// With orientation 0, height and width are swapped, so width takes heightPixels; any other
		// value keeps them as given.
		if (orientation == 0) {
			this.localDisplayMetrics = new FunartyDisplayMetrics(
					displayMetrics.heightPixels,
					displayMetrics.widthPixels,
					displayMetrics.density
			);
		} else {
			this.localDisplayMetrics = new FunartyDisplayMetrics(
					displayMetrics.widthPixels,
					displayMetrics.heightPixels,
					displayMetrics.density
			);
		}
	}

	private DrawingSettings getCurrentSettings() {
		// Carries the unscaled brushSize; the receiving side rescales it by density.
		return new DrawingSettings(currentColor, brushSize);
	}

	public Drawing getDrawing() {
		return this.drawing;
	}

	@Override
	public void setEnabled(boolean isDrawing) {
		super.setEnabled(isDrawing);
		// Besides the View state, this turns touch drawing on or off.
		this.isDrawing = isDrawing;
	}

	/**
	 * startedDrawing and stoppedDrawing run on every touchStart and touchUp, replays included;
	 * addDrawingPoint runs only for live points.
	 */
	public interface DrawingViewCallback {
		void addDrawingPoint(DrawingPoint point);

		void startedDrawing();

		void stoppedDrawing();

		boolean addedLetter(String letter, int letterPosition);
	}
}

package com.syrevel.funarty.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syrevel.funarty.callback.GamesWheelCallback;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.GamesWheelSegmentCache;
import com.syrevel.funarty.util.Util;

import java.util.ArrayList;

/**
 * Square wheel of segments the user drags to spin; when the spin animation ends, the segment
 * nearest the top is selected and reported through the callback.
 */
public class GamesWheel extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {

    private static final String TAG = "GamesWheel";

    /**
     * Static, so the flag is shared by all wheels in the process.
     */
    private static boolean sMoving;

    private final Context mContext;

    private Point mCenterOfView;
    private Point mStartPoint;
    private Point mCurrentPoint;
    private double mCurrentAngle;
    private double mStartAngle;
    private float mLastRotation;

    // the presented segments
    private ArrayList<GamesWheelSegment> mSegments;

    private RelativeLayout mSegmentHolder;

    private GamesWheelSegment mSelectedSegment;

    // external callback
    GamesWheelCallback mWheelCallback;

    /**
     * public constructor
     *
     * @param context context
     */
    public GamesWheel(Context context) {
        super(context);
        mContext = context;
        setup();

    }

    /**
     * public constructor with attrs
     *
     * @param context context
     * @param attrs   attrs
     */
    public GamesWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    // setup view
    private void setup() {
        // The wheel handles its own touches through onTouch, which always consumes them.
        setOnTouchListener(this);
        // set childs to not be clipped by our parent
        setClipChildren(false);

        // API21 and above get clipToOutline = false
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }

        // also don't clip to padding
        setClipToPadding(false);

        // Segments are created on the first layout pass, once width and height are known.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void updateUI() {
        Log.d(TAG, "updateUI() called with: ");

        if (mSegmentHolder != null && getSegments() != null) {

            // add all new added segments that don't have a parent
            for (GamesWheelSegment segment : getSegments()) {
                // Segments already attached are skipped, so repeated calls don't add a view twice.
                if (segment.getParent() == null) {
                    mSegmentHolder.addView(segment);
                }
            }
        }

        if (getSegments() != null) {
            for (GamesWheelSegment segment : getSegments()) {
                segment.refreshBitmaps();
            }
        }

        GamesWheelSegment selectedSegment = getSelectedSegment();
        if (selectedSegment != null && mWheelCallback != null) {
            mWheelCallback.onSegmentSelected(selectedSegment);
        }
    }

    // have width and height -- now build the wheel

    @Override
    public void onGlobalLayout() {
        // only do this if mSegmentHolder is not built yet
        if (mSegmentHolder == null) {
            buildSegmentHolder();

            int segmentRotation = 0;
            // Each cached game gets a 90-degree segment at 0, 90, 180, ...; more than four games
            // would go past a full turn.
            for (GameModel model : GamesWheelSegmentCache.getInstance().mSegmentsList) {
                addSegment(segmentRotation, 90, model);
                segmentRotation += 90;
            }
        }

        // Removed after the first pass, so a later size change does not recompute the square size
        // or the centre.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // set width and height to the smallest of the two
        int width = getWidth();
        int height = getHeight();
        // The wheel is forced square using the smaller side, e.g. 1080x1500 becomes 1080x1080 with
        // centre (540, 540).
        if (width > height) {
            // height is the smallest
            width = height;
        }

        // The cast assumes the wheel sits inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        setLayoutParams(layoutParams);

        // set center
        mCenterOfView = new Point(width / 2, width / 2);

        updateUI();
    }

    /**
     * add a segment
     *
     * @param position      the segment position
     * @param segmentAngle  the angle of the cake
     * @param model         the game shown by the segment
     * @return the new segment
     */
    @SuppressWarnings("UnusedReturnValue")
    public GamesWheelSegment addSegment(int position, int segmentAngle, GameModel model) {

        if (getSegments() == null) {
            setSegments(new ArrayList<GamesWheelSegment>());
        }

        // collect new segment
        GamesWheelSegment segment = new GamesWheelSegment(mContext);
        // Uses the current unsquared size; segments are sized from the view as it is during the
        // first layout.
        segment.loadSegment(position, segmentAngle, getWidth(), getHeight(), model);
        getSegments().add(segment);

        // recalculate segments
        calculateSegmentForRotation(0);

        return segment;
    }

    // build the segment holder -- a layout that will hold all segments
    private void buildSegmentHolder() {
        // create holder
        mSegmentHolder = new RelativeLayout(mContext);

        // set holder to the measured width and height
        RelativeLayout.LayoutParams segmentHolderParams =
                new RelativeLayout.LayoutParams(
                        getMeasuredWidth(),
                        getMeasuredHeight());


        // set childs to not be clipped by our parent
        mSegmentHolder.setClipChildren(false);
        // API21 and above get clipToOutline = false
        if (Build.VERSION.SDK_INT >= 21) {
            mSegmentHolder.setClipToOutline(false);
        }
        // also don't clip to padding
        mSegmentHolder.setClipToPadding(false);

        // center on parent
        segmentHolderParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);

        mSegmentHolder.setLayoutParams(segmentHolderParams);

        // add holder to view
        addView(mSegmentHolder);
    }


    /**
     * Angle in degrees from p1 to p2, in the range -180 to 180, with y growing downward as on
     * screen.
     */
    public double angleBetween2Points(Point p1, Point p2) {
        double angle = Math.atan2((double) p2.y - p1.y, (double) p2.x - p1.x);
        // return in degrees
        return angle * 180 / Math.PI;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // keep the parent from intercepting the touches
        requestDisallowInterceptTouchEvent(true);

        // Touch can come before the first layout; the centre is then still null and
        // angleBetween2Points will throw.
        if (mSegmentHolder == null) {
            buildSegmentHolder();
        }
        else {
            // keep rotation in range 0 - 360
            mSegmentHolder.setRotation(clampRotation(mSegmentHolder.getRotation()));
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                sMoving = false;

                int x = Math.round(event.getX());
                int y = Math.round(event.getY());
                mStartPoint = new Point(x, y);
                // set the current angle
                mStartAngle = angleBetween2Points(mStartPoint, mCenterOfView);


                break;
            case MotionEvent.ACTION_MOVE:

                x = Math.round(event.getX());
                y = Math.round(event.getY());
                mCurrentPoint = new Point(x, y);

                // set the current angle
                mCurrentAngle = angleBetween2Points(mCurrentPoint, mCenterOfView);


                double rotation = mCurrentAngle - mStartAngle + mLastRotation;

                // A drag counts as a spin only when the angle changed by more than one degree.
                if (mCurrentAngle - mStartAngle > 1 || mCurrentAngle - mStartAngle < -1) {
                    sMoving = true;
                }

                // keep rotation between -360 and 360
                while (rotation >= 360) {
                    rotation -= 360;
                }

                while (rotation <= -360) {
                    rotation += 360;
                }
                mSegmentHolder.setRotation((float) rotation);


                break;
            case MotionEvent.ACTION_UP:

                x = Math.round(event.getX());
                y = Math.round(event.getY());
                mCurrentPoint = new Point(x, y);

                // set the current angle
                mCurrentAngle = angleBetween2Points(mCurrentPoint, mCenterOfView);

                // Spin strength comes only from vertical distance, e.g. a 200 px drag, plus a
                // random 0 to 1080, rounded to a segment boundary, plus 720.
                y = Math.abs(mStartPoint.y - mCurrentPoint.y);

                // add some final rotation and animate to final selection; a wheel without
                // segments (no games cached when it was laid out) does not spin
                if (sMoving && getSegments() != null) {
                    float spinRotation = y;

                    // round rotation to be on a clean feasible value
                    spinRotation = roundToNearest(spinRotation + getRandomRotationValue());

                    // add 720 to make it always spin at least two full turns
                    spinRotation += 720;

                    final float finalRotation = spinRotation;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSegmentHolder, "rotation", mSegmentHolder.getRotation(), spinRotation);
                    // Duration grows with the rotation, e.g. 1160 degrees run for 1460 ms.
                    animator.setDuration((int) spinRotation + 300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            deselectAllSegments();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Clamped so the next drag starts from a value between 0 and 360.
                            mLastRotation = clampRotation(finalRotation);

                            // get the final segment
                            GamesWheelSegment segmentForRotation = calculateSegmentForRotation(mLastRotation);

                            setSelectedSegment(segmentForRotation);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }

                break;
        }

        return true;
    }

    /**
     * The segment facing 180 minus the rotation is the one under the pointer; both sides are
     * rounded to segment steps so float drift still matches.
     */
    private GamesWheelSegment calculateSegmentForRotation(float rotation) {

        // get the selected segment based on the rotation
        float segmentValue = clampRotation(roundToNearest(180 - rotation));

        GamesWheelSegment segmentForRotation = null;
        for (GamesWheelSegment segment : getSegments()) {
            if (clampRotation(roundToNearest(segment.getBaseRotation())) == segmentValue) {
                segmentForRotation = segment;
                break;
            }
        }

        // the currently selected segment is returned as is
        if (segmentForRotation != null && getSelectedSegment() == segmentForRotation) {

            return getSelectedSegment();
        }

        return segmentForRotation;
    }

    public float getRandomRotationValue() {
        return Util.randomInt(0, 1080);
    }

    // round value to nearest value divisible by (360 degrees / segments)
    public float roundToNearest(float angle) {
        // Step size is 360 divided by the segment count, e.g. 90 for four; an empty list gives
        // infinite steps.
        float segmentSize = 360f / getSegments().size();
        return Math.round(angle / segmentSize) * segmentSize;
    }

    private void setSelectedSegment(GamesWheelSegment selectedSegment) {

        // A null segment is ignored, leaving whatever was selected before.
        if (selectedSegment == null) {
            return;
        }

        // deselect all
        for (GamesWheelSegment segment : getSegments()) {
            segment.deselectSegment();
        }

        mSelectedSegment = selectedSegment;

        mSelectedSegment.selectSegment();

        if (mWheelCallback != null) {
            mWheelCallback.onSegmentSelected(mSelectedSegment);
        }
    }

    private void deselectAllSegments() {
        // deselect all
        for (GamesWheelSegment segment : getSegments()) {
            segment.deselectSegment();
        }
    }

    public void setWheelCallback(GamesWheelCallback wheelCallback) {
        this.mWheelCallback = wheelCallback;
    }

    public GamesWheelSegment getSelectedSegment() {
        return mSelectedSegment;
    }

    public ArrayList<GamesWheelSegment> getSegments() {
        return mSegments;
    }

    public void setSegments(ArrayList<GamesWheelSegment> segments) {
        mSegments = segments;
    }

    /**
     * Wraps any angle into 0 to 360, e.g. -30 becomes 330 and 725 becomes 5.
     */
    private float clampRotation(float rotation) {
        while (rotation >= 360) {
            rotation -= 360;
        }

        while (rotation < 0) {
            rotation += 360;
        }

        return rotation;
    }
}

package com.syrevel.funarty.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.WheelGameTransitionCallback;
import com.syrevel.funarty.util.UtilUi;

/**
 * A 1x1 circle that, after a nonzero main color is set, grows on its first draw to cover the
 * screen and can report when it finishes.
 */
public class WheelGameTransitionView extends View {

    private Context mContext;
    private ScaleAnimation mGeneralAnimation;
    private WheelGameTransitionCallback mTransitionCallback;
    private int mMainColor;
    private RelativeLayout.LayoutParams mLayoutParams;
    private Animation.AnimationListener mAnimationListener;

    public WheelGameTransitionView(Context context) {
        super(context);
        mContext = context;
        // 1x1 view
        mLayoutParams = new RelativeLayout.LayoutParams(1, 1);
        setLayoutParams(mLayoutParams);
        setBackground(ContextCompat.getDrawable(context, R.drawable.simple_circle_background));

        // This is only going to be used when the variable mTransitionCallback
        // is not null. But we set it in the constructor anyway.
        mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached only with a callback present, because the listener is attached only when
                // one was set.
                mTransitionCallback.onTransitionFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The animation is created and started only once
        if (mMainColor != 0 && mGeneralAnimation == null) {
            // Set the main color
            setBackground(UtilUi.setTint(getBackground(), mMainColor));

            // Make the circle big enough to cover the entire screen.
            // All views will have the same circle with the same scale anyway.
            float scale = UtilUi.getScreenDisplayMetrics((Activity) mContext).heightPixels * 2;

            // The pivot values are absolute pixels, so 0.5 is the center of the 1x1 view. For a
            // 1920 px tall screen, scale is 3840 and the circle ends 3840 px wide.
            mGeneralAnimation = new ScaleAnimation(1f, scale, 1f, scale, 0.5f, 0.5f);
            mGeneralAnimation.setDuration(1500);
            // Keeps the final enlarged state after the animation ends, so the screen stays
            // covered.
            mGeneralAnimation.setFillAfter(true);
            // The callback must be set before the first draw that starts the animation, or it is
            // never called.
            if (mTransitionCallback != null) {
                mGeneralAnimation.setAnimationListener(mAnimationListener);
            }

            startAnimation(mGeneralAnimation);
        }
    }

    /**
     * While this is 0 the animation never starts.
     */
    public void setMainColor(int mainColor) {
        mMainColor = mainColor;
    }

    public void setTransitionCallback(
        WheelGameTransitionCallback transitionCallback) {
        mTransitionCallback = transitionCallback;
    }

    /**
     * Margins place the 1x1 view's center at the given point; with width 1, 1 / 2 is 0, so
     * leftMargin equals viewCenterX.
     */
    public void setViewPosition(int viewCenterX, int viewCenterY) {
        mLayoutParams.leftMargin = viewCenterX - mLayoutParams.width / 2;
        mLayoutParams.topMargin = viewCenterY - mLayoutParams.height / 2;
    }
}

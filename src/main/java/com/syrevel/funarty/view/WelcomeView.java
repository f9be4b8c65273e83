/*
 * Drops four boards and a logo in from above the view the first time it is drawn with a non-zero
 * height. The boards start 200 ms apart, and each falls for one second. The logo starts at 500 ms,
 * slows as it lands, and fires the listener given to setFinishAnimationListener when it ends.
 */
package com.syrevel.funarty.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;

public class WelcomeView extends LinearLayout {

    @BindView(R.id.mamemimomu_welcome_board)
    ImageView mMamemimomuBoard;
    @BindView(R.id.dark_room_welcome_board)
    ImageView mDarkRoomBoard;
    @BindView(R.id.arty_welcome_board)
    ImageView mArtyBoard;
    @BindView(R.id.guess_what_welcome_board)
    ImageView mGuessWhatBoard;
    @BindView(R.id.fun_logo_name)
    ImageView mFunLogoName;

    private Animator.AnimatorListener mFinishAnimationListener;
    /**
     * Keeps the drop to a single run, even though onDraw is called on every redraw.
     */
    private boolean mWasAnimated = false;

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isInEditMode();
        // Layouts skip onDraw by default, and the animation is started from onDraw.
        setWillNotDraw(false);
        View view = LayoutInflater.from(context).inflate(R.layout.welcome_view_layout, this);
        ButterKnife.bind(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is zero before layout, and the start positions depend on it.
        if (getHeight() > 0 && !mWasAnimated) {
            mWasAnimated = true;
            startBoardsAnimation();
        }
    }

    private void startBoardsAnimation() {
        // Example with height 1000: each image is placed at y -1000, above the view's top.
        mMamemimomuBoard.setY(-getHeight());

        mDarkRoomBoard.setY(-getHeight());

        mArtyBoard.setY(-getHeight());

        mGuessWhatBoard.setY(-getHeight());

        mFunLogoName.setY(-getHeight());

        // Each board moves down by the view's height from where it was placed, with delays of 0,
        // 200, 400 and 600 ms.
        mMamemimomuBoard.animate().setStartDelay(0).setDuration(1000).translationYBy(getHeight()).start();
        mDarkRoomBoard.animate().setStartDelay(200).setDuration(1000).translationYBy(getHeight()).start();
        mArtyBoard.animate().setStartDelay(400).setDuration(1000).translationYBy(getHeight()).start();
        mGuessWhatBoard.animate().setStartDelay(600).setDuration(1000).translationYBy(getHeight()).start();
        // The logo goes back to its laid-out position, translation 0, rather than moving by a
        // fixed amount.
        mFunLogoName.animate()
                .setDuration(1000)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(1f))
                .setListener(mFinishAnimationListener)
                .setStartDelay(500)
                .start();
    }

    /**
     * Must be set before the first draw with a height, since the listener is read when the logo
     * animation starts.
     */
    public void setFinishAnimationListener(Animator.AnimatorListener finishAnimationListener) {
        mFinishAnimationListener = finishAnimationListener;
    }
}

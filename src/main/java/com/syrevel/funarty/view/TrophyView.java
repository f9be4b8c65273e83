/*
 * Shows a trophy that grows and fades in over one second, then fades in six stars around it. From
 * 1.2 seconds on, a Handler runnable wakes every 500 ms and picks a random star. If that star is
 * not already spinning, it turns once over 1.5 seconds. The runnable reposts itself until
 * onDetachedFromWindow removes every pending callback from the handler.
 */
package com.syrevel.funarty.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrevel.funarty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrophyView extends RelativeLayout {

    /**
     * Holds the six star views in layout order. The spin code casts each one to StarImageView, so
     * the layout must provide that type at these ids.
     */
    private List<View> starsList;
    // Runs the star spins; what it still holds is removed when the view is detached.
    private final Handler handler = new Handler();

    public TrophyView(Context context) {
        super(context);
        initView(context);
    }

    public TrophyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrophyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.trophy_view_layout, this);

        ImageView trophyImageView = findViewById(R.id.trophy_image_view);

        starsList = new ArrayList<View>();
        starsList.add(findViewById(R.id.center_left_star));
        starsList.add(findViewById(R.id.top_left_star));
        starsList.add(findViewById(R.id.bottom_left_star));
        starsList.add(findViewById(R.id.center_right_star));
        starsList.add(findViewById(R.id.top_right_star));
        starsList.add(findViewById(R.id.bottom_right_star));

        // Starts invisible and at zero scale, so the animation below grows it from nothing.
        trophyImageView.setAlpha(0f);
        trophyImageView.setScaleX(0);
        trophyImageView.setScaleY(0);
        trophyImageView.animate()
                .setDuration(1000)
                .scaleY(1)
                .scaleX(1)
                .alpha(1)
                .start();

        // The first spin comes 1200 ms in, while the stars' fade (1000 ms wait, 1000 ms long) is
        // still running.
        animateStars(1200);
        for (View star : starsList) {
            star.setAlpha(0);
            star.animate()
                    .alpha(1)
                    .setStartDelay(1000)
                    .setDuration(1000)
                    .start();
        }
    }

    /**
     * Reposts itself every 500 ms until the view is detached.
     */
    private void animateStars(int delay) {
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                // Each of the six stars is equally likely. With 1500 ms spins and a pick every 500
                // ms, up to three stars can turn at once.
                final StarImageView starView = (StarImageView) starsList.get(new Random().nextInt(starsList.size()));
                // Skipping a busy star keeps its running spin and listener from being replaced.
                if (!starView.isAnimated()) {
                    starView.animate()
                            .rotation(360f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {}

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // rotation(360) animates to an absolute angle, so without this
                                    // reset a later spin of the same star would have nothing to
                                    // turn.
                                    starView.setRotation(0f);
                                    starView.setAnimated(false);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {}

                                @Override
                                public void onAnimationRepeat(Animator animation) {}
                            })
                            .setDuration(1500)
                            .start();
                    starView.setAnimated(true);
                }
                // Schedules the next pick whether or not a spin started.
                animateStars(500);
            }
        }, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null token matches every posted runnable. The loop starts only from initView, so
        // reattaching does not resume it.
        handler.removeCallbacksAndMessages(null);
    }
}

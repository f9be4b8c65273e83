/*
 * Animated loading strip that runs for a set number of seconds and then calls back.
 * setSecondsRunning builds one randomly coloured LoadingIconView per second; the first layout
 * starts staggered spin-and-slide animations and, if a callback was set, posts the completion on
 * the handler. The visibility and detach overrides take that posted completion off and put it
 * back.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoadingView extends RelativeLayout {
    List<View> iconViews = new ArrayList<>();
    private int secondsRunning;

    LoadingViewCallback callback;
    // The completion is taken off while the view is hidden (its dialog's screen stopped) and
    // posted again for the same time when it shows again; it is dropped when the dialog closes.
    private final Handler handler = new Handler();
    private Runnable finishedLoading;
    private long finishedLoadingAt;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        List<Integer> listOfIcons = UtilUi.getListOfIcons();
        List<Integer> mainColors = UtilUi.getMainColorsList();
        Random random = new Random();

        // Zero or a negative count builds no icons.
        for (int i = 0; i < secondsRunning; i++) {
            LoadingIconView iconView = new LoadingIconView(getContext());
            // nextInt(size - 1) + 1 picks an index from 1 to size - 1, so the first entry is never
            // chosen and each list needs at least two entries, as nextInt(0) throws.
            iconView.setIconParentViewBackgroundColor(mainColors.get(random.nextInt(mainColors.size() - 1) + 1));
            iconView.setImageViewDrawableResource(listOfIcons.get(random.nextInt(listOfIcons.size() - 1) + 1));
            iconViews.add(iconView);
        }
        // Added in reverse, so the first icon in the list is added last and drawn above the
        // others.
        for (int i = iconViews.size() - 1; i >= 0; i--) {
            addView(iconViews.get(i));
        }
    }

    private boolean startedIntroAnimation;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag keeps later layout passes from restarting the animations and rescheduling the
        // completion.
        if (!startedIntroAnimation) {
            startedIntroAnimation = true;
            startIntroAnimations();
        }
    }

    private void startIntroAnimations() {
        boolean moveLeft = false;
        for (int i = 0; i < iconViews.size(); i++) {
            View iconView = iconViews.get(i);
            // Icon i begins after (i + 1) seconds: with three icons the starts are at 1, 2 and 3
            // seconds.
            iconView.animate().setStartDelay((i + 1) * 1000).rotation(720).setDuration(1000).start();
            moveLeft = !moveLeft;
            // The view's width at first layout, so each icon slides a full width sideways.
            int translationX = getWidth();
            // alternate direction: first icon moves left, next right, and so on
            if (moveLeft) {
                translationX = -translationX;
            }
            iconView.animate().setStartDelay((i + 1) * 1000).translationXBy(translationX).setDuration(1200).start();
        }
        if (callback != null) {
            // uptimeMillis is the clock postAtTime uses; with three seconds running the completion
            // is due two seconds from now. Keeping the absolute time lets a repost keep the same
            // deadline, and a deadline already passed runs at once.
            finishedLoadingAt = SystemClock.uptimeMillis() + ((secondsRunning - 1) * 1000);
            finishedLoading = new Runnable() {
                @Override
                public void run() {
                    callback.onFinishedLoading();
                }
            };
            handler.postAtTime(finishedLoading, finishedLoadingAt);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stays null until the intro has started, so earlier visibility changes schedule nothing.
        if (finishedLoading != null) {
            handler.removeCallbacks(finishedLoading);
            if (isShown()) {
                handler.postAtTime(finishedLoading, finishedLoadingAt);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (finishedLoading != null) {
            handler.removeCallbacks(finishedLoading);
        }
    }

    public void setSecondsRunning(int secondsRunning) {
        // Each call builds and appends another batch of icons, as iconViews is never cleared.
        this.secondsRunning = secondsRunning;
        initView();
    }

    public void setLoadingViewCallback(LoadingViewCallback loadingViewCallback) {
        callback = loadingViewCallback;
    }

    public interface LoadingViewCallback {
        void onFinishedLoading();
    }
}

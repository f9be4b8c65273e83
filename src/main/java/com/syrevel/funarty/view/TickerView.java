/*
 * Shows a countdown number inside a ring while a small circle travels an arc around it, and
 * reports each passing second to a TickerViewCallback. initView reads the start value, colours and
 * auto-start from XML attributes. The first layout with a non-zero width sizes the circle and ring
 * from the view's width and, if auto-start holds, begins ticking. Ticking runs two things
 * together: an ArcTranslate animation on the circle lasting the seconds left, and a Handler
 * runnable that adds one to elapsedSeconds each second. stopTicking halts both and keeps the arc
 * radius, so a later startTicking resumes on the same path.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.TickerViewCallback;
import com.syrevel.funarty.handler.AnalyticsKt;
import com.syrevel.funarty.util.ArcTranslate;
import com.syrevel.funarty.util.UtilUi;

import java.util.Locale;

public class TickerView extends RelativeLayout {

    @BindView(R.id.secondsCounterTextView)
    TextView secondsCounterTextView;
    @BindView(R.id.outerCircleImageView)
    ImageView outerCircleImageView;
    /**
     * Created in code in initView rather than bound from the layout, and added as the last child
     * so it draws over the ring.
     */
    ImageView tickerCircleImageView;

    int seconds;

    /**
     * Read by onLayout only on the first sized layout; startTicking sets it when the countdown
     * cannot start yet.
     */
    boolean autoStart;

    int tickerCircleFillColor;
    int tickerCircleStrokeColor;
    float tickerCircleStrokeWidth;

    /**
     * Counts ticks since the countdown began and is kept across stop and start, so a resumed run
     * continues from the same value.
     */
    long elapsedSeconds = 0;

    private ArcTranslate arcTranslateAnimation;

    int tickerCircleSize;
    /**
     * Stays null until the first layout with a width; once set, it keeps onLayout from sizing the
     * views again.
     */
    RelativeLayout.LayoutParams tickerCircleParams;

    private TickerViewCallback tickerViewCallback;

    private Handler counterHandler;
    private Runnable counterRunnable;

    /**
     * True until startAnimation runs and again after stopTicking; a tick that finds it true ends
     * its chain without reposting.
     */
    private boolean isPaused = true;
    /**
     * Zero means no arc has run yet; otherwise it holds the radius saved when ticking was stopped.
     */
    private float currentRadius = 0;


    /**
     * Inflates nothing and reads no attributes, since only the two-argument constructor calls
     * initView.
     */
    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isInEditMode();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ticker_view_layout, this);
        // inflate returns this layout, so the counter text and outer ring fields are filled from
        // its children.
        ButterKnife.bind(view);

        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.TickerView);

        if (array == null) {
            return;
        }
        try {
            seconds = array.getInteger(R.styleable.TickerView_tvTickerSeconds, 0);
            secondsCounterTextView.setText(String.format(Locale.getDefault(), "%d", seconds));
            secondsCounterTextView.setTextColor(array.getInt(R.styleable.TickerView_tvCounterTextColor, Color.WHITE));
            float defaultFontSize = getResources().getDimension(R.dimen.game_startup_ticker_font_size);
            float font = array.getDimension(R.styleable.TickerView_tvCounterFontSize, defaultFontSize);
            // The first sized layout replaces this size with one derived from the view's width.
            secondsCounterTextView.setTextSize(font);
            // Defaults to true, so the countdown starts on first layout unless the attribute turns
            // it off.
            autoStart = array.getBoolean(R.styleable.TickerView_tvTickerAutoStart, true);

            tickerCircleImageView = new ImageView(context);
            tickerCircleImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ticker_view_counter_circle));
            tickerCircleFillColor = array.getColor(R.styleable.TickerView_tvTickerFillColor, ContextCompat.getColor(context, android.R.color.white));
            tickerCircleStrokeColor = array.getColor(R.styleable.TickerView_tvTickerStrokeColor, ContextCompat.getColor(context, android.R.color.transparent));

            addView(tickerCircleImageView);

            counterHandler = new Handler();
            // Each run is one tick. Example with seconds 3: the ticks show 2, 1 and 0, and on the
            // third tick elapsedSeconds equals seconds, which ends the chain.
            counterRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        if (isPaused) {
                            return;
                        }
                        elapsedSeconds += 1;

                        secondsCounterTextView.setText(String.format(Locale.getDefault(), "%d", seconds - elapsedSeconds));

                        // With no callback set, reaching zero neither calls tickCounterFinished
                        // nor notifies anyone, but the chain still ends below.
                        if (tickerViewCallback != null) {
                            if (elapsedSeconds == seconds) {
                                tickCounterFinished();
                            } else {
                                tickerViewCallback.onTimerProgressUpdate(elapsedSeconds);
                            }
                        }
                        // Reposts one second later until the count is reached, keeping a single
                        // runnable chain per start.
                        if (elapsedSeconds != seconds) {
                            counterHandler.postDelayed(TickerView.this.counterRunnable, 1000L);
                        }
                    }
                };
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (getWidth() > 0) {
            if (tickerCircleParams == null) {
                // Example with width 700: padding 35 and circle size 100 place the circle at x
                // 300, y 15, the top centre of a ring inset 50 from each side.
                int padding = getWidth() / 20;
                final float density = getResources().getDisplayMetrics().density;
                // Text size follows the width: width 700 at density 2 gives about 116.7.
                secondsCounterTextView.setTextSize(getWidth() / (density * 3.0f));

                tickerCircleSize = getWidth() / 7;
                tickerCircleParams = new RelativeLayout.LayoutParams(tickerCircleSize, tickerCircleSize);
                tickerCircleImageView.setLayoutParams(tickerCircleParams);
                outerCircleImageView.setPadding(tickerCircleSize/2, tickerCircleSize/2, tickerCircleSize/2, tickerCircleSize/2);
                tickerCircleImageView.setX((getWidth() / 2) - (tickerCircleSize / 2));
                tickerCircleImageView.setY(tickerCircleSize/2 - padding);

                UtilUi.setColorOnDrawable(tickerCircleFillColor, tickerCircleImageView.getDrawable());
                // A circle size of 100 gives a stroke width of 150.
                tickerCircleStrokeWidth = (int) (tickerCircleSize * 1.5f);
                UtilUi.setStrokeOnDrawable((int)tickerCircleStrokeWidth, tickerCircleStrokeColor, tickerCircleImageView.getDrawable());
                UtilUi.setStrokeOnDrawable(padding, tickerCircleFillColor, outerCircleImageView.getDrawable());

                // The width is positive here, so startTicking goes straight to startAnimation if
                // the view is paused.
                if (autoStart) {
                    startTicking();
                }
            }
        }
    }

    private void startAnimation() {
        isPaused = false;
        int padding = getWidth() / 20;

        // Computed once. Example: width 700 and circle size 100 give 350 - 50 - 17.5 = 282.5.
        // After a stop, the radius saved from the arc is used instead.
        if (currentRadius == 0) {
            currentRadius = getWidth() / 2 - tickerCircleSize / 2 - ((float) padding / 2f);
        }
        arcTranslateAnimation = new ArcTranslate(currentRadius);
        // The arc runs for the seconds left: seconds 30 and elapsedSeconds 10 give 20000 ms.
        long timeToFinishMilliseconds = (seconds - elapsedSeconds) * 1000;
        // A negative remainder, as when elapsedSeconds was set beyond seconds, becomes one minute
        // and is logged as an analytics event.
        if (timeToFinishMilliseconds < 0 && getContext() != null) {
            timeToFinishMilliseconds = 60000L;
            AnalyticsKt.trackEvent(getContext(), "ticker_view_negative_animation");
        }
        arcTranslateAnimation.setDuration(timeToFinishMilliseconds);
        tickerCircleImageView.clearAnimation();
        tickerCircleImageView.setAnimation(arcTranslateAnimation);
        tickerCircleImageView.startAnimation(arcTranslateAnimation);

        // The first tick lands one second after the arc starts.
        counterHandler.postDelayed(counterRunnable, 1000L);
    }

    /**
     * Stops the arc and the tick chain before showing 0 and calling onTimerFinish.
     */
    private void tickCounterFinished() {
        stopTicking();
        secondsCounterTextView.setText(String.format(Locale.getDefault(), "%d", 0));
        if (tickerViewCallback != null) {
            tickerViewCallback.onTimerFinish();
        }
    }

    /**
     * The stroke is applied only in the first sized onLayout, so a colour set after that is not
     * drawn.
     */
    public void setTickerCircleStrokeColor(int tickerCircleStrokeColor) {
        this.tickerCircleStrokeColor = tickerCircleStrokeColor;
    }

    public void setTimerCallback(TickerViewCallback timerInterface) {
        this.tickerViewCallback = timerInterface;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Updates the shown number to the new remainder but not the duration of a running arc, which
     * was fixed when it started.
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
        if (secondsCounterTextView != null) {
            secondsCounterTextView.setText(String.format(Locale.getDefault(), "%d", seconds - elapsedSeconds));
        }
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Does not refresh the shown number; the next tick or a call to setSeconds does.
     */
    public void setElapsedSeconds(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public void setTextColor(int color) {
        secondsCounterTextView.setTextColor(color);
    }

    public void startTicking() {
        // Before the first sized layout, the flag makes onLayout start the countdown. While
        // already running, nothing new starts, so no second tick chain appears.
        if (getWidth() <= 0 || !isPaused) {
            autoStart = true;
        } else {
            startAnimation();
        }
    }

    /**
     * Needs the handler and runnable that initView creates.
     */
    public void stopTicking() {
        isPaused = true;
        // The tick already posted is taken off, so a start within the second runs one chain.
        counterHandler.removeCallbacks(counterRunnable);
        // Cleared so that a first layout coming later does not start the countdown.
        autoStart = false;
        if (tickerCircleImageView.getAnimation() != null) {
            // Saves the circle's current radius from the arc, so the next startAnimation reuses it
            // rather than recomputing it.
            currentRadius = arcTranslateAnimation.getRadius();
            tickerCircleImageView.getAnimation().cancel();
        }
    }

    /**
     * Negative when elapsedSeconds exceeds seconds.
     */
    public long getSecondsToFinish() {
        return seconds - elapsedSeconds;
    }
}

package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;

/**
 * The drawer at the bottom of the drawing board. It holds the brush settings toggle, the list that
 * the board fills (colours when drawing, letters when guessing online) and the brush size choice.
 * It opens and closes by sliding down out of view, and the open button set with setOpenButton
 * moves with it. The first time it is laid out it slides open; the end of that intro is reported
 * to the callback (introAnimationFinished), which starts the board's timers.
 */
public class DrawingSettingsPanelView extends LinearLayout {

    public interface BrushSizeCallback {
        void onBrushSizeChanged(int newBrushSize);
    }

    public interface DrawingSettingsPanelCallback {
        void introAnimationFinished();

        void drawingSettingsOpened();

        void drawingSettingsClosed();
    }

    /**
     * Brush sizes offered, in the units of DrawingView.setBrushSize (dp of stroke width).
     */
    private static final int[] BRUSH_SIZES = {4, Util.BRUSH_SIZE, 20, 32};
    /**
     * Milliseconds for each slide. INTRO_DELAY is the pause in milliseconds between the first
     * layout and the intro slide.
     */
    private static final long ANIMATION_DURATION = 300L;
    private static final long INTRO_DELAY = 400L;
    private static final float UNSELECTED_BRUSH_ALPHA = 0.35f;

    private View colorSelector;
    private LinearLayout brushSizeSelector;
    private final ImageView[] brushSizeViews = new ImageView[BRUSH_SIZES.length];

    private ImageButton openButton;
    private BrushSizeCallback brushSizeCallback;
    private DrawingSettingsPanelCallback callback;

    /**
     * The panel starts open. The first layout with a height turns it closed for the intro.
     */
    private boolean open = true;
    /**
     * The intro has three flags. It can be cut short by an open or close by hand, and the callback
     * may arrive only after the intro has ended; introReported makes sure introAnimationFinished
     * fires once.
     */
    private boolean introStarted;
    private boolean introFinished;
    private boolean introReported;
    private String brushColor = Util.DEFAULT_COLOR;
    private int brushSize = Util.BRUSH_SIZE;

    public DrawingSettingsPanelView(Context context) {
        super(context);
        initView();
    }

    public DrawingSettingsPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.drawing_settings_panel_view_layout, this);
        colorSelector = findViewById(R.id.drawing_panel_recycler_view);
        brushSizeSelector = findViewById(R.id.drawing_brush_size_selector);

        for (int i = 0; i < BRUSH_SIZES.length; i++) {
            final int size = BRUSH_SIZES[i];
            ImageView brushView = new ImageView(getContext());
            brushView.setScaleType(ImageView.ScaleType.CENTER);
            brushView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            brushView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each view keeps its own size from the loop, not the index.
                    selectBrushSize(size);
                }
            });
            brushSizeViews[i] = brushView;
            brushSizeSelector.addView(brushView);
        }
        refreshBrushSizeViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // No height yet means the panel cannot be moved out of view. Returning here keeps the
        // intro for the first real layout.
        if (h <= 0) {
            return;
        }

        if (!introStarted) {
            // Intro: start closed, then slide open.
            introStarted = true;
            open = false;
            // open is set to false first so moveTo shows the up arrow on the open button.
            moveTo(h, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An open or close by hand within INTRO_DELAY has already finished the intro,
                    // and this delayed slide must not undo it.
                    if (!introFinished) {
                        open = true;
                        moveTo(0, true);
                    }
                }
            }, INTRO_DELAY);
        } else if (!open) {
            // A closed panel stays just out of view when its height changes.
            moveTo(h, false);
        }
    }

    private void moveTo(float translationY, boolean animated) {
        // Cancelling drops the end action of a slide that is still running. That is why callers
        // run finishIntro themselves before they move the panel.
        animate().cancel();
        if (openButton != null) {
            openButton.animate().cancel();
            // The arrow follows open as it is now, so callers set open before they call this.
            openButton.setImageResource(open ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        }

        if (!animated) {
            setTranslationY(translationY);
            if (openButton != null) {
                openButton.setTranslationY(translationY);
            }
            return;
        }

        // This is captured when the slide starts. Only a slide begun during the intro ends it,
        // even if the flag changes meanwhile.
        final boolean intro = !introFinished;
        // The listener is cleared because the animator is shared with any listener set elsewhere.
        animate().translationY(translationY).setDuration(ANIMATION_DURATION).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (intro) {
                            finishIntro();
                        }
                    }
                }).start();
        if (openButton != null) {
            openButton.animate().translationY(translationY).setDuration(ANIMATION_DURATION).setListener(null).start();
        }
    }

    /**
     * Marks the intro as done (also when the panel is moved by hand before it ended) and tells the
     * callback once.
     */
    private void finishIntro() {
        introStarted = true;
        introFinished = true;
        if (callback != null && !introReported) {
            introReported = true;
            callback.introAnimationFinished();
        }
    }

    public void openCloseDrawer() {
        if (open) {
            closingDrawingPanelAnimation();
        } else {
            openingDrawingPanelAnimation();
        }
    }

    public void openingDrawingPanelAnimation() {
        // A move by hand counts as the end of the intro. It is reported here because the intro's
        // end action will be cancelled.
        finishIntro();
        // If the panel is open but still sliding in, it slides to 0 again and
        // drawingSettingsOpened still fires.
        if (open && getTranslationY() == 0) {
            return;
        }
        open = true;
        moveTo(0, true);
        if (callback != null) {
            callback.drawingSettingsOpened();
        }
    }

    public void closingDrawingPanelAnimation() {
        finishIntro();
        if (!open) {
            return;
        }
        open = false;
        // The panel closes by its full height, and onSizeChanged keeps it there if the height
        // changes.
        moveTo(getHeight(), true);
        if (callback != null) {
            callback.drawingSettingsClosed();
        }
    }

    /**
     * The button that opens and closes the panel (its click is set by the board); it follows the
     * panel and shows an arrow pointing where the panel will go.
     */
    public void setOpenButton(ImageButton openButton) {
        this.openButton = openButton;
        if (openButton != null) {
            openButton.setTranslationY(getTranslationY());
            openButton.setImageResource(open ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        }
    }

    public void setCallback(DrawingSettingsPanelCallback callback) {
        this.callback = callback;
        // A callback set after the intro has ended is told at once, and only once.
        if (introFinished && !introReported && callback != null) {
            introReported = true;
            callback.introAnimationFinished();
        }
    }

    public void setBrushSizeCallback(BrushSizeCallback brushSizeCallback) {
        this.brushSizeCallback = brushSizeCallback;
    }

    /**
     * The brush size choice is drawn in the brush colour, a hex string such as "#FF0000".
     */
    public void setBrushColor(String hexColor) {
        this.brushColor = hexColor;
        refreshBrushSizeViews();
    }

    private void selectBrushSize(int size) {
        brushSize = size;
        refreshBrushSizeViews();
        if (brushSizeCallback != null) {
            brushSizeCallback.onBrushSizeChanged(size);
        }
    }

    private void refreshBrushSizeViews() {
        for (int i = 0; i < BRUSH_SIZES.length; i++) {
            // The dot is at least 1 pixel wide, even if the dp value rounds to 0 pixels.
            int diameter = Math.max(UtilUi.dpToPixel(getContext(), BRUSH_SIZES[i]), 1);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read. Every
            // dot is rebuilt on each change of colour or size.
            dot.setColor(Color.parseColor(brushColor));
            dot.setSize(diameter, diameter);
            brushSizeViews[i].setImageDrawable(dot);
            // The chosen size is matched by value. A size that is not in BRUSH_SIZES leaves every
            // dot dimmed.
            brushSizeViews[i].setAlpha(BRUSH_SIZES[i] == brushSize ? 1f : UNSELECTED_BRUSH_ALPHA);
        }
    }

    public void showBrushColorSelector() {
        colorSelector.setVisibility(VISIBLE);
    }

    public void hideBrushColorSelector() {
        colorSelector.setVisibility(GONE);
    }

    public void showBrushSizeSelector() {
        brushSizeSelector.setVisibility(VISIBLE);
    }

    public void hideBrushSizeSelector() {
        brushSizeSelector.setVisibility(GONE);
    }
}

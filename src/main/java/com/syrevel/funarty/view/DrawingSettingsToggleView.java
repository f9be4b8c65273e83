/*
 * Builds a two-button tab strip from a layout: a colour tab that shows an outlined oval in the
 * brush colour, and a size tab. A click on either tab sets that button to full opacity and the
 * other to 0.4, then notifies the registered ToggleStateChange, if there is one. Apart from the
 * buttons' alpha, the view keeps no record of which tab is chosen. Both constructors run the same
 * setup, which starts with the colour tab chosen and painted with Util.DEFAULT_COLOR.
 * setSelectedColor can be called at any time after construction to repaint the dot.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilUi;

/**
 * The two tabs at the top of the drawing settings panel: the brush colour (a dot of the chosen
 * colour) and the brush size. The chosen tab is shown at full opacity and reported to the
 * callback, which switches the panel's selector.
 */
public class DrawingSettingsToggleView extends LinearLayout {

    /**
     * Each method is called once per click, after the alpha change, even if that tab was already
     * the chosen one.
     */
    public interface ToggleStateChange {
        void onToggleBrushColor();

        void onToggleBrushSize();
    }

    private static final float UNSELECTED_ALPHA = 0.4f;

    private ImageButton colorButton;
    private ImageButton sizeButton;
    private ToggleStateChange toggleStateCallback;

    public DrawingSettingsToggleView(Context context) {
        super(context);
        initView();
    }

    public DrawingSettingsToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly to it. The
     * findViewById lookups must therefore come after the inflate, and setSelectedColor needs
     * colorButton set, so the order of these steps matters.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.drawing_settings_toggle_view_layout, this);
        colorButton = findViewById(R.id.drawing_settings_toggle_color_button);
        sizeButton = findViewById(R.id.drawing_settings_toggle_size_button);

        // Sets the starting state without any callback, since none can be registered yet while the
        // constructor runs.
        setSelectedColor(Util.DEFAULT_COLOR);
        showSelectedTab(true);

        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedTab(true);
                // The callback is optional; with none set, a click still moves the highlight.
                if (toggleStateCallback != null) {
                    toggleStateCallback.onToggleBrushColor();
                }
            }
        });
        sizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedTab(false);
                if (toggleStateCallback != null) {
                    toggleStateCallback.onToggleBrushSize();
                }
            }
        });
    }

    /**
     * true highlights the colour tab and false the size tab; afterwards exactly one of the two
     * buttons is at full opacity.
     */
    private void showSelectedTab(boolean colorTab) {
        colorButton.setAlpha(colorTab ? 1f : UNSELECTED_ALPHA);
        sizeButton.setAlpha(colorTab ? UNSELECTED_ALPHA : 1f);
    }

    /**
     * Paints the colour tab with the brush colour, a hex string such as "#FF0000".
     */
    public void setSelectedColor(String hexColor) {
        // Each call makes a new drawable. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, and in that case the previous image stays.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor(hexColor));
        // Gives the dot a 2 dp outline in darker_gray, converted to pixels before it is passed to
        // setStroke.
        dot.setStroke(UtilUi.dpToPixel(getContext(), 2), ContextCompat.getColor(getContext(), R.color.darker_gray));
        colorButton.setImageDrawable(dot);
    }

    /**
     * Replaces any earlier callback; passing null stops the notifications.
     */
    public void setToggleStateCallback(ToggleStateChange toggleStateCallback) {
        this.toggleStateCallback = toggleStateCallback;
    }
}

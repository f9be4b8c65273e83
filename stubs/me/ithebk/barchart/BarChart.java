// Stand-in for me.ithebk.barchart.BarChart (ithebk BarChart): a vertical bar chart view, one bar
// per BarChartModel with its height scaled to the max value and its text above it; a tapped bar
// is reported to the OnBarClickListener. Views are built in code.
package me.ithebk.barchart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends LinearLayout {
    public interface OnBarClickListener {
        void onBarClick(BarChartModel barChartModel);
    }

    private final List<BarChartModel> bars = new ArrayList<>();
    private int barMaxValue;
    private int barDimension;
    private OnBarClickListener onBarClickListener;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBarMaxValue(int barMaxValue) {
        this.barMaxValue = barMaxValue;
        rebuild();
    }

    public void addBar(BarChartModel barChartModel) {
        bars.add(barChartModel);
        rebuild();
    }

    /** Width of each bar in pixels; the space left over is shared evenly between the bars. */
    public void setBarDimension(int barDimension) {
        this.barDimension = barDimension;
        rebuild();
    }

    public void setOnBarClickListener(OnBarClickListener onBarClickListener) {
        this.onBarClickListener = onBarClickListener;
    }

    /**
     * Without an exact size from the layout the chart takes all the width it may have (the bars
     * share what is left evenly) and is 200dp tall (or less if it must be).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    getResources().getDisplayMetrics());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void rebuild() {
        removeAllViews();
        addView(new View(getContext()), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        for (BarChartModel bar : bars) {
            addView(column(bar), barDimension > 0
                    ? new LayoutParams(barDimension, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            addView(new View(getContext()), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Empty space, the text, then the bar; the bar gets value/max of the height below the text. */
    private View column(final BarChartModel bar) {
        int value = Math.max(bar.getBarValue(), 0);
        int max = Math.max(barMaxValue, value);

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);

        column.addView(new View(getContext()), new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, max - value));

        TextView text = new TextView(getContext());
        text.setText(bar.getBarText());
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine(true);
        column.addView(text, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View fill = new View(getContext());
        fill.setBackgroundColor(bar.getBarColor());
        column.addView(fill, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, value));

        column.setOnClickListener(v -> {
            if (onBarClickListener != null) {
                onBarClickListener.onBarClick(bar);
            }
        });
        return column;
    }
}

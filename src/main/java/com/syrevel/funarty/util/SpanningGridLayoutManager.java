/*
 * Resizes each item along the scroll axis to the available length divided by the number of lines.
 * Every params factory and checkLayoutParams pass through span, so new and reused params get the
 * same size.
 */
package com.syrevel.funarty.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose items share the whole length of the list, so that every item shows without
 * scrolling.
 */
public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return span(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return span(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return span(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Params that are already attached are resized here too, so items follow a change in item
        // count or list size.
        span(lp);
        return super.checkLayoutParams(lp);
    }

    private RecyclerView.LayoutParams span(RecyclerView.LayoutParams layoutParams) {
        // For example, 7 items in 3 spans make 3 lines, and a vertical list 900 pixels high
        // without padding gives each item a height of 300.
        int lines = (int) Math.ceil(getItemCount() / (double) getSpanCount());
        // With no items there are no lines, and the params are returned unchanged instead of
        // dividing by zero.
        if (lines == 0) {
            return layoutParams;
        }
        // In a horizontal grid the lines are columns, so width is split instead of height.
        if (getOrientation() == HORIZONTAL) {
            layoutParams.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / lines;
        } else {
            layoutParams.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / lines;
        }
        return layoutParams;
    }
}

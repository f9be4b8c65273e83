package com.syrevel.funarty.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;

/**
 * One entry of the drawing colour list: a single image that shows the colour, selected or not.
 */
public class DrawingSelectionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.drawing_main_item)
    public ImageView drawingMainItem;

    public DrawingSelectionViewHolder(View itemView) {
        super(itemView);
        // ButterKnife fails at bind time if the item layout lacks drawing_main_item.
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Backs a RecyclerView palette of drawing colors, one cell per color string, and reports the
 * picked color to a DrawingColorSelectedCallback. The constructor fills the list once from color
 * resources, adding 30 extra colors when isSuperDrawing is set, and the list does not change
 * afterwards, so positions stay stable. selectedPosition is the one piece of shared state: binding
 * reads it to choose the selected or unselected drawable, and a click writes it, fires the
 * callback and rebinds every cell so the old selection loses its marker. In super mode the cells
 * are also drawn at half width.
 */
package com.syrevel.funarty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.DrawingColorSelectedCallback;
import com.syrevel.funarty.holder.DrawingSelectionViewHolder;
import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.List;

public class ColorSelectionRecyclerAdapter extends RecyclerView.Adapter<DrawingSelectionViewHolder> {

    private Context context;

    /**
     * Colors kept as the strings UtilUi.getHexFromColor returns; binding turns each back into an
     * int with Color.parseColor, so every entry has to be a string that method accepts, or it
     * throws IllegalArgumentException.
     */
    private List<String> availableColors;
    /**
     * Starts at 0, so the first color (black) is drawn as selected before any click, though the
     * callback is not fired until the user taps a cell.
     */
    private int selectedPosition = 0;
    private DrawingColorSelectedCallback selectedCallback;

    /**
     * Set once at construction; it decides both the palette size (21 or 51 colors) and the cell
     * width.
     */
    private boolean isSuperDrawing;

    public ColorSelectionRecyclerAdapter(Context context, DrawingColorSelectedCallback callback, boolean isSuperDrawing) {
        this.context = context;
        this.availableColors = new ArrayList<>();
        this.selectedCallback = callback;
        this.isSuperDrawing = isSuperDrawing;
        // Runs after context and isSuperDrawing are assigned, since it reads both.
        addAvailableColors();
    }

    @NonNull
    @Override
    public DrawingSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createColorSelectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawingSelectionViewHolder holder, final int position) {
        populateColorSelectionViewHolder(holder, position);

        // The listener captures the position it was bound with; this matches the cell's data
        // because the color list is fixed after construction and every selection change rebinds
        // all cells.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (selectedPosition >= 0) {
                    selectedCallback.onDrawingColorSelected(availableColors.get(selectedPosition));
                    // Rebinds every cell rather than just the old and new ones, so the previous
                    // cell swaps back to the unselected drawable and the new one gets the selected
                    // layers.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the palette in a fixed order: black, white, then 19 named drawing colors, for 21
     * entries; in super mode the 30 extra colors follow, for 51. Positions in this order are what
     * selectedPosition and the callback refer to.
     */
    private void addAvailableColors() {
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, android.R.color.black)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, android.R.color.white)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_red)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_pink)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_purple)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_deep_purple)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_indigo)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_blue)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_light_blue)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_cyan)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_teal)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_green)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_light_green)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_lime)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_yellow)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_amber)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_orange)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_deep_orange)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_brown)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_grey)));
        availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.drawing_blue_grey)));

        // The only branch that changes the list length, which getItemCount returns directly.
        if (isSuperDrawing) {
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_1)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_2)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_3)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_4)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_5)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_6)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_7)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_8)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_9)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_10)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_11)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_12)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_13)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_14)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_15)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_16)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_17)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_18)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_19)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_20)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_21)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_22)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_23)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_24)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_25)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_26)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_27)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_28)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_29)));
            availableColors.add(UtilUi.getHexFromColor(ContextCompat.getColor(context, R.color.extra_drawing_color_30)));
        }
    }

    @Override
    public int getItemCount() {
        return availableColors.size();
    }

    /**
     * Each cell gets an explicit width from a shared dimension so all cells match; the height
     * wraps the content.
     */
    private DrawingSelectionViewHolder createColorSelectionViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawing_selection_item_layout, parent, false);
        // getDimension returns pixels as a float and the cast truncates, e.g. 48.7 becomes 48; in
        // super mode integer division then halves it, so 48 gives 24 and 49 also gives 24.
        int itemWidth = (int)context.getResources().getDimension(R.dimen.color_and_brush_items_width);
        if (isSuperDrawing) {
            itemWidth = itemWidth / 2;
        }
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return new DrawingSelectionViewHolder(itemView);
    }

    /**
     * The selected cell uses a three-layer drawable, the item layer tinted with the color and two
     * selector layers tinted to contrast with it; every other cell uses a single unselected
     * drawable tinted with the color.
     */
    private void populateColorSelectionViewHolder(DrawingSelectionViewHolder holder, int position) {
        if (position == selectedPosition) {
            LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.drawing_color_selected);
            Drawable itemDrawable = layerDrawable.findDrawableByLayerId(R.id.drawing_color_item);
            Drawable selectorDrawable = layerDrawable.findDrawableByLayerId(R.id.drawing_color_selector_item);
            Drawable centralSelectorDrawable = layerDrawable.findDrawableByLayerId(R.id.drawing_color_central_selector_item);
            // item color
            UtilUi.setColorOnDrawable(Color.parseColor(availableColors.get(position)), itemDrawable);
            // selector color
            if (Color.parseColor(availableColors.get(position)) == Color.WHITE) {
                // Only a white item gets black selector layers, so they stay visible against it;
                // every other color, black included, gets white ones.
                UtilUi.setColorOnDrawable(ContextCompat.getColor(context, android.R.color.black), selectorDrawable);
                UtilUi.setColorOnDrawable(ContextCompat.getColor(context, android.R.color.black), centralSelectorDrawable);
            } else {
                UtilUi.setColorOnDrawable(ContextCompat.getColor(context, android.R.color.white), selectorDrawable);
                UtilUi.setColorOnDrawable(ContextCompat.getColor(context, android.R.color.white), centralSelectorDrawable);
            }

            // The whole layer stack is set as the image, so the three tinted layers are drawn
            // together.
            holder.drawingMainItem.setImageDrawable(layerDrawable);
        } else {
            Drawable mainItemBackground = ContextCompat.getDrawable(context, R.drawable.drawing_color_unselected);
            UtilUi.setColorOnDrawable(Color.parseColor(availableColors.get(position)), mainItemBackground);
            holder.drawingMainItem.setImageDrawable(mainItemBackground);
        }
    }

    /**
     * Returns the last clicked index, or 0 if none was clicked yet; it indexes the order built in
     * addAvailableColors.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}

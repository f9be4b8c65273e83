/*
 * Binds the one image view of a drawing-selection row holder into its field when constructed, and
 * sets that field back to null on unbind. Unbind can succeed only once, because it clears the
 * stored target first.
 */
package com.syrevel.funarty.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class DrawingSelectionViewHolder_ViewBinding implements Unbinder {
  private DrawingSelectionViewHolder target;

  public DrawingSelectionViewHolder_ViewBinding(DrawingSelectionViewHolder target, View source) {
    this.target = target;

    // Throws if the source view has no view with this id or the view is not an ImageView, so
    // layout and holder must agree.
    target.drawingMainItem = Utils.findRequiredViewAsType(source, R.id.drawing_main_item, "field 'drawingMainItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawingSelectionViewHolder target = this.target;
    // A second unbind finds no target and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawingMainItem = null;
  }
}

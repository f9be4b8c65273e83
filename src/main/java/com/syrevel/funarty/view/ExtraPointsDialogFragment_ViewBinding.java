/*
 * Connects ExtraPointsDialogFragment's annotated fields and click method to the views of its
 * inflated layout. The constructor finds each required view by id, fails with a message naming the
 * field or method if a view is missing or of the wrong type, and attaches a debouncing listener to
 * the close button that calls dismissButtonClick. unbind reverses this by clearing the fields and
 * the listener, and it can run only once.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class ExtraPointsDialogFragment_ViewBinding implements Unbinder {
  private ExtraPointsDialogFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view7f080136;

  public ExtraPointsDialogFragment_ViewBinding(final ExtraPointsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.extraPointsImage = Utils.findRequiredViewAsType(source, R.id.extra_points_image, "field 'extraPointsImage'", ImageView.class);
    target.extraPointsValueText = Utils.findRequiredViewAsType(source, R.id.extra_points_value_text, "field 'extraPointsValueText'", TextView.class);
    target.extraPointsTextView = Utils.findRequiredViewAsType(source, R.id.extra_points_text_view, "field 'extraPointsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.extra_points_dialog_close_button, "method 'dismissButtonClick'");
    view7f080136 = view;
    // The debouncing listener drops taps that arrive too quickly after the previous one, so a
    // double tap calls dismissButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExtraPointsDialogFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extraPointsImage = null;
    target.extraPointsValueText = null;
    target.extraPointsTextView = null;

    view7f080136.setOnClickListener(null);
    view7f080136 = null;
  }
}

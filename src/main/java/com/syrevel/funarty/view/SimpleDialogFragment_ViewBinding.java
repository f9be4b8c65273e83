/*
 * Looks up the simple dialog's message text, image and close button in the inflated view and
 * stores them in the fragment's fields. unbind clears them again. Each lookup throws if the view
 * is missing or has another type.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class SimpleDialogFragment_ViewBinding implements Unbinder {
  private SimpleDialogFragment target;

  public SimpleDialogFragment_ViewBinding(SimpleDialogFragment target, View source) {
    this.target = target;

    target.dialogMessageTextView = Utils.findRequiredViewAsType(source, R.id.simple_dialog_fragment_text, "field 'dialogMessageTextView'", TextView.class);
    target.dialogImageView = Utils.findRequiredViewAsType(source, R.id.simple_dialog_fragment_image, "field 'dialogImageView'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.simple_dialog_close_button, "field 'closeButton'", FunartyButton.class);
  }

  @Override
  public void unbind() {
    SimpleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call fail at the check above.
    this.target = null;

    target.dialogMessageTextView = null;
    target.dialogImageView = null;
    target.closeButton = null;
  }
}

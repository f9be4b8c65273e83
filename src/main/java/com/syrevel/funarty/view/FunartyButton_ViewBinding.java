/*
 * Fills FunartyButton's two view fields by id lookups in a source view, which defaults to the
 * button itself. findRequiredViewAsType fails if an id is missing or of the wrong type. unbind
 * clears the fields, and a second unbind throws because the target has already been set to null.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class FunartyButton_ViewBinding implements Unbinder {
  private FunartyButton target;

  public FunartyButton_ViewBinding(FunartyButton target) {
    this(target, target);
  }

  public FunartyButton_ViewBinding(FunartyButton target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.funarty_button_image_view, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.funarty_button_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FunartyButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}

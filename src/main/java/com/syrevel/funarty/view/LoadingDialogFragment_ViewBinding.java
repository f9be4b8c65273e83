/*
 * Looks up the two LoadingDialogFragment views by ID and assigns them to its fields, failing if
 * either is missing or of the wrong type; unbind clears them again.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
  private LoadingDialogFragment target;

  public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_icons_view, "field 'loadingView'", LoadingView.class);
    target.waitingForTextView = Utils.findRequiredViewAsType(source, R.id.waiting_for_text_view, "field 'waitingForTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingDialogFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.waitingForTextView = null;
  }
}

/*
 * ButterKnife binding for TickerView. The constructor finds the counter text and outer ring by id
 * in the source view and stores them in the target's fields; unbind sets them back to null.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class TickerView_ViewBinding implements Unbinder {
  private TickerView target;

  public TickerView_ViewBinding(TickerView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public TickerView_ViewBinding(TickerView target, View source) {
    this.target = target;
    
    target.secondsCounterTextView = Utils.findRequiredViewAsType(source, R.id.secondsCounterTextView, "field 'secondsCounterTextView'", TextView.class);
    target.outerCircleImageView = Utils.findRequiredViewAsType(source, R.id.outerCircleImageView, "field 'outerCircleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TickerView target = this.target;
    // A second unbind throws, since the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.secondsCounterTextView = null;
    target.outerCircleImageView = null;
  }
}

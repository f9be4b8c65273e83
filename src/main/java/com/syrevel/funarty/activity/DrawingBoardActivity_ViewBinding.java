/*
 * Connects the sync_game_button view of a DrawingBoardActivity to its syncGameButtonClick method,
 * and takes that link down again on unbind. The one-argument constructor searches the activity's
 * window decor view for the button. unbind may be called only once, because a second call finds
 * the target already cleared and throws.
 */
package com.syrevel.funarty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class DrawingBoardActivity_ViewBinding implements Unbinder {
  private DrawingBoardActivity target;

  private View syncGameButtonView;

  public DrawingBoardActivity_ViewBinding(DrawingBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawingBoardActivity_ViewBinding(final DrawingBoardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sync_game_button, "method 'syncGameButtonClick'");
    syncGameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.syncGameButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener holds the activity through the captured target, so it must be cleared here or
    // the button would keep the activity alive.
    syncGameButtonView.setOnClickListener(null);
    syncGameButtonView = null;
  }
}

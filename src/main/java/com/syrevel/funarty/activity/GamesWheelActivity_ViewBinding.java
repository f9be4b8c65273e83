/*
 * Finds the games wheel and the transition holder of a GamesWheelActivity by id, writes them into
 * its fields, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must be set first. A missing id or a wrong view type makes the lookup
 * fail, and a second unbind throws IllegalStateException.
 */
package com.syrevel.funarty.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;
import com.syrevel.funarty.view.GamesWheel;

public class GamesWheelActivity_ViewBinding implements Unbinder {
  private GamesWheelActivity target;

  public GamesWheelActivity_ViewBinding(GamesWheelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GamesWheelActivity_ViewBinding(GamesWheelActivity target, View source) {
    this.target = target;

    target.mGamesWheel = Utils.findRequiredViewAsType(source, R.id.games_wheel, "field 'mGamesWheel'", GamesWheel.class);
    target.mWheelGameTransitionViewHolder = Utils.findRequiredViewAsType(source, R.id.wheel_game_transition_view_holder, "field 'mWheelGameTransitionViewHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GamesWheelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGamesWheel = null;
    target.mWheelGameTransitionViewHolder = null;
  }
}

/*
 * ButterKnife binding for WelcomeView. The constructor finds the four boards and the logo by id in
 * the source view and stores them in the target's fields; unbind clears all five and can run only
 * once.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class WelcomeView_ViewBinding implements Unbinder {
  private WelcomeView target;

  public WelcomeView_ViewBinding(WelcomeView target) {
    // Searches the target itself.
    this(target, target);
  }

  public WelcomeView_ViewBinding(WelcomeView target, View source) {
    this.target = target;
    
    // A missing id ends the lookup with an exception that names the field.
    target.mMamemimomuBoard = Utils.findRequiredViewAsType(source, R.id.mamemimomu_welcome_board, "field 'mMamemimomuBoard'", ImageView.class);
    target.mDarkRoomBoard = Utils.findRequiredViewAsType(source, R.id.dark_room_welcome_board, "field 'mDarkRoomBoard'", ImageView.class);
    target.mArtyBoard = Utils.findRequiredViewAsType(source, R.id.arty_welcome_board, "field 'mArtyBoard'", ImageView.class);
    target.mGuessWhatBoard = Utils.findRequiredViewAsType(source, R.id.guess_what_welcome_board, "field 'mGuessWhatBoard'", ImageView.class);
    target.mFunLogoName = Utils.findRequiredViewAsType(source, R.id.fun_logo_name, "field 'mFunLogoName'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeView target = this.target;
    // A repeat call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mMamemimomuBoard = null;
    target.mDarkRoomBoard = null;
    target.mArtyBoard = null;
    target.mGuessWhatBoard = null;
    target.mFunLogoName = null;
  }
}

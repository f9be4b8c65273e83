/*
 * ButterKnife binding for WelcomeCoachMarkIconsView. The constructor looks up the four icons by id
 * in the source view and assigns them to the target's fields; unbind releases them.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class WelcomeCoachMarkIconsView_ViewBinding implements Unbinder {
  private WelcomeCoachMarkIconsView target;

  public WelcomeCoachMarkIconsView_ViewBinding(WelcomeCoachMarkIconsView target) {
    // The target is its own source and is searched for all four ids.
    this(target, target);
  }

  public WelcomeCoachMarkIconsView_ViewBinding(WelcomeCoachMarkIconsView target, View source) {
    this.target = target;
    
    // Ends with an exception that names the field if the id is not found.
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.welcome_coach_mark_image_one, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.welcome_coach_mark_image_two, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.welcome_coach_mark_image_three, "field 'imageViewThree'", ImageView.class);
    target.imageViewFour = Utils.findRequiredViewAsType(source, R.id.welcome_coach_mark_image_four, "field 'imageViewFour'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeCoachMarkIconsView target = this.target;
    // A second call throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewFour = null;
  }
}

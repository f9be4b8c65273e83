/*
 * Connects a TrophyActivity to its layout. The constructor finds seven required views by id, casts
 * each to the activity's field type and stores it. Debounced clicks on the trophy button go to
 * clickedTrophyButton. unbind nulls the fields and detaches the listener, and it throws if the
 * binding was already cleared.
 */
package com.syrevel.funarty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;
import com.syrevel.funarty.view.CircularRelativeLayout;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.TrophyView;

public class TrophyActivity_ViewBinding implements Unbinder {
  private TrophyActivity target;

  private View activityTrophyButtonView;

  @UiThread
  public TrophyActivity_ViewBinding(TrophyActivity target) {
    // Searches from the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrophyActivity_ViewBinding(final TrophyActivity target, View source) {
    this.target = target;

    View view;
    target.avatarParentView = Utils.findRequiredViewAsType(source, R.id.team_avatar_image_parent_view, "field 'avatarParentView'", CircularRelativeLayout.class);
    target.trophyView = Utils.findRequiredViewAsType(source, R.id.trophy_view, "field 'trophyView'", TrophyView.class);
    target.cheerTextView = Utils.findRequiredViewAsType(source, R.id.cheer_message_text_view, "field 'cheerTextView'", TextView.class);
    target.winningTeamAvatarImage = Utils.findRequiredViewAsType(source, R.id.winning_team_avatar_image, "field 'winningTeamAvatarImage'", ImageView.class);
    target.winningTeamName = Utils.findRequiredViewAsType(source, R.id.winning_team_name_text, "field 'winningTeamName'", TextView.class);
    // Found once as a plain View so the same view serves both the field and the listener. castView
    // then throws if it is not a FunartyButton.
    view = Utils.findRequiredView(source, R.id.activity_trophy_button, "field 'funartyButton' and method 'clickedTrophyButton'");
    target.funartyButton = Utils.castView(view, R.id.activity_trophy_button, "field 'funartyButton'", FunartyButton.class);
    // Kept here because unbind nulls the activity's field before detaching the listener.
    activityTrophyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedTrophyButton();
      }
    });
    target.winningTeamViewHolder = Utils.findRequiredViewAsType(source, R.id.winning_team_view_holder, "field 'winningTeamViewHolder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrophyActivity target = this.target;
    // Throws on a second call, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarParentView = null;
    target.trophyView = null;
    target.cheerTextView = null;
    target.winningTeamAvatarImage = null;
    target.winningTeamName = null;
    target.funartyButton = null;
    target.winningTeamViewHolder = null;

    // Detaching drops the view's hold on the anonymous listener, which captures the activity.
    activityTrophyButtonView.setOnClickListener(null);
    activityTrophyButtonView = null;
  }
}

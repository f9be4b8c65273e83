/*
 * Wires the steal-points dialog's views into the fragment: both mode panels and their titles, the
 * team list, and the losing team's avatar and name. It also attaches a click handler that calls
 * closeButtonClicked. All seven views are required, so the layout must contain every one of them,
 * even though only one panel is shown at a time. unbind nulls the fields, detaches the listener
 * and throws if called twice.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class StealPointsDialogFragment_ViewBinding implements Unbinder {
  private StealPointsDialogFragment target;

  /**
   * Holds the close button only so unbind can remove its listener.
   */
  private View view7f0802c4;

  public StealPointsDialogFragment_ViewBinding(final StealPointsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.chooseTeamView = Utils.findRequiredViewAsType(source, R.id.steal_points_choose_team_parent, "field 'chooseTeamView'", RelativeLayout.class);
    target.chooseTeamPointsTitle = Utils.findRequiredViewAsType(source, R.id.steal_points_choose_team_title, "field 'chooseTeamPointsTitle'", TextView.class);
    target.stealPointsTitle = Utils.findRequiredViewAsType(source, R.id.steal_points_title, "field 'stealPointsTitle'", TextView.class);
    target.stealPointsView = Utils.findRequiredViewAsType(source, R.id.steal_points_parent, "field 'stealPointsView'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.steal_points_teams_list_view, "field 'listView'", ListView.class);
    target.teamAvatarImage = Utils.findRequiredViewAsType(source, R.id.team_avatar_image, "field 'teamAvatarImage'", ImageView.class);
    target.teamNameText = Utils.findRequiredViewAsType(source, R.id.team_name_text, "field 'teamNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.steal_points_close_button, "method 'closeButtonClicked'");
    view7f0802c4 = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so a burst of
    // taps calls closeButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StealPointsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTeamView = null;
    target.chooseTeamPointsTitle = null;
    target.stealPointsTitle = null;
    target.stealPointsView = null;
    target.listView = null;
    target.teamAvatarImage = null;
    target.teamNameText = null;

    // Removing the listener drops the button's reference to the fragment, which the anonymous
    // listener holds through target.
    view7f0802c4.setOnClickListener(null);
    view7f0802c4 = null;
  }
}

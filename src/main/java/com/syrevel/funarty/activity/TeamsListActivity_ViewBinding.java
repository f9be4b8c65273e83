/*
 * Wires a TeamsListActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call
 * startGameButtonTap and dismissCoachmark. unbind reverses this: it nulls the activity's fields
 * and detaches both listeners. It may run only once per binding, because it clears the stored
 * target. The two button views are kept in this object so unbind can still reach them after the
 * activity's fields are cleared.
 */
package com.syrevel.funarty.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class TeamsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as spent.
   */
  private TeamsListActivity target;

  private View startGameButtonView;

  private View dismissCoachmarkButtonView;

  @UiThread
  public TeamsListActivity_ViewBinding(TeamsListActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsListActivity_ViewBinding(final TeamsListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent. The AsType form also throws if the view
    // is of another class, and the quoted description names the field in that error.
    target.adParentView = Utils.findRequiredViewAsType(source, R.id.ad_banner_parent_view, "field 'adParentView'", RelativeLayout.class);
    target.readyTeamsCoachmark = Utils.findRequiredViewAsType(source, R.id.ready_teams_coachmark, "field 'readyTeamsCoachmark'", RelativeLayout.class);
    target.readyTeamsTitle = Utils.findRequiredViewAsType(source, R.id.ready_teams_title, "field 'readyTeamsTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_teams_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mReadyTeamsListView = Utils.findRequiredViewAsType(source, R.id.ready_teams_list_view, "field 'mReadyTeamsListView'", ListView.class);
    // The start button is both a field and a click target, so one lookup feeds both and its view
    // is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ready_teams_start_game_button, "field 'startGameButton' and method 'startGameButtonTap'");
    target.startGameButton = view;
    startGameButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has reset it
    // after the previous click, so a rapid double tap calls startGameButtonTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGameButtonTap();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.waiting_teams_progress_bar, "field 'progressBar'", ProgressBar.class);
    // Bound as a plain View with no type check, unlike its neighbours.
    target.readyTeamsHelpTextView = Utils.findRequiredView(source, R.id.ready_teams_help_text, "field 'readyTeamsHelpTextView'");
    target.readyTeamsParentView = Utils.findRequiredViewAsType(source, R.id.ready_teams_list_parent_view, "field 'readyTeamsParentView'", RelativeLayout.class);
    target.rolledDiceDesc = Utils.findRequiredViewAsType(source, R.id.rolled_dice_desc, "field 'rolledDiceDesc'", TextView.class);
    target.readyTeamsCoachmarkTitle = Utils.findRequiredViewAsType(source, R.id.ready_teams_coachmark_title, "field 'readyTeamsCoachmarkTitle'", TextView.class);
    // The coachmark button has no field on the activity and only its listener is bound, so the
    // reference kept here is the only way unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ready_teams_coachmark_button, "method 'dismissCoachmark'");
    dismissCoachmarkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissCoachmark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsListActivity target = this.target;
    // A second unbind fails here instead of reaching the button views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adParentView = null;
    target.readyTeamsCoachmark = null;
    target.readyTeamsTitle = null;
    target.swipeRefreshLayout = null;
    target.mReadyTeamsListView = null;
    target.startGameButton = null;
    target.progressBar = null;
    target.readyTeamsHelpTextView = null;
    target.readyTeamsParentView = null;
    target.rolledDiceDesc = null;
    target.readyTeamsCoachmarkTitle = null;

    // Detaching drops the views' hold on the anonymous listeners, which capture the activity.
    startGameButtonView.setOnClickListener(null);
    startGameButtonView = null;
    dismissCoachmarkButtonView.setOnClickListener(null);
    dismissCoachmarkButtonView = null;
  }
}

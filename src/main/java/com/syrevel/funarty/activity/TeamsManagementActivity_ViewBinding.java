/*
 * Connects a TeamsManagementActivity to its layout. The constructor finds the ad holder, list view
 * and toolbar by id and stores them in the activity. Debounced clicks on the floating add button
 * go to addTeamButton. unbind nulls those fields and detaches the listener, and it throws if
 * called twice.
 */
package com.syrevel.funarty.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class TeamsManagementActivity_ViewBinding implements Unbinder {
  private TeamsManagementActivity target;

  private View addTeamButtonView;

  @UiThread
  public TeamsManagementActivity_ViewBinding(TeamsManagementActivity target) {
    // Searches from the window's decor view, which holds the layout set in onCreate, so binding
    // must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsManagementActivity_ViewBinding(final TeamsManagementActivity target, View source) {
    this.target = target;

    View view;
    target.adViewHolder = Utils.findRequiredViewAsType(source, R.id.activity_nav_ad_view_holder, "field 'adViewHolder'", RelativeLayout.class);
    target.teamsListView = Utils.findRequiredViewAsType(source, R.id.teams_list_view, "field 'teamsListView'", ListView.class);
    target.managementToolbar = Utils.findRequiredViewAsType(source, R.id.teams_management_toolbar, "field 'managementToolbar'", Toolbar.class);
    // The add button is bound for its click only, and the activity keeps no field for it, so this
    // object holds the reference unbind needs.
    view = Utils.findRequiredView(source, R.id.add_team_floating_action_button, "method 'addTeamButton'");
    addTeamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeamButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsManagementActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewHolder = null;
    target.teamsListView = null;
    target.managementToolbar = null;

    addTeamButtonView.setOnClickListener(null);
    addTeamButtonView = null;
  }
}

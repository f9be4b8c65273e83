/*
 * Connects a ConnectivityDialogFragment to its inflated layout with ButterKnife. The constructor
 * looks up the continue button, the team members list and the team avatar, name and holder views,
 * stores them in the fragment's fields, and sends continue button clicks to tappedContinueButton.
 * unbind undoes this exactly once: it nulls the fields and removes the click listener.
 */
package com.syrevel.funarty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;
import com.syrevel.funarty.view.FunartyButton;

public class ConnectivityDialogFragment_ViewBinding implements Unbinder {
  private ConnectivityDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the continue button.
   */
  private View view7f0800cd;

  public ConnectivityDialogFragment_ViewBinding(final ConnectivityDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id, so a layout mismatch shows up at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.connectivity_status_continue_button, "field 'closeButton' and method 'tappedContinueButton'");
    target.closeButton = Utils.castView(view, R.id.connectivity_status_continue_button, "field 'closeButton'", FunartyButton.class);
    view7f0800cd = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled, so a quick double tap calls tappedContinueButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tappedContinueButton();
      }
    });
    target.teamMembersRecyclerView = Utils.findRequiredViewAsType(source, R.id.connectivity_status_team_members_list, "field 'teamMembersRecyclerView'", RecyclerView.class);
    target.teamAvatar = Utils.findRequiredViewAsType(source, R.id.team_avatar_image, "field 'teamAvatar'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name_text, "field 'teamName'", TextView.class);
    target.teamViewHolder = Utils.findRequiredViewAsType(source, R.id.connectivity_team_view_holder, "field 'teamViewHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConnectivityDialogFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.teamMembersRecyclerView = null;
    target.teamAvatar = null;
    target.teamName = null;
    target.teamViewHolder = null;

    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
  }
}

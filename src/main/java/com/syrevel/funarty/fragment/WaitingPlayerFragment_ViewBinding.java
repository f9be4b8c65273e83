/*
 * Looks up five required views in the fragment's layout by resource id and stores them in the
 * fragment's fields, failing on any view that is missing or of the wrong class; unbind later
 * clears those fields and the stored target.
 */
package com.syrevel.funarty.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;
import com.syrevel.funarty.view.TickerView;

public class WaitingPlayerFragment_ViewBinding implements Unbinder {
  private WaitingPlayerFragment target;

  public WaitingPlayerFragment_ViewBinding(WaitingPlayerFragment target, View source) {
    this.target = target;

    target.extraTopMargin = Utils.findRequiredView(source, R.id.extra_top_margin, "field 'extraTopMargin'");
    target.rootView = Utils.findRequiredView(source, R.id.turn_device_root_view, "field 'rootView'");
    // findRequiredViewAsType also casts, so a layout entry of another class fails here rather than
    // at first use.
    target.selectedTeamMemberView = Utils.findRequiredViewAsType(source, R.id.in_game_player_avatar, "field 'selectedTeamMemberView'", RelativeLayout.class);
    target.pleaseTurnDeviceTextView = Utils.findRequiredViewAsType(source, R.id.turn_device_prompt_title_text, "field 'pleaseTurnDeviceTextView'", TextView.class);
    target.turnDevicePromptTickerView = Utils.findRequiredViewAsType(source, R.id.turn_device_prompt_ticker, "field 'turnDevicePromptTickerView'", TickerView.class);
  }

  @Override
  public void unbind() {
    WaitingPlayerFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extraTopMargin = null;
    target.rootView = null;
    target.selectedTeamMemberView = null;
    target.pleaseTurnDeviceTextView = null;
    target.turnDevicePromptTickerView = null;
  }
}

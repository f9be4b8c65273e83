/*
 * Binds the team member view's picture button, delete button and name text to the view's fields,
 * and clears them on unbind. The view must already hold its inflated children when binding starts.
 * Each lookup throws if its id is absent or the view has another type.
 */
package com.syrevel.funarty.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class TeamMemberView_ViewBinding implements Unbinder {
  private TeamMemberView target;

  /**
   * Uses the view as its own source; this fits a custom view that inflates its children into
   * itself.
   */
  public TeamMemberView_ViewBinding(TeamMemberView target) {
    this(target, target);
  }

  public TeamMemberView_ViewBinding(TeamMemberView target, View source) {
    this.target = target;

    target.teamMemberPictureImageButton = Utils.findRequiredViewAsType(source, R.id.team_member_picture_image_button, "field 'teamMemberPictureImageButton'", ImageButton.class);
    target.teamMemberDeleteImageButton = Utils.findRequiredViewAsType(source, R.id.team_member_delete_image_button, "field 'teamMemberDeleteImageButton'", ImageButton.class);
    target.teamMemberNameText = Utils.findRequiredViewAsType(source, R.id.team_member_name_text_view, "field 'teamMemberNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamMemberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    this.target = null;

    target.teamMemberPictureImageButton = null;
    target.teamMemberDeleteImageButton = null;
    target.teamMemberNameText = null;
  }
}

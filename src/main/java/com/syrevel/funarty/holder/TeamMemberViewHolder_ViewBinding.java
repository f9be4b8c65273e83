/*
 * Looks up four views of a team-member row in the source view and stores them into the holder's
 * fields: a picture button, a profile image, a delete button and a name label. unbind sets all
 * four back to null and drops the holder reference, so the binding is single-use.
 */
package com.syrevel.funarty.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class TeamMemberViewHolder_ViewBinding implements Unbinder {
  private TeamMemberViewHolder target;

  public TeamMemberViewHolder_ViewBinding(TeamMemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different class. The quoted field
    // name goes into that error message.
    target.teamMemberPictureImageButton = Utils.findRequiredViewAsType(source, R.id.team_member_picture_image_button, "field 'teamMemberPictureImageButton'", ImageButton.class);
    target.teamMemberProfileImageView = Utils.findRequiredViewAsType(source, R.id.team_member_picture_image_view, "field 'teamMemberProfileImageView'", ImageView.class);
    target.teamMemberDeleteButton = Utils.findRequiredViewAsType(source, R.id.team_member_delete_image_button, "field 'teamMemberDeleteButton'", ImageButton.class);
    target.teamMemberNameTextView = Utils.findRequiredViewAsType(source, R.id.team_member_name_text_view, "field 'teamMemberNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamMemberViewHolder target = this.target;
    // The check and the null assignment below make a repeated unbind throw rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamMemberPictureImageButton = null;
    target.teamMemberProfileImageView = null;
    target.teamMemberDeleteButton = null;
    target.teamMemberNameTextView = null;
  }
}

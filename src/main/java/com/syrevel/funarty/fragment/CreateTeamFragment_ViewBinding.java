/*
 * Binds CreateTeamFragment to its layout with ButterKnife. The constructor stores the name field,
 * avatar grid and avatar preview in the fragment and sends clicks on the add-members and
 * single-player buttons to goToAddMembersFragment and singlePlayerButtonClick. unbind undoes all
 * of this and may run only once.
 */
package com.syrevel.funarty.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class CreateTeamFragment_ViewBinding implements Unbinder {
  private CreateTeamFragment target;

  /**
   * The two button views are kept only so that unbind can remove their click listeners.
   */
  private View view7f08005b;

  private View view7f08029b;

  public CreateTeamFragment_ViewBinding(final CreateTeamFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and the message
    // names the field.
    target.mTeamNameEditView = Utils.findRequiredViewAsType(source, R.id.team_name_edit_text, "field 'mTeamNameEditView'", EditText.class);
    target.mAvatarGridView = Utils.findRequiredViewAsType(source, R.id.avatar_selection_grid_view, "field 'mAvatarGridView'", GridView.class);
    target.teamCurrentAvatar = Utils.findRequiredViewAsType(source, R.id.ready_team_avatar_image_view, "field 'teamCurrentAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_members_navigation_button, "method 'goToAddMembersFragment'");
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddMembersFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.single_player_navigation_button, "method 'singlePlayerButtonClick'");
    view7f08029b = view;
    // Debouncing drops a repeat tap that comes before the first one settles, so a quick double tap
    // reaches singlePlayerButtonClick, which saves the team, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singlePlayerButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamNameEditView = null;
    target.mAvatarGridView = null;
    target.teamCurrentAvatar = null;

    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f08029b.setOnClickListener(null);
    view7f08029b = null;
  }
}

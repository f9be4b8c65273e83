/*
 * Finds the five views of a GameStartupActivity by id and writes them into its @BindView fields,
 * then nulls them on unbind. The one-argument form searches the activity's decor view, so
 * setContentView must run first, as it does in onCreate. Each lookup fails when its id is missing
 * or the view has another type, and the quoted text names the field.
 */
package com.syrevel.funarty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

public class GameStartupActivity_ViewBinding implements Unbinder {
  private GameStartupActivity target;

  public GameStartupActivity_ViewBinding(GameStartupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameStartupActivity_ViewBinding(GameStartupActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.game_startup_parent_view, "field 'parentView'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.game_prompt_title_text, "field 'titleTextView'", TextView.class);
    target.gameTypeLogoImageView = Utils.findRequiredViewAsType(source, R.id.game_type_logo, "field 'gameTypeLogoImageView'", ImageView.class);
    target.teamMembersRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_members_in_play_list, "field 'teamMembersRecyclerView'", RecyclerView.class);
    target.inGamePlayerProfilePicture = Utils.findRequiredViewAsType(source, R.id.in_game_player_image, "field 'inGamePlayerProfilePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the binding is marked cleared before the views are nulled, and a second
    // unbind throws.
    GameStartupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleTextView = null;
    target.gameTypeLogoImageView = null;
    target.teamMembersRecyclerView = null;
    target.inGamePlayerProfilePicture = null;
  }
}

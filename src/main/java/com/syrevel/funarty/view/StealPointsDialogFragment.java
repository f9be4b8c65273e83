/*
 * Shows the steal-points dialog in one of two modes, chosen when the view is created. If a losing
 * team was set beforehand, it shows that team's avatar, its name and the point amount. Otherwise
 * it lists all teams so the user can pick one, and picking one stores it as the losing team and
 * dismisses the dialog. The caller can then read getLosingTeam and isChoosingTeam after dismissal.
 * setPoints and setLosingTeam must be called before the view is created to affect what is shown.
 */
package com.syrevel.funarty.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.TeamsListAdapter;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.util.UtilUi;

public class StealPointsDialogFragment extends FunartyDialogFragment implements TeamsListAdapter.TeamsListCallback {

  @BindView(R.id.steal_points_choose_team_parent)
  RelativeLayout chooseTeamView;
  @BindView(R.id.steal_points_choose_team_title)
  TextView chooseTeamPointsTitle;
  @BindView(R.id.steal_points_title)
  TextView stealPointsTitle;
  @BindView(R.id.steal_points_parent)
  RelativeLayout stealPointsView;
  @BindView(R.id.steal_points_teams_list_view)
  ListView listView;

  @BindView(R.id.team_avatar_image)
  ImageView teamAvatarImage;
  @BindView(R.id.team_name_text)
  TextView teamNameText;

  TeamsListAdapter teamsListViewAdapter;

  /**
   * May be negative; both titles show the absolute value, so -5 and 5 both display as 5.
   */
  private int points = 0;

  private Team losingTeam;
  /**
   * Set only in onCreateView, so it stays false until the view exists; it records the mode the
   * dialog opened in, even after a team is picked.
   */
  private boolean isChoosingTeam;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_steal_points, container, false);
    ButterKnife.bind(this, view);

    if (losingTeam != null) {
      stealPointsTitle.setText(getString(R.string.steal_points_title, String.valueOf(Math.abs(points))));

      TeamAvatarHandler.setAvatarImage(teamAvatarImage, losingTeam.getTeamAvatar());
      teamNameText.setText(losingTeam.getTeamName());
    } else {
      chooseTeamPointsTitle.setText(getString(R.string.choose_steal_points_team_title, String.valueOf(Math.abs(points))));
      // The adapter gets this fragment as its callback, so a pick arrives in onItemSelected.
      teamsListViewAdapter = new TeamsListAdapter(getActivity(), TeamsHandler.getInstance().getTeamsList(), this);
      teamsListViewAdapter.setListView(listView);
      listView.setAdapter(teamsListViewAdapter);
      listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    isChoosingTeam = losingTeam == null;

    // Exactly one of the two panels is visible, matching the mode chosen above.
    chooseTeamView.setVisibility(losingTeam == null ? View.VISIBLE : View.GONE);
    stealPointsView.setVisibility(losingTeam == null ? View.GONE : View.VISIBLE);

    setLayoutDimensions();

    return view;
  }

  /**
   * A 1080x1920 screen gives 1080/1.3 = 830.77 and 1920/1.8 = 1066.67, truncated to 830x1066
   * pixels. Nothing happens when there is no dialog or window.
   */
  private void setLayoutDimensions() {
    if (getDialog() != null && getDialog().getWindow() != null) {
      DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics(getActivity());

      getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels / 1.3f),
          (int) (displayMetrics.heightPixels / 1.8f));
    }
  }

  @OnClick(R.id.steal_points_close_button)
  public void closeButtonClicked() {
    dismiss();
  }

  public Team getLosingTeam() {
    return losingTeam;
  }

  public void setLosingTeam(Team losingTeam) {
    this.losingTeam = losingTeam;
  }

  public int getPoints() {
    return points;
  }

  public void setPoints(int points) {
    this.points = points;
  }

  public boolean isChoosingTeam() {
    return isChoosingTeam;
  }

  @Override
  public void onItemSelected(int position) {
    // Indexes the TeamsHandler list, the same source the adapter was built from, so the position
    // maps to the team the user tapped.
    losingTeam = TeamsHandler.getInstance().getTeamsList().get(position);

    dismiss();
  }

  @Override
  public void onItemHighlighted() {
  }
}

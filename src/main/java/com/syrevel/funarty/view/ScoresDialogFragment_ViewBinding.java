/*
 * Looks up the scores dialog's bar chart and user list in the inflated layout and stores them in
 * the fragment's fields. It also routes taps on the close button to closeScoresDialog. The
 * constructor needs a fully inflated layout, because each lookup throws if its view is missing or
 * has another type. unbind reverses every step and may run only once.
 */
package com.syrevel.funarty.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevel.funarty.R;

import me.ithebk.barchart.BarChart;

public class ScoresDialogFragment_ViewBinding implements Unbinder {
  private ScoresDialogFragment target;

  /**
   * Kept only so unbind can take the click listener off the close button again.
   */
  private View view7f080275;

  public ScoresDialogFragment_ViewBinding(final ScoresDialogFragment target, View source) {
    this.target = target;

    View view;
    target.scoresBarChart = Utils.findRequiredViewAsType(source, R.id.scores_bar_chart, "field 'scoresBarChart'", BarChart.class);
    target.userScoresRecyclerView = Utils.findRequiredViewAsType(source, R.id.userScoresRecyclerView, "field 'userScoresRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scores_dialog_close_button, "method 'closeScoresDialog'");
    view7f080275 = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so a burst of
    // taps calls closeScoresDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeScoresDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ScoresDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoresBarChart = null;
    target.userScoresRecyclerView = null;

    view7f080275.setOnClickListener(null);
    view7f080275 = null;
  }
}

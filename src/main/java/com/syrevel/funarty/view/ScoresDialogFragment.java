/*
 * Dialog that charts user scores from a map of user ID to score as a bar chart with a two-column
 * legend below. onCreateView binds the views and fills both from the map, looking each ID up in
 * UsersContainer and skipping unknown ones; onResume then sizes the window and divides the chart
 * width among the map's entries. The chart's maximum is the top score plus ten, and each bar's
 * colour comes by position from a fixed list of ten colours.
 */
package com.syrevel.funarty.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.UsersScoreColorsAdapter;
import com.syrevel.funarty.container.UsersContainer;
import com.syrevel.funarty.model.BarUserModel;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.util.UtilUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ithebk.barchart.BarChart;
import me.ithebk.barchart.BarChartModel;

public class ScoresDialogFragment extends FunartyDialogFragment {

    private Map<String, Integer> users;
    @BindView(R.id.scores_bar_chart)
    BarChart scoresBarChart;
    @BindView(R.id.userScoresRecyclerView)
    RecyclerView userScoresRecyclerView;

    private List<BarUserModel> barUserModels = new ArrayList<>();


    public ScoresDialogFragment(Map<String, Integer> users) {
        this.users = users;
    }

    /**
     * Used by the framework to recreate the dialog (after a rotation or a restore): it shows no
     * users.
     */
    public ScoresDialogFragment() {
        this(new HashMap<String, Integer>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_scores, container, false);
        ButterKnife.bind(this, view);
        populateScoresChart();
        return view;
    }

    private void populateScoresChart() {

        int maxScore = 0;
        // Starts from zero, so an empty map or only negative scores give a chart maximum of 10.
        for (int score : users.values()) {
            if (score > maxScore) {
                maxScore = score;
            }
        }
        scoresBarChart.setBarMaxValue(maxScore + 10);
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.extra_drawing_color_20);
        colors.add(R.color.extra_drawing_color_18);
        colors.add(R.color.mamemimomuMainColor);
        colors.add(R.color.extra_drawing_color_10);
        colors.add(R.color.artyMainColor);
        colors.add(R.color.extra_drawing_color_27);
        colors.add(R.color.extra_drawing_color_12);
        colors.add(R.color.drawing_pink);
        colors.add(R.color.extra_drawing_color_30);
        colors.add(R.color.extra_drawing_color_25);

        if (users != null && getContext() != null) {
            // Counts only bars actually added, so skipped users do not shift the colour sequence.
            int counter = 0;
            for (Map.Entry<String, Integer> entry : users.entrySet()) {
                User user = UsersContainer.INSTANCE.getUserById(entry.getKey());
                if (user == null) {
                    continue;
                }

                BarChartModel barChartModel = new BarChartModel();
                int score = entry.getValue();
                // A score of 0 is still drawn as a bar of height 1 while its label shows the real
                // 0.
                barChartModel.setBarValue(Math.max(score, 1));
                // Positions 0 to 9 take their own colour; the eleventh bar onward, at counter 10
                // or more, falls back to the first colour.
                int color = colors.size() - 1 >= counter ? colors.get(counter) : R.color.extra_drawing_color_20;
                barChartModel.setBarColor(ContextCompat.getColor(getContext(), color));
                barChartModel.setBarTag(user.getName());
                barChartModel.setBarText(String.valueOf(score));
                // The legend pairs each user with the same bar model, so legend entry and bar
                // share colour and order, which follows the map's iteration order.
                barUserModels.add(new BarUserModel(user, barChartModel));
                scoresBarChart.addBar(barChartModel);
                counter++;
            }
        }

        // Two columns, filled row by row from the top.
        userScoresRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        userScoresRecyclerView.setAdapter(new UsersScoreColorsAdapter(barUserModels));
        scoresBarChart.setOnBarClickListener(new BarChart.OnBarClickListener() {
            @Override
            public void onBarClick(BarChartModel barModel) {
                // Tapping a bar shows the user's name, the score label and the score text.
                Toast.makeText(getActivity(), barModel.getBarTag() + " | " + getString(R.string.current_score) +
                        ": " + barModel.getBarText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on each resume, when the dialog window exists, so the size is applied once it is
        // shown.
        super.onResume();
        setLayoutDimensions();
    }

    private void setLayoutDimensions() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics(getActivity());
            int width = (int) (displayMetrics.widthPixels / 1.1f);
            // The chart width is the window width less two margins, two outer spacings and one
            // spacing between each pair of entries: a 1080 pixel screen gives a 981 wide window,
            // and with a 16 pixel margin, 8 pixel spacing and three users that is 981 - 32 - 16 -
            // 16 = 917, so bars 305 pixels wide.
            int graphWidth = (int) (width - ((getResources().getDimension(R.dimen.scores_graph_margin) * 2) +
                    (getResources().getDimension(R.dimen.spacing_between_graph_bars) * 2) +
                    ((getResources().getDimension(R.dimen.spacing_between_graph_bars) * (users.size() - 1)))));
            getDialog().getWindow().setLayout(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Divides by the user count, taken as at least one for an empty map.
            scoresBarChart.setBarDimension(graphWidth / Math.max(users.size(), 1));
        }
    }

    /**
     * Bound to the close button; dismisses the dialog.
     */
    @OnClick(R.id.scores_dialog_close_button)
    public void closeScoresDialog() {
        dismiss();
    }
}

/*
 * Dialog that shows a message and a LoadingView and dismisses itself when that view reports it has
 * finished. Text and duration travel in the arguments bundle, so a recreated instance reads the
 * same values in onCreateView.
 */
package com.syrevel.funarty.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class LoadingDialogFragment extends FunartyDialogFragment {

    @BindView(R.id.loading_icons_view)
    LoadingView loadingView;
    @BindView(R.id.waiting_for_text_view)
    TextView waitingForTextView;

    public static LoadingDialogFragment newInstance(String dialogText, int secondsRunning) {
        LoadingDialogFragment loadingFragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dialogText", dialogText);
        bundle.putInt("secondsRunning", secondsRunning);
        loadingFragment.setArguments(bundle);
        return loadingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_loading, container, false);
        ButterKnife.bind(this, view);
        waitingForTextView.setText(getArguments().getString("dialogText"));
        // The callback is set here, before the first layout, because LoadingView schedules its
        // completion only if a callback is present when the intro starts.
        loadingView.setLoadingViewCallback(getLoadingViewCallback());
        // This value is both the number of icons built and the basis of the completion delay.
        loadingView.setSecondsRunning(getArguments().getInt("secondsRunning"));
        setLayoutDimensions();
        return view;
    }

    private void setLayoutDimensions() {
        // Skipped when the dialog or its window is not available yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics(getActivity());
            // On a 1080 by 1920 screen the window becomes 830 by 872 pixels.
            int width = (int) (displayMetrics.widthPixels / 1.3f);
            int height = (int) (displayMetrics.heightPixels / 2.2f);
            getDialog().getWindow().setLayout(width, height);
        }
    }

    private LoadingView.LoadingViewCallback getLoadingViewCallback() {
        return new LoadingView.LoadingViewCallback() {
            @Override
            public void onFinishedLoading() {
                dismiss();
            }
        };
    }
}

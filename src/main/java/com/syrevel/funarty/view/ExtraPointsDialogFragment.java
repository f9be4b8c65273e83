/*
 * Shows a points change: newInstance stores the value in the arguments under "pointsValue", and
 * onCreateView binds the views, fills them from that value and sizes the dialog window. Positive
 * values use the extra points text, while zero and negative values use the lost points text with
 * the absolute value.
 */
package com.syrevel.funarty.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class ExtraPointsDialogFragment extends FunartyDialogFragment {

	@BindView(R.id.extra_points_value_text)
	TextView extraPointsValueText;

	@BindView(R.id.extra_points_text_view)
	TextView extraPointsTextView;

	@BindView(R.id.extra_points_image)
	ImageView extraPointsImage;

	public static ExtraPointsDialogFragment newInstance(int points) {
		ExtraPointsDialogFragment fragment = new ExtraPointsDialogFragment();
		Bundle args = new Bundle();
		// onCreateView reads this key, so the fragment must be created through newInstance.
		args.putInt("pointsValue", points);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflatedView = layoutInflater.inflate(R.layout.dialog_fragment_extra_points, viewGroup, false);
		// The fields stay null until bound, so binding must come before filling them.
		ButterKnife.bind(this, inflatedView);
		bindViewsToArguments(getArguments().getInt("pointsValue"));
		setLayoutDimensions();
		return inflatedView;
	}

	private void bindViewsToArguments(int pointsValue) {
		extraPointsValueText.setText(String.valueOf(pointsValue));
		// Zero falls into the lost branch; -5 shows "-5" as the value and 5 in the description.
		if (pointsValue > 0) {
			extraPointsTextView.setText(getString(R.string.extra_points_description_text, String.valueOf(pointsValue)));
		} else {
			extraPointsTextView.setText(getString(R.string.lost_points_description_text, String.valueOf(Math.abs(pointsValue))));
		}
	}

	private void setLayoutDimensions() {
		// Returns early when there is no dialog window to size.
		if (getDialog() == null || getDialog().getWindow() == null) {
			return;
		}

		DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics(getActivity());

		// Width is the screen width / 1.3 and height is half the screen height, so 1080x1920 gives
		// 830x960.
		getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels / 1.3f), (int) (displayMetrics.heightPixels / 2f));
	}

	@OnClick(R.id.extra_points_dialog_close_button)
	public void dismissButtonClick() {
		dismiss();
	}
}

/*
 * A menu button that, when tapped, shrinks away while undo, delete and finish buttons grow in;
 * each of those three hides the group again and then forwards the tap to an optional
 * DrawingOptions delegate. Showing and hiding are 200 ms scale animations, with visibility
 * switched at the start of a show and at the end of a hide. Every constructor inflates the same
 * layout into this view, so the buttons exist before any tint or listener is set. Taps before
 * setDelegate only animate.
 */
package com.syrevel.funarty.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class DrawingViewOptionsView extends RelativeLayout {

	/**
	 * The three option buttons always pass true for fromUser.
	 */
	public interface DrawingOptions {
		void undoDrawingStep(boolean fromUser);

		void deleteDrawing(boolean fromUser);

		void finishedDrawing();
	}

	private ImageButton menuLayout;
	private ImageButton undoLayout;
	private ImageButton deleteLayout;
	private ImageButton finishLayout;
	private DrawingOptions delegate;

	public DrawingViewOptionsView(Context context) {
		super(context);
		initView();
	}

	public DrawingViewOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DrawingViewOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflating with this view as parent makes the buttons its children; every findViewById
		// below depends on this running first.
		LayoutInflater.from(getContext()).inflate(R.layout.drawing_view_options_view_layout, this);
		this.menuLayout = findViewById(R.id.drawing_options_menu_button);
		this.undoLayout = findViewById(R.id.drawing_options_undo_button);
		this.deleteLayout = findViewById(R.id.drawing_options_delete_drawing_button);
		this.finishLayout = findViewById(R.id.drawing_options_finish_button);

		// Tints each action button's background with its own color resource.
		UtilUi.setColorOnDrawable(ContextCompat.getColor(getContext(), R.color.colorAccent), undoLayout.getBackground());
		UtilUi.setColorOnDrawable(ContextCompat.getColor(getContext(), R.color.delete_drawing_button_background_color), deleteLayout.getBackground());
		UtilUi.setColorOnDrawable(ContextCompat.getColor(getContext(), R.color.finished_drawing_button_background_color), finishLayout.getBackground());

		// Looks the buttons up again by id; these are the same views held in the fields.
		findViewById(R.id.drawing_options_menu_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptions();
			}
		});

		findViewById(R.id.drawing_options_undo_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptions();
				if (delegate != null){
					delegate.undoDrawingStep(true);
				}
			}
		});

		findViewById(R.id.drawing_options_delete_drawing_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptions();
				if (delegate != null){
					delegate.deleteDrawing(true);
				}
			}
		});

		findViewById(R.id.drawing_options_finish_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptions();
				if (delegate != null){
					delegate.finishedDrawing();
				}
			}
		});
	}

	/**
	 * Shrinks the view to zero over 200 ms and sets INVISIBLE only when the animation ends, so the
	 * shrink stays visible.
	 */
	private void hideOptionView(final View view) {
		view.animate().scaleX(0).scaleY(0).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).setDuration(200).start();
	}

	/**
	 * Grows the view to full scale over 200 ms, setting VISIBLE as the animation starts so the
	 * growth can be seen.
	 */
	private void showOptionView(final View view) {
		view.animate().scaleX(1).scaleY(1).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				view.setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).setDuration(200).start();
	}

	/**
	 * Swaps the menu button for the three action buttons; hideOptions does the reverse.
	 */
	public void showOptions() {
		hideOptionView(menuLayout);
		showOptionView(undoLayout);
		showOptionView(deleteLayout);
		showOptionView(finishLayout);
	}

	public void hideOptions() {
		showOptionView(menuLayout);
		hideOptionView(undoLayout);
		hideOptionView(deleteLayout);
		hideOptionView(finishLayout);
	}

	/**
	 * May be left null; taps then only hide the options.
	 */
	public void setDelegate(DrawingOptions delegate) {
		this.delegate = delegate;
	}
}

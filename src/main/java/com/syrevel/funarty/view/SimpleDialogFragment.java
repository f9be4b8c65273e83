/*
 * Shows a dialog with a message, an image and one button, all supplied through setters before the
 * view is created. onCreateView inflates the layout, binds the views, copies the stored values
 * into them and sizes the window. A setter called after that only changes the field, not the
 * visible view.
 */
package com.syrevel.funarty.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class SimpleDialogFragment extends FunartyDialogFragment {

  @BindView(R.id.simple_dialog_fragment_text)
  TextView dialogMessageTextView;

  private String message;

  private String buttonText;

  @BindView(R.id.simple_dialog_fragment_image)
  ImageView dialogImageView;
  private Drawable image;

  @BindView(R.id.simple_dialog_close_button)
  FunartyButton closeButton;
  private View.OnClickListener buttonClickListener;

  public SimpleDialogFragment() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_simple, container, false);
    ButterKnife.bind(this, view);

    dialogMessageTextView.setText(this.message);

    dialogImageView.setImageDrawable(image);

    // The listener is applied as given, and this class adds no dismiss behaviour of its own, so
    // the caller's listener decides what the button does.
    closeButton.setOnClickListener(buttonClickListener);

    // Without custom text the button keeps whatever text its layout gives it.
    if (buttonText != null) {
      closeButton.setText(buttonText);
    }

    setLayoutDimensions();

    return view;
  }

  /**
   * Sizes the window relative to the screen and truncates to int; a 1080x1920 screen gives 900x960
   * pixels. Nothing happens when the fragment has no dialog or window yet.
   */
  private void setLayoutDimensions() {
    if (getDialog() != null && getDialog().getWindow() != null) {
      DisplayMetrics displayMetrics = UtilUi.getScreenDisplayMetrics(getActivity());

      getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels / 1.2f),
          (int) (displayMetrics.heightPixels / 2f));
    }
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setImage(Drawable image) {
    this.image = image;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setButtonClickListener(View.OnClickListener clickListener) {
    this.buttonClickListener = clickListener;
  }
}

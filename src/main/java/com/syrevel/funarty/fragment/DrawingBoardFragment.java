/*
 * Shows the drawing board layout inside a fragment; inflate is given attachToRoot false because
 * the fragment manager adds the returned view to the container itself.
 */
package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrevel.funarty.R;

public class DrawingBoardFragment extends FunartyFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_drawing_board, container, false);
  }
}

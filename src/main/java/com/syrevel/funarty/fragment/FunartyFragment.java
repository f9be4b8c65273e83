/*
 * Base fragment that gives subclasses a way to finish the host activity and to read the local
 * device id from the application. Both methods check that the fragment is attached before using
 * the activity.
 */
package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrevel.funarty.FunartyApplication;

public class FunartyFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void finishActivity() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * Casts the application to FunartyApplication. When the fragment is detached, it logs an error
   * and returns an empty string instead of throwing.
   */
  public String getDeviceId() {
    if (getActivity() != null) {
      return ((FunartyApplication) getActivity().getApplication()).getLocalDeviceId();
    } else {
      Log.e("FunartyFragment", toString() + " has a null Activity! getDeviceId()");
      return "";
    }
  }
}

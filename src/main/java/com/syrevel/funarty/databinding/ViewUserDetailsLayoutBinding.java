/*
 * Declares typed references to the user-details layout's views, three bindable variables, and
 * static factories that inflate that layout or attach to it. Subclasses implement the three
 * setters, and the getters return the protected fields those setters fill. The overloads without a
 * component use DataBindingUtil's default component. Every inflate and bind path names
 * R.layout.view_user_details_layout, so the returned object always matches that layout.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;

public abstract class ViewUserDetailsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout accuracyPointsLayout;

  @NonNull
  public final TextView accuracyPointsTextView;

  @NonNull
  public final TextView recordTextView;

  @NonNull
  public final ConstraintLayout recordTimeLayout;

  @NonNull
  public final ImageButton userAccuracyImageButton;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userProfilePicImageView;

  @NonNull
  public final ImageButton userRecordImageButton;

  /**
   * These fields are filled by the subclass setters. Reading them through the getters never
   * triggers a rebind.
   */
  @Bindable
  protected User mUser;

  @Bindable
  protected UserScore mUserScore;

  @Bindable
  protected boolean mShowScore;

  /**
   * Each view reference is final and assigned once here from views the subclass has already
   * resolved; _localFieldCount is passed on to the base class unchanged.
   */
  protected ViewUserDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout accuracyPointsLayout, TextView accuracyPointsTextView,
      TextView recordTextView, ConstraintLayout recordTimeLayout,
      ImageButton userAccuracyImageButton, ImageView userFlagImageView, TextView userNameTextView,
      ImageView userProfilePicImageView, ImageButton userRecordImageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accuracyPointsLayout = accuracyPointsLayout;
    this.accuracyPointsTextView = accuracyPointsTextView;
    this.recordTextView = recordTextView;
    this.recordTimeLayout = recordTimeLayout;
    this.userAccuracyImageButton = userAccuracyImageButton;
    this.userFlagImageView = userFlagImageView;
    this.userNameTextView = userNameTextView;
    this.userProfilePicImageView = userProfilePicImageView;
    this.userRecordImageButton = userRecordImageButton;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  public abstract void setUserScore(@Nullable UserScore userScore);

  @Nullable
  public UserScore getUserScore() {
    return mUserScore;
  }

  public abstract void setShowScore(boolean showScore);

  /**
   * This returns false until setShowScore is called, because that is the default of a boolean
   * field.
   */
  public boolean getShowScore() {
    return mShowScore;
  }

  @NonNull
  public static ViewUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater has no parent to attach to, so attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUserDetailsLayoutBinding>inflateInternal(inflater, R.layout.view_user_details_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so no parent layout params are applied and the
    // caller must add the root view itself.
    return ViewDataBinding.<ViewUserDetailsLayoutBinding>inflateInternal(inflater, R.layout.view_user_details_layout, null, false, component);
  }

  public static ViewUserDetailsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserDetailsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // This attaches to a view that is already inflated rather than creating one, and casts the
    // result to this type.
    return (ViewUserDetailsLayoutBinding)bind(component, view, R.layout.view_user_details_layout);
  }
}

/*
 * Declares the user-profile screen's binding: final fields for the views the layout names, four
 * bindable values with getters, and static factories. The values are a User, a best and a fastest
 * DrawingReference, and a flag for whether drawings are available. Each value is stored only by an
 * abstract setter that a subclass implements. Every inflate and bind overload reaches
 * inflateInternal or ViewDataBinding.bind with the fragment_user_profile layout. The subclass
 * hands the views in once through the constructor, and they cannot be replaced afterward.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingReference;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.view.FunartyButton;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activeDrawingsIcon;

  @NonNull
  public final TextView activeDrawingsLabel;

  @NonNull
  public final CardView activeDrawingsLayout;

  @NonNull
  public final RecyclerView activeDrawingsRecyclerView;

  @NonNull
  public final TextView bestDrawingContent;

  @NonNull
  public final ImageView bestDrawingImageView;

  @NonNull
  public final TextView bestDrawingLabel;

  @NonNull
  public final CardView bestDrawingLayout;

  @NonNull
  public final TextView fastestDrawingContent;

  @NonNull
  public final ImageView fastestDrawingIcon;

  @NonNull
  public final TextView fastestDrawingLabel;

  @NonNull
  public final CardView fastestDrawingLayout;

  @NonNull
  public final FunartyButton logoutButton;

  @NonNull
  public final ImageButton profileInfoButton;

  @NonNull
  public final RelativeLayout profileInfoPanel;

  @NonNull
  public final TextView profileInfoPanelText;

  @NonNull
  public final TextView rankingPositionContent;

  @NonNull
  public final ImageView rankingPositionIcon;

  @NonNull
  public final TextView rankingPositionLabel;

  @NonNull
  public final CardView rankingPositionLayout;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userProfilePicImageView;

  /**
   * The reference values stay null until their setters run, and the getters return them unchanged,
   * so any getter can return null.
   */
  @Bindable
  protected User mUser;

  @Bindable
  protected DrawingReference mBestDrawing;

  @Bindable
  protected DrawingReference mFastestDrawing;

  /**
   * A primitive, so it starts false and can never be null, unlike the three reference values.
   */
  @Bindable
  protected boolean mAreDrawingsAvailable;

  /**
   * Each view argument is stored in the field of the same name; the subclass decides which
   * bindings slot feeds each argument, so a change to this parameter order means a matching change
   * to its call.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activeDrawingsIcon, TextView activeDrawingsLabel, CardView activeDrawingsLayout,
      RecyclerView activeDrawingsRecyclerView, TextView bestDrawingContent,
      ImageView bestDrawingImageView, TextView bestDrawingLabel, CardView bestDrawingLayout,
      TextView fastestDrawingContent, ImageView fastestDrawingIcon, TextView fastestDrawingLabel,
      CardView fastestDrawingLayout, FunartyButton logoutButton, ImageButton profileInfoButton,
      RelativeLayout profileInfoPanel, TextView profileInfoPanelText,
      TextView rankingPositionContent, ImageView rankingPositionIcon,
      TextView rankingPositionLabel, CardView rankingPositionLayout, ImageView userFlagImageView,
      TextView userNameTextView, ImageView userProfilePicImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeDrawingsIcon = activeDrawingsIcon;
    this.activeDrawingsLabel = activeDrawingsLabel;
    this.activeDrawingsLayout = activeDrawingsLayout;
    this.activeDrawingsRecyclerView = activeDrawingsRecyclerView;
    this.bestDrawingContent = bestDrawingContent;
    this.bestDrawingImageView = bestDrawingImageView;
    this.bestDrawingLabel = bestDrawingLabel;
    this.bestDrawingLayout = bestDrawingLayout;
    this.fastestDrawingContent = fastestDrawingContent;
    this.fastestDrawingIcon = fastestDrawingIcon;
    this.fastestDrawingLabel = fastestDrawingLabel;
    this.fastestDrawingLayout = fastestDrawingLayout;
    this.logoutButton = logoutButton;
    this.profileInfoButton = profileInfoButton;
    this.profileInfoPanel = profileInfoPanel;
    this.profileInfoPanelText = profileInfoPanelText;
    this.rankingPositionContent = rankingPositionContent;
    this.rankingPositionIcon = rankingPositionIcon;
    this.rankingPositionLabel = rankingPositionLabel;
    this.rankingPositionLayout = rankingPositionLayout;
    this.userFlagImageView = userFlagImageView;
    this.userNameTextView = userNameTextView;
    this.userProfilePicImageView = userProfilePicImageView;
  }

  public User getUser() {
    return mUser;
  }

  public DrawingReference getBestDrawing() {
    return mBestDrawing;
  }

  public DrawingReference getFastestDrawing() {
    return mFastestDrawing;
  }

  public boolean getAreDrawingsAvailable() {
    return mAreDrawingsAvailable;
  }

  /**
   * The deprecated overloads that take a component are kept; the plain inflate and bind methods
   * pass the default component to them.
   */
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  /**
   * Goes through the two-argument deprecated overload, which inflates with no parent.
   */
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view comes back without a parent and without layout
    // parameters taken from one.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  public static FragmentUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so bind returns the binding made for this layout; the cast narrows it
    // to this type.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }

  /**
   * Each setter is abstract, so how a new value is stored and when the views update is up to the
   * subclass.
   */
  public abstract void setUser(@Nullable User user);

  public abstract void setBestDrawing(@Nullable DrawingReference bestDrawing);

  public abstract void setFastestDrawing(@Nullable DrawingReference fastestDrawing);

  /**
   * Takes a primitive, so callers cannot set the flag to null, only to true or false.
   */
  public abstract void setAreDrawingsAvailable(boolean areDrawingsAvailable);
}

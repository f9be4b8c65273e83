/*
 * Declares the views and the two bindable values of the draw-and-guess home layout, a User and a
 * UserScore. Static factories create or attach a binding for
 * R.layout.fragment_draw_and_guess_home. The overloads without a component forward to the
 * component overloads with DataBindingUtil's default component; the two-argument inflate uses a
 * null root and does not attach. Subclasses implement the two setters, and the constructor assigns
 * the view fields once, in the parameter order subclasses follow when casting their bindings
 * array.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;
import com.syrevel.funarty.view.FunartyButton;

public abstract class FragmentDrawAndGuessHomeBinding extends ViewDataBinding {
  /**
   * Each view field is final, declared non-null and set only by the constructor.
   */
  @NonNull
  public final ImageView bestDrawingLeftIcon;

  @NonNull
  public final CardView bestDrawingsLayout;

  @NonNull
  public final FunartyButton drawAndGuessButton;

  @NonNull
  public final RelativeLayout homeLoadingViewLayout;

  @NonNull
  public final TextView homeLoadingViewTitle;

  @NonNull
  public final Space loadingViewMidSpace;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageButton worldRankingInfoButton;

  @NonNull
  public final RelativeLayout worldRankingInfoPanel;

  @NonNull
  public final TextView worldRankingInfoText;

  @NonNull
  public final CardView worldRankingLayout;

  @NonNull
  public final ProgressBar worldRankingProgressBar;

  @NonNull
  public final RecyclerView worldUsersRecyclerView;

  @NonNull
  public final TextView worldUsersTextView;

  @Bindable
  protected User mUser;

  /**
   * Current score; getUserScore returns whatever the last setUserScore stored, null included.
   */
  @Bindable
  protected UserScore mUserScore;

  /**
   * _localFieldCount counts the observable fields the subclass tracks; the remaining parameters
   * are views in field order.
   */
  protected FragmentDrawAndGuessHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bestDrawingLeftIcon, CardView bestDrawingsLayout,
      FunartyButton drawAndGuessButton, RelativeLayout homeLoadingViewLayout,
      TextView homeLoadingViewTitle, Space loadingViewMidSpace, ConstraintLayout parentView,
      ImageButton worldRankingInfoButton, RelativeLayout worldRankingInfoPanel,
      TextView worldRankingInfoText, CardView worldRankingLayout,
      ProgressBar worldRankingProgressBar, RecyclerView worldUsersRecyclerView,
      TextView worldUsersTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestDrawingLeftIcon = bestDrawingLeftIcon;
    this.bestDrawingsLayout = bestDrawingsLayout;
    this.drawAndGuessButton = drawAndGuessButton;
    this.homeLoadingViewLayout = homeLoadingViewLayout;
    this.homeLoadingViewTitle = homeLoadingViewTitle;
    this.loadingViewMidSpace = loadingViewMidSpace;
    this.parentView = parentView;
    this.worldRankingInfoButton = worldRankingInfoButton;
    this.worldRankingInfoPanel = worldRankingInfoPanel;
    this.worldRankingInfoText = worldRankingInfoText;
    this.worldRankingLayout = worldRankingLayout;
    this.worldRankingProgressBar = worldRankingProgressBar;
    this.worldUsersRecyclerView = worldUsersRecyclerView;
    this.worldUsersTextView = worldUsersTextView;
  }

  /**
   * The implementation stores the user, marks it dirty and schedules a rebind of the main button
   * text.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * The implementation only stores the score; no binding step reads it.
   */
  public abstract void setUserScore(@Nullable UserScore userScore);

  @Nullable
  public UserScore getUserScore() {
    return mUserScore;
  }

  @NonNull
  public static FragmentDrawAndGuessHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawAndGuessHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawAndGuessHomeBinding>inflateInternal(inflater, R.layout.fragment_draw_and_guess_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawAndGuessHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawAndGuessHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attaching, so the result is a standalone view.
    return ViewDataBinding.<FragmentDrawAndGuessHomeBinding>inflateInternal(inflater, R.layout.fragment_draw_and_guess_home, null, false, component);
  }

  @NonNull
  public static FragmentDrawAndGuessHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawAndGuessHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource id selects which binding the framework creates for the view; the result
    // is cast to this type.
    return (FragmentDrawAndGuessHomeBinding)bind(component, view, R.layout.fragment_draw_and_guess_home);
  }
}

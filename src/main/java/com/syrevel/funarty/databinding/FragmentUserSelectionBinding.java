/*
 * Declares the view references and the bindable user and user-score slots for the user-selection
 * layout, together with the static entry points that inflate or bind that layout. Each public view
 * field is set once, in the constructor, from views that a subclass resolves. The overloads that
 * take no component forward to the ones that take DataBindingUtil's default component. Those pass
 * R.layout.fragment_user_selection to ViewDataBinding, which builds the concrete binding. setUser
 * and setUserScore are left to the subclass, and the getters return the protected fields that it
 * writes.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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

public abstract class FragmentUserSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Space centralView;

  @NonNull
  public final RelativeLayout creatingGroupLoadingView;

  @NonNull
  public final ProgressBar existingContentProgressBar;

  @NonNull
  public final TextView homeLoadingViewTitle;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final Space loadingViewMidSpace;

  @NonNull
  public final FunartyButton nextButton;

  @NonNull
  public final TextView numberSelectedPlayers;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final TextView selectPlayersSubtitle;

  @NonNull
  public final TextView selectPlayersTitle;

  @NonNull
  public final CardView worldRankingLayout;

  @NonNull
  public final RecyclerView worldUsersRecyclerView;

  @NonNull
  public final SearchView worldUsersSearchView;

  /**
   * Protected so that the subclass setters can store into it directly; getUser reads it back.
   */
  @Bindable
  protected User mUser;

  @Bindable
  protected UserScore mUserScore;

  /**
   * The view parameters are assigned in the same order they arrive, so a subclass must pass them
   * in exactly this order.
   */
  protected FragmentUserSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space centralView, RelativeLayout creatingGroupLoadingView,
      ProgressBar existingContentProgressBar, TextView homeLoadingViewTitle,
      ProgressBar loadingView, Space loadingViewMidSpace, FunartyButton nextButton,
      TextView numberSelectedPlayers, ConstraintLayout parentView, ImageView searchImageView,
      TextView searchTextView, TextView selectPlayersSubtitle, TextView selectPlayersTitle,
      CardView worldRankingLayout, RecyclerView worldUsersRecyclerView,
      SearchView worldUsersSearchView) {
    // The base class receives the component, the root and the count of observable local fields
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.centralView = centralView;
    this.creatingGroupLoadingView = creatingGroupLoadingView;
    this.existingContentProgressBar = existingContentProgressBar;
    this.homeLoadingViewTitle = homeLoadingViewTitle;
    this.loadingView = loadingView;
    this.loadingViewMidSpace = loadingViewMidSpace;
    this.nextButton = nextButton;
    this.numberSelectedPlayers = numberSelectedPlayers;
    this.parentView = parentView;
    this.searchImageView = searchImageView;
    this.searchTextView = searchTextView;
    this.selectPlayersSubtitle = selectPlayersSubtitle;
    this.selectPlayersTitle = selectPlayersTitle;
    this.worldRankingLayout = worldRankingLayout;
    this.worldUsersRecyclerView = worldUsersRecyclerView;
    this.worldUsersSearchView = worldUsersSearchView;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    // Returns whatever the last setUser stored, or null before any call.
    return mUser;
  }

  public abstract void setUserScore(@Nullable UserScore userScore);

  @Nullable
  public UserScore getUserScore() {
    // Returns whatever the last setUserScore stored, or null before any call.
    return mUserScore;
  }

  @NonNull
  public static FragmentUserSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding that the library creates for it.
    return ViewDataBinding.<FragmentUserSelectionBinding>inflateInternal(inflater, R.layout.fragment_user_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so it goes through the unattached overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated unattached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentUserSelectionBinding>inflateInternal(inflater, R.layout.fragment_user_selection, null, false, component);
  }

  @NonNull
  public static FragmentUserSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from fragment_user_selection; the result of
    // bind is cast to this type.
    return (FragmentUserSelectionBinding)bind(component, view, R.layout.fragment_user_selection);
  }
}

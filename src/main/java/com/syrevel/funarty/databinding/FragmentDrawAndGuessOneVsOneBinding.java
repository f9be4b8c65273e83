/*
 * Gives typed access to every named view of the one-vs-one draw-and-guess screen layout, and holds
 * the six values that the screen's binding expressions read. Callers get an instance from one of
 * the static inflate or bind methods; each of these hands the layout resource to ViewDataBinding,
 * which builds the concrete subclass and fills the final fields through the protected constructor.
 * Values go in through the abstract setters, which the concrete subclass implements, and come back
 * out through the plain getters, which only read the protected fields. The included user-details
 * layout is exposed as its own nested binding, not as a View.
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

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.model.UserScore;

/**
 * Abstract so that setter behaviour, dirty tracking and view updates live in the concrete
 * subclass, while this type fixes the public surface that fragments code against.
 */
public abstract class FragmentDrawAndGuessOneVsOneBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final CardView drawingGroupsCard;

  @NonNull
  public final ProgressBar drawingGroupsProgress;

  @NonNull
  public final CardView findAFriendCard;

  @NonNull
  public final View findAFriendCentralView;

  @NonNull
  public final ImageView findAFriendIcon;

  @NonNull
  public final TextView findAFriendTitle;

  @NonNull
  public final TextView homeLoadingViewTitle;

  @NonNull
  public final CardView inviteFriendCard;

  @NonNull
  public final RelativeLayout loadingGameViewLayout;

  @NonNull
  public final Space loadingViewMidSpace;

  @NonNull
  public final ImageView numberGamesImage;

  @NonNull
  public final TextView numberGamesTextView;

  @NonNull
  public final ConstraintLayout numberGamesView;

  @NonNull
  public final ImageView numberPendingGamesImage;

  @NonNull
  public final TextView numberPendingGamesTextView;

  @NonNull
  public final ConstraintLayout numberPendingGamesView;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final CardView pendingGamesCard;

  @NonNull
  public final RelativeLayout pendingGamesCardParent;

  @NonNull
  public final TextView pendingGamesTitle;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final CardView startGameCard;

  @NonNull
  public final View startGameCentralView;

  @NonNull
  public final ImageView startGameIcon;

  @NonNull
  public final TextView startGameTitle;

  @NonNull
  public final ImageButton unreadMessagesButton;

  @NonNull
  public final CardView userDetailsLayout;

  /**
   * A nested binding for the included user-details layout rather than a view. Its root view is
   * reached through getRoot(), and its own variables are pushed to it by the parent's binding
   * pass.
   */
  @NonNull
  public final ViewUserDetailsLayoutBinding userDetailsSubLayout;

  @NonNull
  public final CardView worldCompetitionCard;

  @NonNull
  public final View worldCompetitionCentralView;

  @NonNull
  public final ImageView worldCompetitionIcon;

  @NonNull
  public final TextView worldCompetitionTitle;

  @NonNull
  public final TextView yourGamesTitle;

  @Bindable
  protected Boolean mShowScore;

  @Bindable
  protected UserScore mUserScore;

  @Bindable
  protected User mUser;

  @Bindable
  protected Integer mUserDrawingGroups;

  @Bindable
  protected Boolean mIsAnonymous;

  @Bindable
  protected Integer mPendingGames;

  /**
   * Parameter order must match the order the subclass passes its mapped views in; a swapped pair
   * of same-typed views, such as two TextViews, would compile and silently point a field at the
   * wrong view. _localFieldCount tells the base class how many observable fields this binding
   * watches.
   */
  protected FragmentDrawAndGuessOneVsOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, CardView drawingGroupsCard,
      ProgressBar drawingGroupsProgress, CardView findAFriendCard, View findAFriendCentralView,
      ImageView findAFriendIcon, TextView findAFriendTitle, TextView homeLoadingViewTitle,
      CardView inviteFriendCard, RelativeLayout loadingGameViewLayout, Space loadingViewMidSpace,
      ImageView numberGamesImage, TextView numberGamesTextView, ConstraintLayout numberGamesView,
      ImageView numberPendingGamesImage, TextView numberPendingGamesTextView,
      ConstraintLayout numberPendingGamesView, ConstraintLayout parentView, CardView pendingGamesCard,
      RelativeLayout pendingGamesCardParent, TextView pendingGamesTitle, ImageView shareIcon,
      CardView startGameCard, View startGameCentralView, ImageView startGameIcon,
      TextView startGameTitle, ImageButton unreadMessagesButton, CardView userDetailsLayout,
      ViewUserDetailsLayoutBinding userDetailsSubLayout, CardView worldCompetitionCard,
      View worldCompetitionCentralView, ImageView worldCompetitionIcon,
      TextView worldCompetitionTitle, TextView yourGamesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.drawingGroupsCard = drawingGroupsCard;
    this.drawingGroupsProgress = drawingGroupsProgress;
    this.findAFriendCard = findAFriendCard;
    this.findAFriendCentralView = findAFriendCentralView;
    this.findAFriendIcon = findAFriendIcon;
    this.findAFriendTitle = findAFriendTitle;
    this.homeLoadingViewTitle = homeLoadingViewTitle;
    this.inviteFriendCard = inviteFriendCard;
    this.loadingGameViewLayout = loadingGameViewLayout;
    this.loadingViewMidSpace = loadingViewMidSpace;
    this.numberGamesImage = numberGamesImage;
    this.numberGamesTextView = numberGamesTextView;
    this.numberGamesView = numberGamesView;
    this.numberPendingGamesImage = numberPendingGamesImage;
    this.numberPendingGamesTextView = numberPendingGamesTextView;
    this.numberPendingGamesView = numberPendingGamesView;
    this.parentView = parentView;
    this.pendingGamesCard = pendingGamesCard;
    this.pendingGamesCardParent = pendingGamesCardParent;
    this.pendingGamesTitle = pendingGamesTitle;
    this.shareIcon = shareIcon;
    this.startGameCard = startGameCard;
    this.startGameCentralView = startGameCentralView;
    this.startGameIcon = startGameIcon;
    this.startGameTitle = startGameTitle;
    this.unreadMessagesButton = unreadMessagesButton;
    this.userDetailsLayout = userDetailsLayout;
    this.userDetailsSubLayout = userDetailsSubLayout;
    // Registers the included binding as a child of this one, so the subclass can drive it from its
    // own binding pass through executeBindingsOn.
    setContainedBinding(this.userDetailsSubLayout);
    this.worldCompetitionCard = worldCompetitionCard;
    this.worldCompetitionCentralView = worldCompetitionCentralView;
    this.worldCompetitionIcon = worldCompetitionIcon;
    this.worldCompetitionTitle = worldCompetitionTitle;
    this.yourGamesTitle = yourGamesTitle;
  }

  /**
   * Whether setting this value schedules a view refresh is decided by the subclass, not here.
   */
  public abstract void setShowScore(@Nullable Boolean showScore);

  /**
   * Returns the stored value as-is; no default is substituted for null.
   */
  public Boolean getShowScore() {
    return mShowScore;
  }

  public abstract void setUserScore(@Nullable UserScore userScore);

  public UserScore getUserScore() {
    return mUserScore;
  }

  public abstract void setUser(@Nullable User user);

  public User getUser() {
    return mUser;
  }

  public abstract void setUserDrawingGroups(@Nullable Integer userDrawingGroups);

  public Integer getUserDrawingGroups() {
    return mUserDrawingGroups;
  }

  public abstract void setIsAnonymous(@Nullable Boolean isAnonymous);

  public Boolean getIsAnonymous() {
    return mIsAnonymous;
  }

  public abstract void setPendingGames(@Nullable Integer pendingGames);

  public Integer getPendingGames() {
    return mPendingGames;
  }

  /**
   * Inflates the layout with no parent, so the root gets no parent layout params and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawAndGuessOneVsOneBinding>inflateInternal(inflater, R.layout.fragment_draw_and_guess_one_vs_one, null, false, component);
  }

  /**
   * With a non-null root, the root supplies layout params for the inflated view, and when
   * attachToRoot is true the view is also added to it.
   */
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawAndGuessOneVsOneBinding>inflateInternal(inflater, R.layout.fragment_draw_and_guess_one_vs_one, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this same layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrawAndGuessOneVsOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from fragment_draw_and_guess_one_vs_one, because
    // that resource id selects which binding class is built.
    return (FragmentDrawAndGuessOneVsOneBinding)bind(component, view, R.layout.fragment_draw_and_guess_one_vs_one);
  }
}

/*
 * Declares the typed view holder for the user details list item. It holds nine view references
 * taken from list_item_user_details_layout and three bindable values (position, score, user) that
 * a concrete subclass turns into view contents. Callers get an instance from one of the static
 * inflate or bind methods and then push data through the setters. The setters are abstract here,
 * so the dirty-flag bookkeeping and the text and image updates live in the subclass. The getters
 * only return the last value stored, even before any rebind has run.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class ListItemUserDetailsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout accuracyPointsLayout;

  @NonNull
  public final TextView accuracyPointsTextView;

  @NonNull
  public final TextView positionTextView;

  @NonNull
  public final TextView recordTextView;

  @NonNull
  public final ConstraintLayout recordTimeLayout;

  @NonNull
  public final CardView topPlayerItemLayout;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userProfilePicImageView;

  /**
   * Last position stored by the subclass setter; it stays null until a caller sets it, and is
   * shown as text in positionTextView.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected UserScore mUserScore;

  @Bindable
  protected User mUser;

  /**
   * The views arrive already located by the caller and are only stored here, so each final field
   * is fixed for the life of the binding; _localFieldCount is passed through to the base class
   * unchanged.
   */
  protected ListItemUserDetailsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout accuracyPointsLayout, TextView accuracyPointsTextView,
      TextView positionTextView, TextView recordTextView, ConstraintLayout recordTimeLayout,
      CardView topPlayerItemLayout, ImageView userFlagImageView, TextView userNameTextView,
      ImageView userProfilePicImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accuracyPointsLayout = accuracyPointsLayout;
    this.accuracyPointsTextView = accuracyPointsTextView;
    this.positionTextView = positionTextView;
    this.recordTextView = recordTextView;
    this.recordTimeLayout = recordTimeLayout;
    this.topPlayerItemLayout = topPlayerItemLayout;
    this.userFlagImageView = userFlagImageView;
    this.userNameTextView = userNameTextView;
    this.userProfilePicImageView = userProfilePicImageView;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setUserScore(@Nullable UserScore userScore);

  @Nullable
  public UserScore getUserScore() {
    return mUserScore;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * Convenience overload that supplies the library's default binding component and delegates to
   * the four-argument form, which inflates the list item layout and attaches it to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ListItemUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_user_details_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUserDetailsLayoutBinding>inflateInternal(inflater, R.layout.list_item_user_details_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static ListItemUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_user_details_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemUserDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemUserDetailsLayoutBinding>inflateInternal(inflater, R.layout.list_item_user_details_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from list_item_user_details_layout; the cast in the
   * two-argument overload relies on the view coming from that layout.
   */
  public static ListItemUserDetailsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemUserDetailsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemUserDetailsLayoutBinding)bind(component, view, R.layout.list_item_user_details_layout);
  }
}

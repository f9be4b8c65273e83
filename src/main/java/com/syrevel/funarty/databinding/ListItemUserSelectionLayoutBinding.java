/*
 * Declares the typed view holder for a selectable user row. It holds a card, a name label, a
 * profile image and a check box, plus two bindable values: the user to show and whether the row is
 * checked. Instances come from the static inflate or bind methods. The setters are abstract, so
 * the subclass decides how each value reaches the views, while the getters return whatever was
 * last stored. mIsSelected is a primitive, so it reads false until set, while mUser starts as
 * null.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.SearchUser;

public abstract class ListItemUserSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView selectableUserCardView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userProfilePicImageView;

  @NonNull
  public final CheckBox userSelectionCheckBox;

  @Bindable
  protected SearchUser mUser;

  @Bindable
  protected boolean mIsSelected;

  /**
   * Stores views already located by the caller; the four fields never change afterwards.
   */
  protected ListItemUserSelectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView selectableUserCardView, TextView userNameTextView,
      ImageView userProfilePicImageView, CheckBox userSelectionCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectableUserCardView = selectableUserCardView;
    this.userNameTextView = userNameTextView;
    this.userProfilePicImageView = userProfilePicImageView;
    this.userSelectionCheckBox = userSelectionCheckBox;
  }

  public abstract void setUser(@Nullable SearchUser user);

  @Nullable
  public SearchUser getUser() {
    return mUser;
  }

  public abstract void setIsSelected(boolean isSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Uses the default binding component and inflates the selection row layout, attaching to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static ListItemUserSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_user_selection_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemUserSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUserSelectionLayoutBinding>inflateInternal(inflater, R.layout.list_item_user_selection_layout, root, attachToRoot, component);
  }

  /**
   * No parent and no attach: the caller must add the returned row view to a container itself.
   */
  @NonNull
  public static ListItemUserSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_user_selection_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemUserSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemUserSelectionLayoutBinding>inflateInternal(inflater, R.layout.list_item_user_selection_layout, null, false, component);
  }

  /**
   * Binds to a view already inflated from list_item_user_selection_layout; the cast in the
   * two-argument overload relies on that.
   */
  public static ListItemUserSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemUserSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemUserSelectionLayoutBinding)bind(component, view, R.layout.list_item_user_selection_layout);
  }
}

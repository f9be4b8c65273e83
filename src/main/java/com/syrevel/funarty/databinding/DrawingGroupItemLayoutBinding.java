/*
 * Gives callers typed access to the views of the drawing-group list item layout, including its
 * delete and unread-messages buttons, and to the DrawingGroup bound to it. The static inflate and
 * bind methods pass R.layout.drawing_group_item_layout to the ViewDataBinding base and return a
 * subclass instance. The caller then passes a group to setDrawingGroup, whose subclass
 * implementation stores it and schedules a rebind, while getDrawingGroup returns the stored value.
 * The view fields are set once in the constructor.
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

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingGroup;

public abstract class DrawingGroupItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteDrawingGroupButton;
  @NonNull
  public final CardView drawingGroupCardView;
  @NonNull
  public final ImageView drawingGroupIcon;
  @NonNull
  public final RelativeLayout drawingGroupImage;
  @NonNull
  public final TextView drawingGroupSubtitle;
  @NonNull
  public final TextView drawingGroupTitle;
  @NonNull
  public final ImageButton unreadMessagesButton;
  @NonNull
  public final ImageView userFlagImageView;
  @NonNull
  public final ImageView userPicture;
  /**
   * Written by the subclass setter and read by getDrawingGroup; null is a valid value, and the
   * subclass then hides the card.
   */
  @Bindable
  protected DrawingGroup mDrawingGroup;

  /**
   * Stores each view found in the inflated hierarchy in a final field; the base class receives
   * _localFieldCount to size its observable-field tracking.
   */
  protected DrawingGroupItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteDrawingGroupButton, CardView drawingGroupCardView,
      ImageView drawingGroupIcon, RelativeLayout drawingGroupImage, TextView drawingGroupSubtitle,
      TextView drawingGroupTitle, ImageButton unreadMessagesButton, ImageView userFlagImageView,
      ImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteDrawingGroupButton = deleteDrawingGroupButton;
    this.drawingGroupCardView = drawingGroupCardView;
    this.drawingGroupIcon = drawingGroupIcon;
    this.drawingGroupImage = drawingGroupImage;
    this.drawingGroupSubtitle = drawingGroupSubtitle;
    this.drawingGroupTitle = drawingGroupTitle;
    this.unreadMessagesButton = unreadMessagesButton;
    this.userFlagImageView = userFlagImageView;
    this.userPicture = userPicture;
  }

  public abstract void setDrawingGroup(@Nullable DrawingGroup drawingGroup);

  @Nullable
  public DrawingGroup getDrawingGroup() {
    return mDrawingGroup;
  }

  @NonNull
  public static DrawingGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawingGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes only layout parameters; the view is not added to
    // it.
    return ViewDataBinding.<DrawingGroupItemLayoutBinding>inflateInternal(inflater, R.layout.drawing_group_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DrawingGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawingGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view gets no container layout
    // parameters.
    return ViewDataBinding.<DrawingGroupItemLayoutBinding>inflateInternal(inflater, R.layout.drawing_group_item_layout, null, false, component);
  }

  public static DrawingGroupItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawingGroupItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from drawing_group_item_layout, since the base method
    // is given that layout id to bind against.
    return (DrawingGroupItemLayoutBinding)bind(component, view, R.layout.drawing_group_item_layout);
  }
}

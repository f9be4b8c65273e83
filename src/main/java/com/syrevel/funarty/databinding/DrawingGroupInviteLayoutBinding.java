/*
 * Gives callers typed access to the views of the drawing-group invite layout and to the
 * DrawingGroup bound to it. Instances come from the static inflate and bind methods, which pass
 * R.layout.drawing_group_invite_layout to the ViewDataBinding base and return a subclass instance.
 * The caller then hands a group to setDrawingGroup, which subclasses implement to store the group
 * and schedule a rebind, and getDrawingGroup reads the same field back. The view fields are fixed
 * at construction and never reassigned.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class DrawingGroupInviteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptInviteButton;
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
  public final Button rejectInviteButton;
  @NonNull
  public final ImageView userFlagImageView;
  @NonNull
  public final ImageView userPicture;
  /**
   * Written by the subclass setter and read by getDrawingGroup; null is allowed and means there is
   * no group to display.
   */
  @Bindable
  protected DrawingGroup mDrawingGroup;

  /**
   * Takes views already found in the inflated hierarchy and stores each in a final field;
   * _localFieldCount goes to the base class, which sizes its tracking of observable fields by it.
   */
  protected DrawingGroupInviteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptInviteButton, CardView drawingGroupCardView, ImageView drawingGroupIcon,
      RelativeLayout drawingGroupImage, TextView drawingGroupSubtitle, TextView drawingGroupTitle,
      Button rejectInviteButton, ImageView userFlagImageView, ImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptInviteButton = acceptInviteButton;
    this.drawingGroupCardView = drawingGroupCardView;
    this.drawingGroupIcon = drawingGroupIcon;
    this.drawingGroupImage = drawingGroupImage;
    this.drawingGroupSubtitle = drawingGroupSubtitle;
    this.drawingGroupTitle = drawingGroupTitle;
    this.rejectInviteButton = rejectInviteButton;
    this.userFlagImageView = userFlagImageView;
    this.userPicture = userPicture;
  }

  public abstract void setDrawingGroup(@Nullable DrawingGroup drawingGroup);

  @Nullable
  public DrawingGroup getDrawingGroup() {
    return mDrawingGroup;
  }

  @NonNull
  public static DrawingGroupInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawingGroupInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<DrawingGroupInviteLayoutBinding>inflateInternal(inflater, R.layout.drawing_group_invite_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DrawingGroupInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawingGroupInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters come from a container.
    return ViewDataBinding.<DrawingGroupInviteLayoutBinding>inflateInternal(inflater, R.layout.drawing_group_invite_layout, null, false, component);
  }

  public static DrawingGroupInviteLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawingGroupInviteLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for a view already inflated from this layout; the cast relies on
    // the view belonging to drawing_group_invite_layout, the layout id handed to the base method.
    return (DrawingGroupInviteLayoutBinding)bind(component, view, R.layout.drawing_group_invite_layout);
  }
}

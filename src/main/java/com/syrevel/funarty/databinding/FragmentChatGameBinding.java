/*
 * Declares the views and the one bindable DrawingGroup of the chat-game layout, and offers static
 * ways to create a binding for it. Each inflate overload passes R.layout.fragment_chat_game to
 * inflateInternal. The shorter overloads fill in the default binding component, or a null,
 * unattached root. The bind overloads wrap an existing view. Subclasses supply setDrawingGroup,
 * and the view fields are set once through the constructor, in the parameter order subclasses must
 * follow when casting their bindings array.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.view.FunartyButton;

public abstract class FragmentChatGameBinding extends ViewDataBinding {
  /**
   * All view fields are final and declared non-null; they are assigned only in the constructor and
   * never replaced afterwards.
   */
  @NonNull
  public final MaterialToolbar chatGroupMenu;

  @NonNull
  public final RecyclerView chatItemsRecyclerView;

  @NonNull
  public final RelativeLayout drawingGroupImage;

  @NonNull
  public final TextView drawingGroupSubtitle;

  @NonNull
  public final TextView drawingGroupTitle;

  @NonNull
  public final TextView homeLoadingViewTitle;

  @NonNull
  public final RelativeLayout loadingDrawingViewLayout;

  @NonNull
  public final Space loadingDrawingViewMidSpace;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final Space loadingViewMidSpace;

  @NonNull
  public final ConstraintLayout messageEditParentView;

  @NonNull
  public final EditText messageEditText;

  /**
   * FunartyButton is a view class from this app, so the slot cast to it must hold that type or
   * construction throws ClassCastException.
   */
  @NonNull
  public final FunartyButton newDrawingButton;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final ImageView startGameIcon;

  @NonNull
  public final ConstraintLayout topBarView;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final ImageView userPicture;

  @Bindable
  protected DrawingGroup mDrawingGroup;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the other parameters
   * are view references in the same order as the fields above.
   */
  protected FragmentChatGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar chatGroupMenu, RecyclerView chatItemsRecyclerView,
      RelativeLayout drawingGroupImage, TextView drawingGroupSubtitle, TextView drawingGroupTitle,
      TextView homeLoadingViewTitle, RelativeLayout loadingDrawingViewLayout,
      Space loadingDrawingViewMidSpace, RelativeLayout loadingView, Space loadingViewMidSpace,
      ConstraintLayout messageEditParentView, EditText messageEditText,
      FunartyButton newDrawingButton, ConstraintLayout parentView, ImageButton sendMessageButton,
      ImageView startGameIcon, ConstraintLayout topBarView, ImageView userFlagImageView,
      ImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatGroupMenu = chatGroupMenu;
    this.chatItemsRecyclerView = chatItemsRecyclerView;
    this.drawingGroupImage = drawingGroupImage;
    this.drawingGroupSubtitle = drawingGroupSubtitle;
    this.drawingGroupTitle = drawingGroupTitle;
    this.homeLoadingViewTitle = homeLoadingViewTitle;
    this.loadingDrawingViewLayout = loadingDrawingViewLayout;
    this.loadingDrawingViewMidSpace = loadingDrawingViewMidSpace;
    this.loadingView = loadingView;
    this.loadingViewMidSpace = loadingViewMidSpace;
    this.messageEditParentView = messageEditParentView;
    this.messageEditText = messageEditText;
    this.newDrawingButton = newDrawingButton;
    this.parentView = parentView;
    this.sendMessageButton = sendMessageButton;
    this.startGameIcon = startGameIcon;
    this.topBarView = topBarView;
    this.userFlagImageView = userFlagImageView;
    this.userPicture = userPicture;
  }

  /**
   * The implementation stores the group, marks it dirty and schedules a rebind; null is accepted.
   */
  public abstract void setDrawingGroup(@Nullable DrawingGroup drawingGroup);

  @Nullable
  public DrawingGroup getDrawingGroup() {
    return mDrawingGroup;
  }

  @NonNull
  public static FragmentChatGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot true adds the inflated view to
    // root, false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatGameBinding>inflateInternal(inflater, R.layout.fragment_chat_game, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the inflated layout stands alone until the caller places it.
    return ViewDataBinding.<FragmentChatGameBinding>inflateInternal(inflater, R.layout.fragment_chat_game, null, false, component);
  }

  @NonNull
  public static FragmentChatGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource id tells the framework which binding to create for the view; the result
    // is cast to this type.
    return (FragmentChatGameBinding)bind(component, view, R.layout.fragment_chat_game);
  }
}

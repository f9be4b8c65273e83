/*
 * Declares the typed view holder for the top item of a chat game screen. It holds eight view
 * references from top_chat_game_item and two bindable values: a download-in-progress flag and a
 * drawing group. Whichever concrete subclass implements the two abstract setters decides how those
 * values reach the views; this class only holds the references and returns the last values stored.
 * Callers get an instance from the static inflate or bind methods, and all of them resolve against
 * the same layout resource.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingGroup;

public abstract class TopChatGameItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView downloadOlderChats;

  @NonNull
  public final RelativeLayout drawingGroupImage;

  @NonNull
  public final Space drawingGroupTitle;

  @NonNull
  public final TextView explanationTextView;

  @NonNull
  public final TextView opponentsNames;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final ImageView userFlagImageView;

  @NonNull
  public final ImageView userPicture;

  /**
   * A boxed Boolean, so it can hold null as well as true or false; it is null until a setter
   * stores a value.
   */
  @Bindable
  protected Boolean mIsDownloadingMessages;

  /**
   * Last drawing group stored by the subclass setter; null until one is set.
   */
  @Bindable
  protected DrawingGroup mDrawingGroup;

  /**
   * Stores the views the caller has already located from the layout; each field is final and never
   * reassigned.
   */
  protected TopChatGameItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView downloadOlderChats, RelativeLayout drawingGroupImage,
      Space drawingGroupTitle, TextView explanationTextView, TextView opponentsNames, View topView,
      ImageView userFlagImageView, ImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadOlderChats = downloadOlderChats;
    this.drawingGroupImage = drawingGroupImage;
    this.drawingGroupTitle = drawingGroupTitle;
    this.explanationTextView = explanationTextView;
    this.opponentsNames = opponentsNames;
    this.topView = topView;
    this.userFlagImageView = userFlagImageView;
    this.userPicture = userPicture;
  }

  public abstract void setIsDownloadingMessages(@Nullable Boolean isDownloadingMessages);

  @Nullable
  public Boolean getIsDownloadingMessages() {
    return mIsDownloadingMessages;
  }

  public abstract void setDrawingGroup(@Nullable DrawingGroup drawingGroup);

  @Nullable
  public DrawingGroup getDrawingGroup() {
    return mDrawingGroup;
  }

  /**
   * Supplies the library's default binding component and delegates to the four-argument form,
   * which attaches the inflated item to root only when attachToRoot is true.
   */
  @NonNull
  public static TopChatGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.top_chat_game_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static TopChatGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TopChatGameItemBinding>inflateInternal(inflater, R.layout.top_chat_game_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, leaving the caller to place the returned view in a
   * container.
   */
  @NonNull
  public static TopChatGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.top_chat_game_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static TopChatGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TopChatGameItemBinding>inflateInternal(inflater, R.layout.top_chat_game_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from top_chat_game_item using the default binding component.
   */
  public static TopChatGameItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static TopChatGameItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from top_chat_game_item, the layout this
    // binding type belongs to.
    return (TopChatGameItemBinding)bind(component, view, R.layout.top_chat_game_item);
  }
}

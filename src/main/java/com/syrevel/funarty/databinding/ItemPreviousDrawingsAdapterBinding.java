/*
 * Base binding for a previous-drawings list item: it exposes a single TextView, text, and the
 * inflate and bind entry points for R.layout.item_previous_drawings_adapter. The overloads that
 * take no component forward with DataBindingUtil's default component, and a subclass supplies the
 * view to the constructor.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public abstract class ItemPreviousDrawingsAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected ItemPreviousDrawingsAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and never reassigned, because the field is final.
    this.text = text;
  }

  @NonNull
  public static ItemPreviousDrawingsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the item view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviousDrawingsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPreviousDrawingsAdapterBinding>inflateInternal(inflater, R.layout.item_previous_drawings_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPreviousDrawingsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviousDrawingsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the item is inflated unattached.
    return ViewDataBinding.<ItemPreviousDrawingsAdapterBinding>inflateInternal(inflater, R.layout.item_previous_drawings_adapter, null, false, component);
  }

  @NonNull
  public static ItemPreviousDrawingsAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviousDrawingsAdapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this item layout.
    return (ItemPreviousDrawingsAdapterBinding)bind(component, view, R.layout.item_previous_drawings_adapter);
  }
}

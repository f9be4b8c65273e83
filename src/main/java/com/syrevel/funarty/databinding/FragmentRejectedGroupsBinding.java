/*
 * Declares the rejected-groups screen's binding: three views with ids, a bindable group count, and
 * static factories. Each inflate or bind overload ends in inflateInternal or ViewDataBinding.bind
 * with the fragment_rejected_groups layout, and the shorter ones pass DataBindingUtil's default
 * component. setNumGroups is left abstract, so a subclass decides how a new count reaches the
 * views.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.R;

public abstract class FragmentRejectedGroupsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rejectedGroupsRecyclerView;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView searchTextView;

  /**
   * Null until setNumGroups runs; getNumGroups returns it as stored, null included.
   */
  @Bindable
  protected Integer mNumGroups;

  /**
   * The view fields are final and set only here, so a subclass must supply each one from its
   * mapped bindings.
   */
  protected FragmentRejectedGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rejectedGroupsRecyclerView, ImageView searchImageView, TextView searchTextView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rejectedGroupsRecyclerView = rejectedGroupsRecyclerView;
    this.searchImageView = searchImageView;
    this.searchTextView = searchTextView;
  }

  public Integer getNumGroups() {
    return mNumGroups;
  }

  public static FragmentRejectedGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRejectedGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRejectedGroupsBinding>inflateInternal(inflater, R.layout.fragment_rejected_groups, root, attachToRoot, component);
  }

  public static FragmentRejectedGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRejectedGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the view unattached; the caller adds it to a parent.
    return ViewDataBinding.<FragmentRejectedGroupsBinding>inflateInternal(inflater, R.layout.fragment_rejected_groups, null, false, component);
  }

  public static FragmentRejectedGroupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRejectedGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind match the view to this layout's binding, and the cast gives the
    // typed result.
    return (FragmentRejectedGroupsBinding)bind(component, view, R.layout.fragment_rejected_groups);
  }

  public abstract void setNumGroups(@Nullable Integer numGroups);
}

/*
 * Gives callers typed access to the active-groups screen's RecyclerView, search image and search
 * text, plus a nullable Integer group count. The static inflate and bind methods pass
 * R.layout.fragment_active_groups to the ViewDataBinding base and return a subclass instance;
 * setNumGroups is left to subclasses, and getNumGroups returns whatever they stored.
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

public abstract class FragmentActiveGroupsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activeGroupsRecyclerView;
  @NonNull
  public final ImageView searchImageView;
  @NonNull
  public final TextView searchTextView;
  /**
   * Boxed Integer, so null is allowed; this class never assigns it, only returns it.
   */
  @Bindable
  protected Integer mNumGroups;

  /**
   * Stores the three views found in the inflated hierarchy; _localFieldCount is passed through to
   * size the base class's observable-field tracking.
   */
  protected FragmentActiveGroupsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView activeGroupsRecyclerView, ImageView searchImageView,
      TextView searchTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeGroupsRecyclerView = activeGroupsRecyclerView;
    this.searchImageView = searchImageView;
    this.searchTextView = searchTextView;
  }

  public abstract void setNumGroups(@Nullable Integer numGroups);

  @Nullable
  public Integer getNumGroups() {
    return mNumGroups;
  }

  @NonNull
  public static FragmentActiveGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActiveGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentActiveGroupsBinding>inflateInternal(inflater, R.layout.fragment_active_groups, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActiveGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActiveGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so no container layout parameters are applied.
    return ViewDataBinding.<FragmentActiveGroupsBinding>inflateInternal(inflater, R.layout.fragment_active_groups, null, false, component);
  }

  public static FragmentActiveGroupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActiveGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_active_groups, the layout id handed to
    // the base method.
    return (FragmentActiveGroupsBinding)bind(component, view, R.layout.fragment_active_groups);
  }
}

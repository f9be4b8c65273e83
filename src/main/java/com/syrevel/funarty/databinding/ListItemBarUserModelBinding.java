/*
 * Connects the list_item_bar_user_model layout to a BarUserModel. The class exposes the layout's
 * ImageView and TextView and keeps the model in mBarUserModel for the subclass to read. The static
 * inflate and bind overloads all pass this layout resource to ViewDataBinding's inflateInternal or
 * bind. The overloads without a component argument use DataBindingUtil's default component.
 * setBarUserModel is left to the subclass, which stores the model and schedules a rebind.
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

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.BarUserModel;

public abstract class ListItemBarUserModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barColorImage;

    @NonNull
    public final TextView userNameTextView;

    /**
     * Null until setBarUserModel runs; while null, the subclass binds default values.
     */
    @Bindable
    protected BarUserModel mBarUserModel;

    /**
     * The subclass resolves the views before calling this, so the public fields are final and
     * never change after construction.
     */
    protected ListItemBarUserModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView barColorImage, TextView userNameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barColorImage = barColorImage;
        this.userNameTextView = userNameTextView;
    }

    public abstract void setBarUserModel(@Nullable BarUserModel barUserModel);

    @Nullable
    public BarUserModel getBarUserModel() {
        return mBarUserModel;
    }

    @NonNull
    public static ListItemBarUserModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBarUserModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses root for layout parameters; the view is added to root only when attachToRoot is
        // true.
        return ViewDataBinding.<ListItemBarUserModelBinding>inflateInternal(inflater, R.layout.list_item_bar_user_model, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBarUserModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBarUserModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view that carries no parent
        // layout parameters.
        return ViewDataBinding.<ListItemBarUserModelBinding>inflateInternal(inflater, R.layout.list_item_bar_user_model, null, false, component);
    }

    @NonNull
    public static ListItemBarUserModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBarUserModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already-inflated view of this layout; the cast narrows the superclass's general
        // return type.
        return (ListItemBarUserModelBinding)bind(component, view, R.layout.list_item_bar_user_model);
    }
}

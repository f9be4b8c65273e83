/*
 * Connects the list_item_simple_user_details layout to a User. The class exposes the flag image,
 * the name text and the profile picture image, and keeps the user in mUser. The static inflate and
 * bind overloads all pass this layout resource to ViewDataBinding's inflateInternal or bind, with
 * DataBindingUtil's default component filled in when none is given. The subclass implements
 * setUser to store the user and schedule a rebind, and getUser returns the stored value.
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
import com.syrevel.funarty.model.User;

public abstract class ListItemSimpleUserDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView userFlagImageView;

    @NonNull
    public final TextView userNameTextView;

    @NonNull
    public final ImageView userProfilePicImageView;

    /**
     * Null until setUser runs; the subclass then passes null and zero values to the views.
     */
    @Bindable
    protected User mUser;

    /**
     * The parameter order is alphabetical by field, not the order of the views in the layout. The
     * two ImageView parameters have the same type, so swapping them would compile but bind the
     * wrong images.
     */
    protected ListItemSimpleUserDetailsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView userFlagImageView, TextView userNameTextView,
            ImageView userProfilePicImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userFlagImageView = userFlagImageView;
        this.userNameTextView = userNameTextView;
        this.userProfilePicImageView = userProfilePicImageView;
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    @NonNull
    public static ListItemSimpleUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemSimpleUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root supplies layout parameters; the view is added to root only when attachToRoot is
        // true.
        return ViewDataBinding.<ListItemSimpleUserDetailsBinding>inflateInternal(inflater, R.layout.list_item_simple_user_details, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemSimpleUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemSimpleUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached view with no parent layout parameters.
        return ViewDataBinding.<ListItemSimpleUserDetailsBinding>inflateInternal(inflater, R.layout.list_item_simple_user_details, null, false, component);
    }

    @NonNull
    public static ListItemSimpleUserDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemSimpleUserDetailsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast narrows the superclass's
        // general return type.
        return (ListItemSimpleUserDetailsBinding)bind(component, view, R.layout.list_item_simple_user_details);
    }
}

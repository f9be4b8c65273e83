/*
 * Declares the two variables of the watch-drawings screen. The setters are abstract, so
 * ActivityWatchDrawingsBindingImpl can mark each change dirty and schedule a rebind. The getters
 * only return the last value passed to a setter, or null before any.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.model.DrawingReference;
import com.syrevel.funarty.model.User;

/**
 * Binding for activity_watch_drawings: the author (user) and the shown drawing (drawing) fill the
 * user panel above the board.
 */
public abstract class ActivityWatchDrawingsBinding extends ViewDataBinding {

    @Bindable
    protected User mUser;

    @Bindable
    protected DrawingReference mDrawing;

    protected ActivityWatchDrawingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    public abstract void setDrawing(@Nullable DrawingReference drawing);

    @Nullable
    public DrawingReference getDrawing() {
        return mDrawing;
    }
}

/*
 * Turns the user and drawing variables into view content. Each setter stores its value, sets its
 * dirty bit and requests a rebind; executeBindings later reads and clears the bits under the lock
 * and refreshes only the views whose inputs changed. The constructor maps the layout's views once
 * and leaves every view due for binding.
 */
package com.syrevel.funarty.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrevel.funarty.model.DrawingReference;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.util.BindingAdaptersKt;

/**
 * Views: root (layout/activity_watch_drawings_0), binding_1 user name, binding_2 user picture,
 * binding_3 user flag, binding_4 question of the drawing.
 */
public class ActivityWatchDrawingsBindingImpl extends ActivityWatchDrawingsBinding {

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;

    // 0x1 user, 0x2 drawing, 0x4 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWatchDrawingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root, and 1 to 4 are the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityWatchDrawingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets the everything bit, so the first pass fills all four views even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 20 and 18 are the ids that setUser and setDrawing notify with; any other id returns
        // false and leaves that variable unset.
        if (20 == variableId) {
            setUser((User) variable);
        } else if (18 == variableId) {
            setDrawing((DrawingReference) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUser(@Nullable User user) {
        // The field is written before the bit, so the pass that the bit triggers already reads the
        // new user.
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setDrawing(@Nullable DrawingReference drawing) {
        this.mDrawing = drawing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter called during this
            // pass sets a fresh bit and gets another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = mUser;
        DrawingReference drawing = mDrawing;
        // 0x5 is user or everything. After setDrawing alone the flags are 0x2, and 0x2 & 0x5 is 0,
        // so only the question text below is redrawn. A null user blanks the name and the flag and
        // passes picture 0.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, user != null ? user.getName() : null);
            BindingAdaptersKt.setUserProfilePicResource(this.mboundView2, user != null ? user.getPicture() : 0);
            BindingAdaptersKt.setUserCountryFlag(this.mboundView3, user != null ? user.getCountryCode() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, drawing != null ? drawing.getQuestionName() : null);
        }
    }
}

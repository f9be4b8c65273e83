/*
 * Fills the simple user row from a User. The constructor maps four tagged views, keeps the root
 * privately, clears every tag and marks the binding fully dirty. setUser stores the user, sets bit
 * 0x1 and requests a rebind. executeBindings takes the dirty bits under the lock and reads the
 * name, picture and country code. It sends the name to the text view and the other two values to
 * the project's setUserCountryFlag and setUserProfilePicResource adapters.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemSimpleUserDetailsBindingImpl extends ListItemSimpleUserDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemSimpleUserDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 profile picture, 2 flag image, 3 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemSimpleUserDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the base constructor's order (flag, name, picture), so the slots arrive as 2, 3
        // and 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // The root is not part of the base class, so it is kept here only to clear its tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userNameTextView.setTag(null);
        this.userProfilePicImageView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is accepted; for any other id it returns false so generic callers
        // know it was ignored.
        if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        // Assigned before the flag is set, so the pending pass reads this user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock lets a concurrent setUser re-flag the binding
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.User user = mUser;
        java.lang.String userName = null;
        int userPicture = 0;
        java.lang.String userCountryCode = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves the name and country code null and the picture 0, and those
                // values still reach the views and adapters below.
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.picture
                    userPicture = user.getPicture();
                    // read user.countryCode
                    userCountryCode = user.getCountryCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written on each flagged pass, whichever bit caused it.
            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, userCountryCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userName);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userProfilePicImageView, userPicture);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

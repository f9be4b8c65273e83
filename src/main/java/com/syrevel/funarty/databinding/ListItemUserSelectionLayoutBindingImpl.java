/*
 * Concrete binding for the selectable user row that copies the user's picture and username into
 * the image and label, and the selected state into the check box. Each setter records a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and
 * updates only what changed, with bit 0x4 forcing a full refresh. The constructor finds all four
 * views by their tags and schedules that full refresh.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemUserSelectionLayoutBindingImpl extends ListItemUserSelectionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id here; mapBindings finds all four views through their tags.
        sViewsWithIds = null;
    }

    public ListItemUserSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemUserSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            );
        // Clears the lookup tags now that each view is stored in its field.
        this.selectableUserCardView.setTag(null);
        this.userNameTextView.setTag(null);
        this.userProfilePicImageView.setTag(null);
        this.userSelectionCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone matches both masks used in executeBindings (0x6 and 0x5), so a
                // full pass rewrites every view.
                mDirtyFlags = 0x4L;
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
        // 17: isSelected, 20: user
        if (17 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (20 == variableId) {
            setUser((com.syrevel.funarty.model.SearchUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(boolean IsSelected) {
        // Sets only bit 0x1, so the next pass updates the check box and leaves the name and
        // picture alone.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.syrevel.funarty.model.SearchUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Take and clear the flags atomically, so a setter called during the view updates
        // schedules a fresh pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = mIsSelected;
        com.syrevel.funarty.model.SearchUser user = mUser;
        int userPicture = 0;
        java.lang.String userUsername = null;

        // Mask 0x6 means user changed or full refresh; a null user leaves username null and
        // picture 0, and those are still sent to the views.
        if ((dirtyFlags & 0x6L) != 0) {



                if (user != null) {
                    // read user.picture
                    userPicture = user.getPicture();
                    // read user.username
                    userUsername = user.getUsername();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userUsername);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userProfilePicImageView, userPicture);
        }
        // Mask 0x5 means selection changed or full refresh. For example, setIsSelected(true) alone
        // leaves flags 0x1; since 0x1 & 0x6 is 0, only the check box is set to checked.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.userSelectionCheckBox, isSelected);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Shows or hides one inner ConstraintLayout by the rejected-group count: GONE when the count is
 * above 0, VISIBLE otherwise. setNumGroups stores the count, sets flag 0 under the lock, notifies
 * listeners of property 1 and asks for a rebind. executeBindings takes and clears the flags, and
 * if flag 0 or 1 is set it unboxes the count and writes the visibility. The constructor maps a
 * five-slot array, keeps the root and the inner layout itself, and calls invalidateAll, so the
 * first pass runs before any count is set.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class FragmentRejectedGroupsBindingImpl extends FragmentRejectedGroupsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 2 to 4 are listed; slots 0 and 1, the root and the inner layout, are filled
        // without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchImageView, 2);
        sViewsWithIds.put(R.id.searchTextView, 3);
        sViewsWithIds.put(R.id.rejectedGroupsRecyclerView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentRejectedGroupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRejectedGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 lies in the 0x3 mask, so this pass sets the visibility even with no
                // count, and a null count gives VISIBLE.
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
        // Id 1 is numGroups; any other id returns false.
        if (1 == variableId) {
            setNumGroups((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumGroups(@Nullable Integer NumGroups) {
        this.mNumGroups = NumGroups;
        synchronized(this) {
            // Set under the lock that executeBindings holds while it takes the flags, so the
            // change is picked up either by a pass not yet started or by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps a concurrent setNumGroups from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer numGroups = mNumGroups;
        int androidxDatabindingViewDataBindingSafeUnboxNumGroups = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxNumGroupsInt0 = false;
        int mboundView1Visibility = 0;

        // safeUnbox turns null into 0; a count of 3 gives true and GONE, while null, 0 or -2 give
        // false and VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(numGroups)
                androidxDatabindingViewDataBindingSafeUnboxNumGroups = androidx.databinding.ViewDataBinding.safeUnbox(numGroups);
                // read androidx.databinding.ViewDataBinding.safeUnbox(numGroups) > 0
                androidxDatabindingViewDataBindingSafeUnboxNumGroupsInt0 = (androidxDatabindingViewDataBindingSafeUnboxNumGroups) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxNumGroupsInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(numGroups) > 0 ? View.GONE : View.VISIBLE
                mboundView1Visibility = ((androidxDatabindingViewDataBindingSafeUnboxNumGroupsInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): numGroups
        flag 1 (0x2L): null
        flag 2 (0x4L): androidx.databinding.ViewDataBinding.safeUnbox(numGroups) > 0 ? View.GONE : View.VISIBLE
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(numGroups) > 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}

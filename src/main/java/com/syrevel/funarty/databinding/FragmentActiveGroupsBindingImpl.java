/*
 * Drives the active-groups screen from one nullable Integer group count. setNumGroups stores the
 * count, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * dirty bits under the object lock, unboxes the count, and shows the inner ConstraintLayout only
 * when the count is zero or less, hiding it otherwise. The constructor fills a five-slot views
 * array from the root, hands slots 2 to 4 to the parent class and keeps slots 0 and 1. It ends
 * with invalidateAll, so the first pass runs even if no count was ever set.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class FragmentActiveGroupsBindingImpl extends FragmentActiveGroupsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1 have no entry here, so
     * they are not located by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activeGroupList, 2);
        sViewsWithIds.put(R.id.loadingGroupProgress, 3);
        sViewsWithIds.put(R.id.loadingGroupText, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentActiveGroupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size, one slot for each index 0 to 4 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentActiveGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2, which the 0x3 mask in executeBindings accepts, so the panel
        // visibility is applied once even with a null count.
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
        // Variable id 1 is the group count; any other id returns false so the caller knows this
        // layout has no such variable.
        if (1 == variableId) {
            setNumGroups((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNumGroups(@Nullable java.lang.Integer NumGroups) {
        this.mNumGroups = NumGroups;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 1 changed, then schedules executeBindings, which reads
        // the field set above.
        notifyPropertyChanged(1);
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
            // Copy then zero under the lock, so a setNumGroups call during this pass sets fresh
            // bits for a later pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer numGroups = mNumGroups;
        int androidxDatabindingViewDataBindingSafeUnboxNumGroups = 0;
        boolean noActiveGroupsMessage = false;
        int mboundView1Visibility = 0;

        // Mask 0x3 is true after setNumGroups or invalidateAll. Example: null unboxes to 0 and 0
        // <= 0 gives VISIBLE; a count of 3 gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read ViewDataBinding.safeUnbox(numGroups)
                    androidxDatabindingViewDataBindingSafeUnboxNumGroups = ViewDataBinding.safeUnbox(numGroups);
                // read ViewDataBinding.safeUnbox(numGroups) <= 0
                noActiveGroupsMessage = (androidxDatabindingViewDataBindingSafeUnboxNumGroups) <= (0);
            // The 0x4 and 0x8 bits mark which branch was taken on the local copy only; nothing
            // below reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(noActiveGroupsMessage) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read noActiveGroupsMessage ? View.VISIBLE : View.GONE
                mboundView1Visibility = noActiveGroupsMessage ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 is the only view changed here; the RecyclerView, ImageView and TextView
            // passed to the parent are not touched in this class.
            this.mboundView1.setVisibility(mboundView1Visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): numGroups
        flag 1 (0x2L): null
        flag 2 (0x4L): noActiveGroupsMessage
        flag 3 (0x8L): !noActiveGroupsMessage
    flag mapping end*/
}

/*
 * Concrete user-selection binding: it resolves the layout's views into slots 0 to 15, passes them
 * to the base constructor and keeps a dirty-flag word. Its setters only store user and userScore.
 * executeBindings only takes and clears the flags, so these variables lead to no view writes here.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrevel.funarty.R;

public class FragmentUserSelectionBindingImpl extends FragmentUserSelectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 are located by id; slot 0 is the root, parentView, which makes the 16
        // slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectPlayersTitle, 1);
        sViewsWithIds.put(R.id.selectPlayersSubtitle, 2);
        sViewsWithIds.put(R.id.numberSelectedPlayers, 3);
        sViewsWithIds.put(R.id.worldRankingLayout, 4);
        sViewsWithIds.put(R.id.existingContentProgressBar, 5);
        sViewsWithIds.put(R.id.worldUsersRecyclerView, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
        sViewsWithIds.put(R.id.searchImageView, 8);
        sViewsWithIds.put(R.id.centralView, 9);
        sViewsWithIds.put(R.id.searchTextView, 10);
        sViewsWithIds.put(R.id.worldUsersSearchView, 11);
        sViewsWithIds.put(R.id.nextButton, 12);
        sViewsWithIds.put(R.id.creatingGroupLoadingView, 13);
        sViewsWithIds.put(R.id.loadingViewMidSpace, 14);
        sViewsWithIds.put(R.id.homeLoadingViewTitle, 15);
    }

    public FragmentUserSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots must be resolved before super() runs, because the base constructor takes
        // the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order; for example, centralView is
        // slot 9 and worldUsersSearchView is slot 11.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.Space) bindings[14]
            , (com.syrevel.funarty.view.FunartyButton) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[11]
            );
        // Only the root has its tag cleared, since every other view is found by id.
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate-all flag from the flag mapping.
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
        // Id 20 stores the user and id 7 stores the user score; other ids return false.
        if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else if (7 == variableId) {
            setUserScore((com.syrevel.funarty.model.UserScore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        // Stores the reference that getUser returns; it sets no dirty bit and requests no rebind.
        this.mUser = User;
    }
    public void setUserScore(@Nullable com.syrevel.funarty.model.UserScore UserScore) {
        // Stores the reference that getUserScore returns, in the same way as setUser.
        this.mUserScore = UserScore;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags makes hasPendingBindings return false after a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): userScore
        flag 2 (0x4L): null
    flag mapping end*/
}

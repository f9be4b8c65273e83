/*
 * Binds the draw-and-guess home layout to a User. setUser stores it, sets dirty bit 0x1, notifies
 * property id 20 and requests a rebind. executeBindings later reads getGuessing and passes it to
 * the adapter that sets the main button's text. setUserScore stores its value without dirty bits
 * or a rebind, and no binding step reads it. The constructor maps fourteen view slots and calls
 * invalidateAll, whose bit 0x4 lets the first pass set the button text even with no user.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrevel.funarty.R;

public class FragmentDrawAndGuessHomeBindingImpl extends FragmentDrawAndGuessHomeBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 13 are found by id; slots 0 and 1, the root layout and the main button, have no
     * entry and get their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bestDrawingsLayout, 2);
        sViewsWithIds.put(R.id.bestDrawingLeftIcon, 3);
        sViewsWithIds.put(R.id.worldRankingLayout, 4);
        sViewsWithIds.put(R.id.worldRankingProgressBar, 5);
        sViewsWithIds.put(R.id.worldUsersTextView, 6);
        sViewsWithIds.put(R.id.worldUsersRecyclerView, 7);
        sViewsWithIds.put(R.id.worldRankingInfoButton, 8);
        sViewsWithIds.put(R.id.worldRankingInfoPanel, 9);
        sViewsWithIds.put(R.id.worldRankingInfoText, 10);
        sViewsWithIds.put(R.id.homeLoadingViewLayout, 11);
        sViewsWithIds.put(R.id.loadingViewMidSpace, 12);
        sViewsWithIds.put(R.id.homeLoadingViewTitle, 13);
    }

    public FragmentDrawAndGuessHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDrawAndGuessHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: slot 3 is the icon, slot 2 its card, slot 1
        // the button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.syrevel.funarty.view.FunartyButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Space) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.drawAndGuessButton.setTag(null);
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate bit here since 0x2 belongs to the score in this
                // class's flag table; the 0x5 mask in executeBindings accepts either the user bit
                // or this one.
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
        // Id 20 is the user and id 7 the score; any other id returns false.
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

    @Override
    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUserScore(@Nullable com.syrevel.funarty.model.UserScore UserScore) {
        // Only the field changes: no dirty bit is set and no rebind is requested, and no pass
        // reads the score.
        this.mUserScore = UserScore;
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
            // Copy then zero under the lock, so a setUser during this pass sets bits for the next
            // one.
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.User user = mUser;
        boolean userGuessing = false;

        // Mask 0x5 is the user bit plus the invalidate bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null user leaves guessing false, so the adapter below is called with false.
                if (user != null) {
                    // read user.getGuessing()
                    userGuessing = user.getGuessing();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs whenever the user bit or the invalidate bit is pending, with the value read
            // above.
            com.syrevel.funarty.util.BindingAdaptersKt.setIsGuessingButtonText(this.drawAndGuessButton, userGuessing);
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

/*
 * Binding that fills a user's details view from three variables: name, picture and flag from the
 * user; accuracy and record time from the score; and whether the two score layouts show. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under lock. It updates only the view groups whose bit, or the everything bit set
 * by invalidateAll, is set. The four views with no bound expression are found by id through
 * sViewsWithIds.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

/**
 * Views: root (layout/view_user_details_layout_0), binding_1 picture, binding_2 name, binding_3
 * flag, binding_4 accuracy, binding_5 record time; the two score layouts and their icons by id.
 * Bits in mDirtyFlags: 0x1 user, 0x2 userScore, 0x4 showScore, 0x8 everything.
 */
public class ViewUserDetailsLayoutBindingImpl extends ViewUserDetailsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills, so the score layouts
        // and icon buttons land at indexes 6 to 9 for the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accuracyPointsLayout, 6);
        sViewsWithIds.put(R.id.recordTimeLayout, 7);
        sViewsWithIds.put(R.id.userAccuracyImageButton, 8);
        sViewsWithIds.put(R.id.userRecordImageButton, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewUserDetailsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the root, the bound views 1 to 5 and the id-mapped
        // views 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ViewUserDetailsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            );
        this.accuracyPointsTextView.setTag(null);
        this.recordTextView.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userNameTextView.setTag(null);
        this.userProfilePicImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Pending bits give way to the single everything bit, which every check in
            // executeBindings includes.
            mDirtyFlags = 0x8L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged: 20 for the user, 7
        // for the score and 6 for showScore.
        if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        } else if (7 == variableId) {
            setUserScore((com.syrevel.funarty.model.UserScore) variable);
        } else if (6 == variableId) {
            // safeUnbox turns a null Boolean into false, so passing null hides the score layouts.
            setShowScore(safeUnbox((java.lang.Boolean) variable));
        } else {
            return false;
        }
        return true;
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
        this.mUserScore = UserScore;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setShowScore(boolean ShowScore) {
        this.mShowScore = ShowScore;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.User user = mUser;
        com.syrevel.funarty.model.UserScore userScore = mUserScore;
        // 0x9 is the user bit plus the everything bit. With no user the name and the flag get null
        // and the picture gets resource 0.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, user != null ? user.getName() : null);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userProfilePicImageView, user != null ? user.getPicture() : 0);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, user != null ? user.getCountryCode() : null);
        }
        // 0xa is the score bit plus the everything bit.
        if ((dirtyFlags & 0xaL) != 0) {
            // Accuracy as a percentage ("66.7%"); the record is minSecs, or "-" before any game.
            float accuracy = userScore != null ? userScore.getAccuracy() : 0f;
            // Without a score the accuracy falls to 0 and shows "0.0%", and minSecs falls to -1,
            // the value the record text tests for; a minSecs of 42 shows "42".
            int minSecs = userScore != null ? userScore.getMinSecs() : -1;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accuracyPointsTextView, accuracy + "%");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordTextView, minSecs == -1 ? "-" : "" + minSecs);
        }
        // 0xc is the showScore bit plus the everything bit. GONE rather than INVISIBLE means the
        // hidden layouts take no space.
        if ((dirtyFlags & 0xcL) != 0) {
            int scoreVisibility = mShowScore ? View.VISIBLE : View.GONE;
            this.accuracyPointsLayout.setVisibility(scoreVisibility);
            this.recordTimeLayout.setVisibility(scoreVisibility);
        }
    }
}

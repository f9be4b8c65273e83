/*
 * Binds a User to the edit-profile screen's avatar button and name field. The constructor turns
 * the inflated tree into a ten-slot array, hands the typed views to the superclass, clears the
 * tags on the views it keeps, and queues a first pass. setUser stores the user, sets flag 0 under
 * the lock and asks for a rebind. executeBindings then takes and clears the flags and, when flag 0
 * or 2 is set, writes the user's picture and name. setFirebaseUser only stores its value, and
 * executeBindings never reads it.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 9 go to views that no expression writes; slots 0 to 2, the root and the two bound
     * views, have no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.create_character_title, 3);
        sViewsWithIds.put(R.id.editButton, 4);
        sViewsWithIds.put(R.id.editTextView, 5);
        sViewsWithIds.put(R.id.editLabelTextView, 6);
        sViewsWithIds.put(R.id.saveButton, 7);
        sViewsWithIds.put(R.id.reload_loading_button, 8);
        sViewsWithIds.put(R.id.loadingViewMidSpace, 9);
    }

    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9, cover every index the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Space) bindings[9]
            , (com.syrevel.funarty.view.FunartyButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tags on the three views this binding keeps; setRootTag then tags the root
        // with this binding.
        this.characterAvatar.setTag(null);
        this.parentView.setTag(null);
        this.userNameTextView.setTag(null);
        setRootTag(root);
        // Sets only flag 2, which the 0x5 mask in executeBindings includes, so the first pass
        // writes the avatar and the name even before setUser sets flag 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed, so an earlier flag 0 is dropped, yet flag 2
                // alone still passes the 0x5 mask.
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
        // Id 20 routes to setUser and id 21 to setFirebaseUser; any other id returns false, so the
        // caller knows it was not taken.
        if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else if (21 == variableId) {
            setFirebaseUser((com.google.firebase.auth.FirebaseUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        this.mUser = User;
        synchronized(this) {
            // Set under the same lock that executeBindings holds while it reads and clears the
            // flags, so this bit lands either in that pass or in the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setFirebaseUser(@Nullable com.google.firebase.auth.FirebaseUser FirebaseUser) {
        // Sets no flag and requests no rebind, so calling only this leaves the screen unchanged.
        this.mFirebaseUser = FirebaseUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setUser during the pass sets fresh flags
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        int picture = 0;
        com.syrevel.funarty.model.User user = mUser;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null user leaves picture 0 and name null, and these are still written: after
                // invalidateAll alone, 0x4 & 0x5 is 0x4, so the avatar gets 0 and the name text
                // gets null.
                if (user != null) {
                    // read user.picture
                    picture = user.getPicture();
                    // read user.name
                    userName = user.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResourceButton(this.characterAvatar, picture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): firebaseUser
        flag 2 (0x4L): null
    flag mapping end*/
}

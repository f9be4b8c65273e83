/*
 * Concrete binding for the user details list item that turns a list position, a score and a user
 * into view contents. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears the bits under the object lock and recomputes
 * only the view groups whose bit, or the full-refresh bit 0x8, is set. The constructor maps the
 * layout's views, clears their lookup tags and marks everything for a first full pass, so the
 * views are filled even if no setter is ever called.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class ListItemUserDetailsLayoutBindingImpl extends ListItemUserDetailsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are looked up by id; 7 and 8 are their slots in the
        // bindings array, after slots 0 to 6 that the constructor takes for the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accuracyPointsLayout, 7);
        sViewsWithIds.put(R.id.recordTimeLayout, 8);
    }

    public ListItemUserDetailsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the seven tagged views plus the two id-only layouts registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemUserDetailsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings read to find each view; the two layouts found by id are
        // not touched.
        this.accuracyPointsTextView.setTag(null);
        this.positionTextView.setTag(null);
        this.recordTextView.setTag(null);
        this.topPlayerItemLayout.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userNameTextView.setTag(null);
        this.userProfilePicImageView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, because no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0x8 alone matches every mask in executeBindings
                // (0x9, 0xa, 0xc), so all views are refreshed from the current fields.
                mDirtyFlags = 0x8L;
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
        // 19: position, 7: userScore, 20: user
        if (19 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (7 == variableId) {
            setUserScore((com.syrevel.funarty.model.UserScore) variable);
        }
        else if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only bit 0x1 is set, so the next pass refreshes positionTextView and leaves the score
        // and user views alone.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Snapshot and clear the flags under the lock; a setter that runs while the views are
        // being updated sets its bit afresh and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.syrevel.funarty.model.UserScore userScore = mUserScore;
        com.syrevel.funarty.model.User user = mUser;
        java.lang.String javaLangStringPosition = null;
        java.lang.String userScoreMinSecsText = null;
        java.lang.String userName = null;
        int userPicture = 0;
        float userScoreAccuracy = 0.0f;
        int userScoreMinSecs = 0;
        java.lang.String userCountryCode = null;
        java.lang.String userScoreAccuracyText = null;

        // Mask 0x9 means position changed or full refresh; for example, position 3 becomes the
        // text "3".
        if ((dirtyFlags & 0x9L) != 0) {
                // read position + ""
                javaLangStringPosition = (position) + ("");
        }
        // Mask 0xa means score changed or full refresh. With a null score both values keep their
        // defaults, giving "0" and "0.0%". A minSecs of -1 shows "-" and 42 shows "42"; an
        // accuracy of 87.5f shows "87.5%".
        if ((dirtyFlags & 0xaL) != 0) {

                if (userScore != null) {
                    // read userScore.minSecs
                    userScoreMinSecs = userScore.getMinSecs();
                    // read userScore.accuracy
                    userScoreAccuracy = userScore.getAccuracy();
                }


                // read userScore.minSecs == -1
                userScoreMinSecsText = ((userScoreMinSecs) == (-1))
                        ? "-"
                        : ("") + (userScoreMinSecs);
                // read (userScore.accuracy) + ("%")
                userScoreAccuracyText = (userScoreAccuracy) + ("%");
        }
        // Mask 0xc means user changed or full refresh; a null user leaves name and country code
        // null and picture 0, and those defaults are still passed to the views below.
        if ((dirtyFlags & 0xcL) != 0) {

                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.picture
                    userPicture = user.getPicture();
                    // read user.countryCode
                    userCountryCode = user.getCountryCode();
                }
        }
        // Views are written only after all values are computed, each block reusing the mask of the
        // value it shows. For example, after setUserScore alone the flags are 0x2, so only this
        // block runs.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accuracyPointsTextView, userScoreAccuracyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordTextView, userScoreMinSecsText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positionTextView, javaLangStringPosition);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, userCountryCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userName);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userProfilePicImageView, userPicture);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): userScore
        flag 2 (0x4L): user
        flag 3 (0x8L): null
    flag mapping end*/
}

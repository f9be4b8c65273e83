/*
 * Binds the user-profile screen's views to four values (a best drawing, a user, a
 * drawings-available flag and a fastest drawing) through a bitmask of dirty flags. Each setter
 * stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears the bits under the same lock and rewrites only the view groups whose inputs
 * changed. The constructor first resolves the views from the inflated tree with mapBindings and
 * sViewsWithIds, then calls invalidateAll so the first pass writes every bound view.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrevel.funarty.R;

/**
 * The public view fields and the m-prefixed variables written here belong to
 * FragmentUserProfileBinding; this class fills them and turns them into view updates.
 */
public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings gets no included layouts to resolve.
        sIncludes = null;
        // Each entry gives a view id its slot in the bindings array, so slots 8 to 24 are located
        // by id; slots 0 to 7 are the root and the views whose tags the constructor clears below,
        // giving the 25 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileInfoButton, 8);
        sViewsWithIds.put(R.id.rankingPositionLayout, 9);
        sViewsWithIds.put(R.id.rankingPositionIcon, 10);
        sViewsWithIds.put(R.id.rankingPositionLabel, 11);
        sViewsWithIds.put(R.id.rankingPositionContent, 12);
        sViewsWithIds.put(R.id.bestDrawingLayout, 13);
        sViewsWithIds.put(R.id.bestDrawingImageView, 14);
        sViewsWithIds.put(R.id.bestDrawingLabel, 15);
        sViewsWithIds.put(R.id.fastestDrawingLayout, 16);
        sViewsWithIds.put(R.id.fastestDrawingIcon, 17);
        sViewsWithIds.put(R.id.fastestDrawingLabel, 18);
        sViewsWithIds.put(R.id.activeDrawingsLayout, 19);
        sViewsWithIds.put(R.id.activeDrawingsIcon, 20);
        sViewsWithIds.put(R.id.activeDrawingsLabel, 21);
        sViewsWithIds.put(R.id.logoutButton, 22);
        sViewsWithIds.put(R.id.profileInfoPanel, 23);
        sViewsWithIds.put(R.id.profileInfoPanelText, 24);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be resolved before super() runs, because the base constructor takes them
        // as arguments, so this constructor builds the 25-slot array and passes it to the private
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow the base constructor's parameter order, and each index is the
        // slot from sViewsWithIds; for example, logoutButton is slot 22 and profileInfoButton is
        // slot 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.syrevel.funarty.view.FunartyButton) bindings[22]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Removes the tag that mapBindings used to find each bound view, so the marker does not
        // remain on the view.
        this.activeDrawingsRecyclerView.setTag(null);
        this.bestDrawingContent.setTag(null);
        this.fastestDrawingContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userNameTextView.setTag(null);
        this.userProfilePicImageView.setTag(null);
        // Records this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 alone is enough because every group test in executeBindings
                // includes that bit (0x11, 0x12, 0x14, 0x18).
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by numeric id: 11 is bestDrawing, 20 is user, 16 is areDrawingsAvailable and 3 is
        // fastestDrawing; any other id is ignored and returns false.
        boolean variableSet = true;
        if (11 == variableId) {
            setBestDrawing((com.syrevel.funarty.model.DrawingReference) variable);
        }
        else if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else if (16 == variableId) {
            // The Boolean is unboxed to fit the primitive setter parameter, so passing null for id
            // 16 throws NullPointerException.
            setAreDrawingsAvailable((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setFastestDrawing((com.syrevel.funarty.model.DrawingReference) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBestDrawing(@Nullable com.syrevel.funarty.model.DrawingReference BestDrawing) {
        // Only the flag update is locked; executeBindings copies this field after it has taken the
        // flags.
        this.mBestDrawing = BestDrawing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that property 11 changed.
        notifyPropertyChanged(11);
        // Schedules executeBindings, which picks up bit 0x1 and refreshes only the best-drawing
        // text.
        super.requestRebind();
    }
    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setAreDrawingsAvailable(boolean AreDrawingsAvailable) {
        // The value is stored as a primitive, so it reads false until a setter call.
        this.mAreDrawingsAvailable = AreDrawingsAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setFastestDrawing(@Nullable com.syrevel.funarty.model.DrawingReference FastestDrawing) {
        this.mFastestDrawing = FastestDrawing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change is handled and the method always
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter running during this pass
        // sets new bits that lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals so that the whole pass works from one set of values.
        com.syrevel.funarty.model.DrawingReference bestDrawing = mBestDrawing;
        com.syrevel.funarty.model.User user = mUser;
        boolean areDrawingsAvailable = mAreDrawingsAvailable;
        com.syrevel.funarty.model.DrawingReference fastestDrawing = mFastestDrawing;
        java.lang.String userName = null;
        int userProfilePicRes = 0;
        String userCountryCode = null;
        java.lang.String userActiveDrawingsMessageContentText = null;
        java.lang.String userBestDrawingContentText = null;
        int areDrawingsAvailableVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String userFastestDrawingContentText = null;
        boolean userFastestDrawing = false;
        int areDrawingsAvailableVisibilityViewGONEViewVISIBLE = 0;
        boolean userBestDrawing = false;

        // Mask 0x11 is the bestDrawing bit or the invalidate-all bit; after setBestDrawing alone,
        // flags 0x1 match this mask.
        if ((dirtyFlags & 0x11L) != 0) {
            // read userBestDrawing
            userBestDrawing = (bestDrawing) != (null);
            if((dirtyFlags & 0x11L) != 0) {
                if(userBestDrawing) {
                        // Bit 0x1000 marks a non-null best drawing, and it gates the text-building
                        // block further down.
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // With a null user, the name and country code become null and the picture resource becomes
        // 0, and these values still reach the views.
        if ((dirtyFlags & 0x12L) != 0) {
            // read user
            userName = (user) != (null) ? user.getName() : null;
            userProfilePicRes = (user) != (null) ? user.getPicture() : 0;
            userCountryCode = (user) != (null) ? user.getCountryCode() : null;
        }
        // One boolean drives three outputs: true shows the RecyclerView, hides mboundView6 and
        // blanks its text; false hides the list and shows mboundView6 with "...".
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(areDrawingsAvailable) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }


            // read areDrawingsAvailable ? "" : "..."
            userActiveDrawingsMessageContentText = ((areDrawingsAvailable) ? ("") : ("..."));
            // read areDrawingsAvailable ? View.VISIBLE : View.GONE
            areDrawingsAvailableVisibilityViewVISIBLEViewGONE = ((areDrawingsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read areDrawingsAvailable ? View.GONE : View.VISIBLE
            areDrawingsAvailableVisibilityViewGONEViewVISIBLE = ((areDrawingsAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x18 is the fastestDrawing bit or the invalidate-all bit; a non-null value sets
        // 0x400 for the formatting block below.
        if ((dirtyFlags & 0x18L) != 0) {
            // read userFastestDrawing
            userFastestDrawing = (fastestDrawing) != (null);
            if((dirtyFlags & 0x18L) != 0) {
                if(userFastestDrawing) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // This runs only for a non-null best drawing. For example, question name "Cat" with
        // guessed 3 gives "Cat" followed by the plural string chosen for quantity 3.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read bestDrawing.questionName + @plurals/best_drawing_guessed_times
                java.lang.String bestDrawingQuestionName = null;
                int bestDrawingGuessed = 0;
                if(bestDrawing != null) {
                    bestDrawingQuestionName = bestDrawing.getQuestionName();
                    bestDrawingGuessed = bestDrawing.getGuessed();
                }
                // The count serves twice: it selects the plural form and it fills the format
                // argument.
                java.lang.String bestDrawingGuessedTimes = this.bestDrawingContent.getResources().getQuantityString(R.plurals.best_drawing_guessed_times, bestDrawingGuessed, bestDrawingGuessed);

                // The plural text is appended straight after the question name, with no separator
                // added here.
                userBestDrawingContentText = bestDrawingQuestionName + bestDrawingGuessedTimes;
        }
        // This runs only for a non-null fastest drawing; the name and the whole seconds fill the
        // two arguments of fastest_drawing_value.
        if ((dirtyFlags & 0x400L) != 0) {
                // read fastestDrawing.elapsedTime / 1000 into @string/fastest_drawing_value
                long fastestDrawingElapsedTime = 0L;
                java.lang.String fastestDrawingQuestionName = null;
                if(fastestDrawing != null) {
                    fastestDrawingElapsedTime = fastestDrawing.getElapsedTime();
                    fastestDrawingQuestionName = fastestDrawing.getQuestionName();
                }
                // Integer division truncates, so 12500 ms gives 12 seconds and anything under 1000
                // ms gives 0.
                long fastestDrawingElapsedSeconds = (fastestDrawingElapsedTime) / (1000L);
                userFastestDrawingContentText = this.fastestDrawingContent.getResources().getString(R.string.fastest_drawing_value, fastestDrawingQuestionName, fastestDrawingElapsedSeconds);
        }
        // fastest drawing ? ...
        if ((dirtyFlags & 0x18L) != 0) {
            // A null fastest drawing skipped the formatting block, so "..." is shown in its place.
            userFastestDrawingContentText = ((userFastestDrawing) ? (userFastestDrawingContentText) : ("..."));
        }
        // best drawing ? ...
        if ((dirtyFlags & 0x11L) != 0) {
            // The same rule applies to the best drawing: null shows "...", and otherwise the text
            // built above is used.
            userBestDrawingContentText = ((userBestDrawing) ? (userBestDrawingContentText) : ("..."));
        }

        // Each group of views is written only when its mask matches; a pass after setUser alone
        // touches just the flag, name and picture views.
        if ((dirtyFlags & 0x14L) != 0) {

            this.activeDrawingsRecyclerView.setVisibility(areDrawingsAvailableVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userActiveDrawingsMessageContentText);
            this.mboundView6.setVisibility(areDrawingsAvailableVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bestDrawingContent, userBestDrawingContentText);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fastestDrawingContent, userFastestDrawingContentText);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The country flag and the profile picture go through the app's own binding adapters,
            // which receive null and 0 when the user is null.
            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, userCountryCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, userName);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userProfilePicImageView, userProfilePicRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bestDrawing
        flag 1 (0x2L): user
        flag 2 (0x4L): areDrawingsAvailable
        flag 3 (0x8L): fastestDrawing
        flag 4 (0x10L): null
        flag 5 (0x20L): !areDrawingsAvailable
        flag 6 (0x40L): areDrawingsAvailable
        flag 7 (0x80L): !areDrawingsAvailable
        flag 8 (0x100L): areDrawingsAvailable
        flag 9 (0x200L): fastestDrawing == null
        flag 10 (0x400L): fastestDrawing != null
        flag 11 (0x800L): bestDrawing == null
        flag 12 (0x1000L): bestDrawing != null
        flag 13 (0x2000L): !areDrawingsAvailable
        flag 14 (0x4000L): areDrawingsAvailable
    flag mapping end*/
}

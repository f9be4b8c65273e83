/*
 * Implements the one-vs-one screen binding by locating all its views once and then copying bound
 * values into them in batched passes. Setters store a value, set a bit in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits, then updates only the views whose
 * inputs changed. The views hold the drawing-group count, the pending-game count and the
 * pending-games card visibility. User, score and a fixed showScore of false are forwarded to the
 * included user-details binding, which is then executed in the same pass. Access to mDirtyFlags is
 * guarded by synchronizing on the instance, so setters and the binding pass can run on different
 * threads.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

/**
 * Writes views only inside executeBindings. Setters never touch views directly, so several setter
 * calls before a pass collapse into one update.
 */
public class FragmentDrawAndGuessOneVsOneBindingImpl extends FragmentDrawAndGuessOneVsOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 slots, one per view or nested binding that mapBindings must locate, indexed 0 to 35.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // The user-details layout is included inside the view at slot 1 (mboundView1), and its
        // binding object is stored in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"view_user_details_layout"},
            new int[] {5},
            new int[] {R.layout.view_user_details_layout});
        // Views located by resource id take slots 6 to 35. Slots 0 to 4 are the two unexposed
        // containers and the three views written by bindings, and are found without this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentView, 6);
        sViewsWithIds.put(R.id.userDetailsLayout, 7);
        sViewsWithIds.put(R.id.startGameCard, 8);
        sViewsWithIds.put(R.id.startGameIcon, 9);
        sViewsWithIds.put(R.id.startGameTitle, 10);
        sViewsWithIds.put(R.id.startGameCentralView, 11);
        sViewsWithIds.put(R.id.findAFriendCard, 12);
        sViewsWithIds.put(R.id.findAFriendIcon, 13);
        sViewsWithIds.put(R.id.findAFriendTitle, 14);
        sViewsWithIds.put(R.id.findAFriendCentralView, 15);
        sViewsWithIds.put(R.id.worldCompetitionCard, 16);
        sViewsWithIds.put(R.id.worldCompetitionIcon, 17);
        sViewsWithIds.put(R.id.worldCompetitionTitle, 18);
        sViewsWithIds.put(R.id.worldCompetitionCentralView, 19);
        sViewsWithIds.put(R.id.inviteFriendCard, 20);
        sViewsWithIds.put(R.id.shareIcon, 21);
        sViewsWithIds.put(R.id.dividerView, 22);
        sViewsWithIds.put(R.id.drawingGroupsProgress, 23);
        sViewsWithIds.put(R.id.pendingGamesCardParent, 24);
        sViewsWithIds.put(R.id.pendingGamesTitle, 25);
        sViewsWithIds.put(R.id.numberPendingGamesView, 26);
        sViewsWithIds.put(R.id.numberPendingGamesImage, 27);
        sViewsWithIds.put(R.id.drawingGroupsCard, 28);
        sViewsWithIds.put(R.id.unreadMessagesButton, 29);
        sViewsWithIds.put(R.id.yourGamesTitle, 30);
        sViewsWithIds.put(R.id.numberGamesView, 31);
        sViewsWithIds.put(R.id.numberGamesImage, 32);
        sViewsWithIds.put(R.id.loadingGameViewLayout, 33);
        sViewsWithIds.put(R.id.loadingViewMidSpace, 34);
        sViewsWithIds.put(R.id.homeLoadingViewTitle, 35);
    }
    /**
     * The root RelativeLayout and the container of the included layout are kept privately; the
     * abstract class exposes neither.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks the view tree once and returns an Object[36] in which each index matches
     * the slot numbers set up above.
     */
    public FragmentDrawAndGuessOneVsOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentDrawAndGuessOneVsOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the included binding is watched, and it is
        // local field 0 in onFieldChange. Each cast picks a slot from the maps, so for example
        // R.id.dividerView was mapped to 22 and bindings[22] becomes dividerView.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.ProgressBar) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.Space) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.syrevel.funarty.databinding.ViewUserDetailsLayoutBinding) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            );
        // The root and the include container are cast from slots 0 and 1 directly because they
        // have no public field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags on these views were used only to locate them during mapping, so they are cleared to
        // leave getTag free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.numberGamesTextView.setTag(null);
        this.numberPendingGamesTextView.setTag(null);
        this.pendingGamesCard.setTag(null);
        // Marks the root view so that bind and DataBindingUtil can later find this binding from
        // the view.
        setRootTag(root);
        // Ensures the first pass writes every bound view and runs the included binding, instead of
        // waiting for a setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        userDetailsSubLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userDetailsSubLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setShowScore((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setUserScore((com.syrevel.funarty.model.UserScore) variable);
        }
        else if (20 == variableId) {
            setUser((com.syrevel.funarty.model.User) variable);
        }
        else if (9 == variableId) {
            setUserDrawingGroups((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setIsAnonymous((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setPendingGames((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowScore(@Nullable Boolean ShowScore) {
        this.mShowScore = ShowScore;
    }
    @Override
    public void setUserScore(@Nullable com.syrevel.funarty.model.UserScore UserScore) {
        this.mUserScore = UserScore;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners using the same id that setVariable maps to this setter, which is 7.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.syrevel.funarty.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUserDrawingGroups(@Nullable Integer UserDrawingGroups) {
        this.mUserDrawingGroups = UserDrawingGroups;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIsAnonymous(@Nullable Boolean IsAnonymous) {
        this.mIsAnonymous = IsAnonymous;
    }
    @Override
    public void setPendingGames(@Nullable Integer PendingGames) {
        this.mPendingGames = PendingGames;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userDetailsSubLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetailsSubLayout((com.syrevel.funarty.databinding.ViewUserDetailsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDetailsSubLayout(com.syrevel.funarty.databinding.ViewUserDetailsLayoutBinding UserDetailsSubLayout, int fieldId) {
        // A change with fieldId 0 sets the 0x1 bit and returns true, which tells the base class a
        // rebind is needed. No mask in executeBindings tests 0x1, but the pass still reaches
        // executeBindingsOn for the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A setter that runs during the pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.UserScore userScore = mUserScore;
        com.syrevel.funarty.model.User user = mUser;
        java.lang.Integer userDrawingGroups = mUserDrawingGroups;
        java.lang.Integer pendingGames = mPendingGames;
        java.lang.String javaLangStringUserDrawingGroups = null;
        int pendingGamesViewVISIBLEViewGONE = 0;
        java.lang.String javaLangStringPendingGames = null;
        boolean pendingGamesJavaLangIntegerZeroBoolean = false;

        // 0x90 means userDrawingGroups changed or everything is invalid. String concatenation
        // turns 3 into "3" and null into "null".
        if ((dirtyFlags & 0x90L) != 0) {
                // read ("") + (userDrawingGroups)
                javaLangStringUserDrawingGroups = ("") + (userDrawingGroups);
        }
        // safeUnbox maps a null Integer to 0, so null or 0 gives false and the card is hidden,
        // while 2 gives true. The text is still built from the raw value, so null shows as "null"
        // inside a card that is GONE.
        if ((dirtyFlags & 0xc0L) != 0) {
                // read (pendingGames) > (0)
                pendingGamesJavaLangIntegerZeroBoolean = androidx.databinding.ViewDataBinding.safeUnbox(pendingGames) > androidx.databinding.ViewDataBinding.safeUnbox(0);
            // Sets 0x200 or 0x100 only in the local copy to record which branch was taken;
            // mDirtyFlags is not affected.
            if((dirtyFlags & 0xc0L) != 0) {
                if(pendingGamesJavaLangIntegerZeroBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read ("") + (pendingGames)
                javaLangStringPendingGames = ("") + (pendingGames);

                // read (pendingGames) > (0) ? View.VISIBLE : View.GONE
                pendingGamesViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(pendingGamesJavaLangIntegerZeroBoolean)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies the drawing-group count text computed above under the same mask.
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberGamesTextView, javaLangStringUserDrawingGroups);
        }
        // The pending-games text and card visibility share one mask, because both come from
        // pendingGames.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberPendingGamesTextView, javaLangStringPendingGames);
            this.pendingGamesCard.setVisibility(pendingGamesViewVISIBLEViewGONE);
        }
        // The included layout's showScore is always set to false here, and only on a full
        // invalidation, so it is written once per invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            this.userDetailsSubLayout.setShowScore(false);
        }
        // The user and score are pushed only when their own bit or 0x80 is set, which limits the
        // work done in the included binding.
        if ((dirtyFlags & 0x88L) != 0) {
            this.userDetailsSubLayout.setUser(user);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.userDetailsSubLayout.setUserScore(userScore);
        }
        // Runs the included binding after its variables were set above, so its pass sees this
        // pass's values. It runs on every pass, including ones where only 0x1 was set.
        executeBindingsOn(userDetailsSubLayout);
    }
    // dirty flags: 0x1 userDetailsSubLayout, 0x4 userScore, 0x8 user,
    // 0x10 userDrawingGroups, 0x40 pendingGames, 0x80 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

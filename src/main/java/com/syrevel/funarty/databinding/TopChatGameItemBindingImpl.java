/*
 * Binds a DrawingGroup and a "downloading messages" flag onto a chat-list item, setting view
 * visibility, text and images. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under a lock, then updates only the
 * views whose inputs changed. The constructor maps the inflated layout into a 12-slot array,
 * passes eight views to the superclass and keeps four locally. It then calls invalidateAll so that
 * the first binding pass writes every view.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class TopChatGameItemBindingImpl extends TopChatGameItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill slots 7 to 11 of the bindings array for views that are referenced but
        // carry no binding expressions; slots 0 to 6 hold the tagged views that expressions write
        // to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 7);
        sViewsWithIds.put(R.id.top_chat_game_drawer, 8);
        sViewsWithIds.put(R.id.drawingGroupTitle, 9);
        sViewsWithIds.put(R.id.explanationTextView, 10);
        sViewsWithIds.put(R.id.gameImageCardView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    public TopChatGameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers slots 0 through 11, the highest being gameImageCardView at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TopChatGameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to react to.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each captured view's tag removes its binding marker; setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.opponentsNames.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userPicture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. 0x4 falls inside both masks 0x5 and 0x6,
                // so the next executeBindings runs every branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setter or invalidateAll until executeBindings resets the
            // flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13 and 5 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller knows the variable is not part of this layout. A value of
        // the wrong type throws ClassCastException on the cast.
        if (13 == variableId) {
            setIsDownloadingMessages((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setDrawingGroup((com.syrevel.funarty.model.DrawingGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDownloadingMessages(@Nullable java.lang.Boolean IsDownloadingMessages) {
        // Only the dirty-bit update is locked. The views themselves change later, when the
        // requested rebind runs executeBindings.
        this.mIsDownloadingMessages = IsDownloadingMessages;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setDrawingGroup(@Nullable com.syrevel.funarty.model.DrawingGroup DrawingGroup) {
        this.mDrawingGroup = DrawingGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so inputs change only through the two setters.
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean isDownloadingMessages = mIsDownloadingMessages;
        int drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE = 0;
        com.syrevel.funarty.model.DrawingGroup drawingGroup = mDrawingGroup;
        java.lang.String drawingGroupOpponentsNames = null;
        int drawingGroupUserPicture = 0;
        int isDownloadingMessagesViewMboundView5ViewGONEViewVISIBLE = 0;
        int isDownloadingMessagesViewMboundView6ViewVISIBLEViewGONE = 0;
        java.lang.String drawingGroupUserCountryCode = null;
        boolean drawingGroupIsOneVsOneGroup = false;
        int drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE = 0;

        // 0x5 is the flag bit 0x1 or the full-rebind bit 0x4. safeUnbox maps null to false, so a
        // null flag shows mboundView5 and hides the progress bar mboundView6, while true swaps
        // them.
        if ((dirtyFlags & 0x5L) != 0) {



                // read isDownloadingMessages ? View.GONE : View.VISIBLE
                isDownloadingMessagesViewMboundView5ViewGONEViewVISIBLE = ((ViewDataBinding.safeUnbox(isDownloadingMessages)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isDownloadingMessages ? View.VISIBLE : View.GONE
                isDownloadingMessagesViewMboundView6ViewVISIBLEViewGONE = ((ViewDataBinding.safeUnbox(isDownloadingMessages)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is the group bit 0x2 or the full-rebind bit 0x4. With a null group the four reads
        // are skipped and keep their defaults: null names, picture 0, country code null and not
        // one-vs-one.
        if ((dirtyFlags & 0x6L) != 0) {



                if (drawingGroup != null) {
                    // read drawingGroup.getUserCountryCode(getRoot().getContext())
                    drawingGroupUserCountryCode = drawingGroup.getUserCountryCode(getRoot().getContext());
                    // read drawingGroup.opponentsNames(getRoot().getContext())
                    drawingGroupOpponentsNames = drawingGroup.opponentsNames(getRoot().getContext());
                    // read drawingGroup.getUserPicture(getRoot().getContext())
                    drawingGroupUserPicture = drawingGroup.getUserPicture(getRoot().getContext());
                    // read drawingGroup.isOneVsOneGroup(getRoot().getContext())
                    drawingGroupIsOneVsOneGroup = drawingGroup.isOneVsOneGroup(getRoot().getContext());
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(drawingGroupIsOneVsOneGroup) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read drawingGroup.isOneVsOneGroup(getRoot().getContext()) ? View.GONE : View.VISIBLE
                drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE = ((drawingGroupIsOneVsOneGroup) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read drawingGroup.isOneVsOneGroup(getRoot().getContext()) ? View.VISIBLE : View.GONE
                drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE = ((drawingGroupIsOneVsOneGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text, flag and picture are written even when their views are GONE, so they are already
        // correct if a later group makes them visible.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.opponentsNames, drawingGroupOpponentsNames);
            this.userFlagImageView.setVisibility(drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, drawingGroupUserCountryCode);
            this.userPicture.setVisibility(drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE);
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userPicture, drawingGroupUserPicture);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView5.setVisibility(isDownloadingMessagesViewMboundView5ViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(isDownloadingMessagesViewMboundView6ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    // 0x1L: isDownloadingMessages, 0x2L: drawingGroup, 0x4L: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

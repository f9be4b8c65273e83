/*
 * Fills the chat-game views from one DrawingGroup. setDrawingGroup stores it, sets dirty bit 0x1,
 * notifies property id 5 and requests a rebind. executeBindings then reads the title, subtitle,
 * country code, picture resource and the one-vs-one test, each with the root view's context, and
 * writes them to six views. A one-vs-one group shows the user picture and flag and hides the
 * start-game icon; any other group, or none, does the reverse. The constructor maps nineteen view
 * slots and ends with invalidateAll so the first pass runs.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrevel.funarty.R;

public class FragmentChatGameBindingImpl extends FragmentChatGameBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 to 18 are found by id; slots 0 to 5 have no entry and are the six views whose tags
     * are cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatItemsRecyclerView, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
        sViewsWithIds.put(R.id.loadingViewMidSpace, 8);
        sViewsWithIds.put(R.id.topBarView, 9);
        sViewsWithIds.put(R.id.drawingGroupImage, 10);
        sViewsWithIds.put(R.id.chatGroupMenu, 11);
        sViewsWithIds.put(R.id.messageEditParentView, 12);
        sViewsWithIds.put(R.id.newDrawingButton, 13);
        sViewsWithIds.put(R.id.messageEditText, 14);
        sViewsWithIds.put(R.id.sendMessageButton, 15);
        sViewsWithIds.put(R.id.loadingDrawingViewLayout, 16);
        sViewsWithIds.put(R.id.loadingDrawingViewMidSpace, 17);
        sViewsWithIds.put(R.id.homeLoadingViewTitle, 18);
    }

    public FragmentChatGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentChatGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here follows the parent constructor's parameters, not the slot numbers: for
        // example slot 11 becomes chatGroupMenu and slot 0 parentView.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Space) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Space) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[14]
            , (com.syrevel.funarty.view.FunartyButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags on the six views that are not located by id, now that each is held in a
        // field.
        this.drawingGroupSubtitle.setTag(null);
        this.drawingGroupTitle.setTag(null);
        this.parentView.setTag(null);
        this.startGameIcon.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userPicture.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the 0x3 mask passes on the first run, writing the null-group defaults
        // even before setDrawingGroup is called.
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
        // Id 5 is the drawing group; other ids return false and change nothing.
        if (5 == variableId) {
            setDrawingGroup((com.syrevel.funarty.model.DrawingGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawingGroup(@Nullable com.syrevel.funarty.model.DrawingGroup DrawingGroup) {
        this.mDrawingGroup = DrawingGroup;
        synchronized(this) {
            // Bits accumulate under the lock until executeBindings takes them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // Copy then zero under the lock, so a setter call during the pass sets bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.DrawingGroup drawingGroup = mDrawingGroup;
        java.lang.String drawingGroupUserCountryCode = null;
        int drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE = 0;
        boolean drawingGroupIsOneVsOneGroupGetRootContext = false;
        java.lang.String drawingGroupSubtitleText = null;
        java.lang.String drawingGroupTitleText = null;
        int drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE = 0;
        int drawingGroupUserPicture = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null group every value keeps its default: texts null, picture 0 and
                // one-vs-one false, so the start icon becomes VISIBLE and the flag and picture
                // GONE.
                if (drawingGroup != null) {
                    // read drawingGroup.getUserCountryCode(getRoot().getContext())
                    drawingGroupUserCountryCode = drawingGroup.getUserCountryCode(getRoot().getContext());
                    // read drawingGroup.getTitleText(getRoot().getContext())
                    drawingGroupTitleText = drawingGroup.getTitleText(getRoot().getContext());
                    // read drawingGroup.getUserPicture(getRoot().getContext())
                    drawingGroupUserPicture = drawingGroup.getUserPicture(getRoot().getContext());
                    // read drawingGroup.isOneVsOneGroup(getRoot().getContext())
                    drawingGroupIsOneVsOneGroupGetRootContext = drawingGroup.isOneVsOneGroup(getRoot().getContext());
                    // read drawingGroup.getSubtitleText(getRoot().getContext())
                    drawingGroupSubtitleText = drawingGroup.getSubtitleText(getRoot().getContext());
                }
            // The 0x4 to 0x20 bits record the chosen branch on the local copy only; the writes
            // below do not read them.
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroupIsOneVsOneGroupGetRootContext) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read drawingGroupIsOneVsOneGroupGetRootContext ? View.VISIBLE : View.GONE
                drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE = drawingGroupIsOneVsOneGroupGetRootContext ? android.view.View.VISIBLE : android.view.View.GONE;
                // read drawingGroupIsOneVsOneGroupGetRootContext ? View.GONE : View.VISIBLE
                drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE = drawingGroupIsOneVsOneGroupGetRootContext ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven writes happen together whenever the group bit or the invalidate bit is
            // pending; text may be set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drawingGroupSubtitle, drawingGroupSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drawingGroupTitle, drawingGroupTitleText);
            this.startGameIcon.setVisibility(drawingGroupIsOneVsOneGroupViewGONEViewVISIBLE);
            this.userFlagImageView.setVisibility(drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE);
            // The country code passed to the adapter is null when no group is set.
            com.syrevel.funarty.util.BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, drawingGroupUserCountryCode);
            this.userPicture.setVisibility(drawingGroupIsOneVsOneGroupViewVISIBLEViewGONE);
            // Resource 0 is passed when no group is set.
            com.syrevel.funarty.util.BindingAdaptersKt.setUserProfilePicResource(this.userPicture, drawingGroupUserPicture);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawingGroup
        flag 1 (0x2L): null
        flag 2 (0x4L): !drawingGroup.isOneVsOneGroup(getRoot().getContext())
        flag 3 (0x8L): drawingGroup.isOneVsOneGroup(getRoot().getContext())
        flag 4 (0x10L): !drawingGroup.isOneVsOneGroup(getRoot().getContext())
        flag 5 (0x20L): drawingGroup.isOneVsOneGroup(getRoot().getContext())
    flag mapping end*/
}

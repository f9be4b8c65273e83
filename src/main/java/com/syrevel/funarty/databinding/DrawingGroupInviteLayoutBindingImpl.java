/*
 * Binds a nullable DrawingGroup to the invite card. setDrawingGroup stores the group, marks bit 0
 * dirty and asks the base class to rebind; the base class later calls executeBindings, which reads
 * title, subtitle, country code, picture and one-vs-one state from the group using the root view's
 * context and pushes them into the views. The dirty flags are shared by the setter, invalidateAll
 * and executeBindings and guarded by synchronized(this), so a set that lands while bindings run is
 * kept for the next pass. A null group yields default values and hides the whole card.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.util.BindingAdaptersKt;

public class DrawingGroupInviteLayoutBindingImpl extends DrawingGroupInviteLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id-only views to array slots 6 to 9, after slots 0 to 5 that mapBindings fills
        // from the layout's binding tags; the private constructor reads the array by exactly these
        // positions, so both sides must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawing_group_image, 6);
        sViewsWithIds.put(R.id.drawing_group_icon, 7);
        sViewsWithIds.put(R.id.reject_invite_button, 8);
        sViewsWithIds.put(R.id.accept_invite_button, 9);
    }
    /**
     * The layout's root ConstraintLayout, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public DrawingGroupInviteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all ten views in one walk of the inflated tree, then hands the array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DrawingGroupInviteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (CardView) bindings[1]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (Button) bindings[8]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            );
        // Clearing the binding tags the layout placed on views keeps them from being read as
        // binding markers again; setRootTag then attaches this binding to the root view so it can
        // be found from that view.
        this.drawingGroupCardView.setTag(null);
        this.drawingGroupSubtitle.setTag(null);
        this.drawingGroupTitle.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userPicture.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled even if setDrawingGroup is never
        // called; in that case the card ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards bit 0 without loss, because executeBindings applies every
                // view update whenever either bit is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setter call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the drawingGroup variable
        if (5 == variableId) {
            // A value that is not a DrawingGroup makes this cast throw ClassCastException; any id
            // other than 5 leaves the binding untouched and returns false.
            setDrawingGroup((DrawingGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawingGroup(@Nullable DrawingGroup drawingGroup) {
        this.mDrawingGroup = drawingGroup;
        synchronized(this) {
            // OR-ing keeps a pending full-rebind bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about property 5 right away, while the view update itself
        // is only scheduled by the rebind request below.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes a count of 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter running concurrently sets a
        // fresh bit and triggers another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String drawingGroupUserCountryCode = null;
        DrawingGroup drawingGroup = mDrawingGroup;
        int drawingGroupUserPicture = 0;
        String drawingGroupInviteSubtitleText = null;
        boolean drawingGroupOneVsOneGroup = false;
        int drawingGroupCardViewVisibility = 0;
        String drawingGroupPendingGroupTitleText = null;
        int userFlagImageViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // Each getter receives the root view's context; for a null group every local keeps
                // its default: null strings, picture 0 and one-vs-one false.
                if (drawingGroup != null) {
                    // read drawingGroup.getUserCountryCode(getRoot().getContext())
                    drawingGroupUserCountryCode = drawingGroup.getUserCountryCode(getRoot().getContext());
                    // read drawingGroup.getInviteSubtitleText(getRoot().getContext())
                    drawingGroupInviteSubtitleText = drawingGroup.getInviteSubtitleText(getRoot().getContext());
                    // read drawingGroup.getPendingGroupTitleText(getRoot().getContext())
                    drawingGroupPendingGroupTitleText = drawingGroup.getPendingGroupTitleText(getRoot().getContext());
                    // read drawingGroup.getUserPicture(getRoot().getContext())
                    drawingGroupUserPicture = drawingGroup.getUserPicture(getRoot().getContext());
                    // read drawingGroup.isOneVsOneGroup(getRoot().getContext())
                    drawingGroupOneVsOneGroup = drawingGroup.isOneVsOneGroup(getRoot().getContext());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroupOneVsOneGroup) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroup != null) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // the country flag is only shown in one-vs-one groups
                userFlagImageViewVisibility = ((drawingGroupOneVsOneGroup) ? (View.VISIBLE) : (View.GONE));
                // Example: a group that is not one-vs-one gives card VISIBLE and flag GONE; a null
                // group gives GONE for both.
                drawingGroupCardViewVisibility = ((drawingGroup != null) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.drawingGroupCardView.setVisibility(drawingGroupCardViewVisibility);
            TextViewBindingAdapter.setText(this.drawingGroupSubtitle, drawingGroupInviteSubtitleText);
            TextViewBindingAdapter.setText(this.drawingGroupTitle, drawingGroupPendingGroupTitleText);
            this.userFlagImageView.setVisibility(userFlagImageViewVisibility);
            // The country code is passed even while the flag is hidden, and is null when there is
            // no group.
            BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, drawingGroupUserCountryCode);
            // Picture 0 reaches the adapter when the group is null.
            BindingAdaptersKt.setUserProfilePicResource(this.userPicture, drawingGroupUserPicture);
        }
    }
    // dirty flag: bit 0 = drawingGroup changed, bit 1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a nullable DrawingGroup to a list-item card whose look depends on three flags read from
 * the group: rejected, unread and one-vs-one. setDrawingGroup stores the group, sets dirty bit 0
 * and requests a rebind; the base class later runs executeBindings, which snapshots and clears the
 * flags under the lock, reads all values from the group with the root view's context, derives
 * visibility, clickability and background color, and writes them to the views. The constructor and
 * invalidateAll force the same full pass, and a null group hides the card.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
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

public class DrawingGroupItemLayoutBindingImpl extends DrawingGroupItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 and 9 hold the two id-only views; mapBindings fills slots 0 to 7 from the
        // layout's binding tags, and the private constructor reads the array by exactly these
        // positions.
        sViewsWithIds.put(R.id.drawing_group_image, 8);
        sViewsWithIds.put(R.id.drawing_group_icon, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DrawingGroupItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all ten views in one walk of the inflated tree before the private constructor
        // runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DrawingGroupItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[6]
            , (CardView) bindings[1]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageButton) bindings[7]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            );
        // Clearing the layout's binding tags keeps them from being read as binding markers again;
        // setRootTag then attaches this binding to the root view.
        this.deleteDrawingGroupButton.setTag(null);
        this.drawingGroupCardView.setTag(null);
        this.drawingGroupSubtitle.setTag(null);
        this.drawingGroupTitle.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unreadMessagesButton.setTag(null);
        this.userFlagImageView.setTag(null);
        this.userPicture.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled even when no group is ever set; with a
        // null group the card ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops bit 0 without loss, because executeBindings performs every
                // update whenever either bit is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags, and
            // again after each setter call.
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
            // A value that is not a DrawingGroup makes this cast throw ClassCastException; other
            // ids change nothing and return false.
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
            // OR-ing preserves a pending full-rebind bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding for property 5 right away, while the view update
        // itself is only scheduled by requestRebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so no field change ever needs handling
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock: a setter running meanwhile sets a new bit and triggers
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String drawingGroupUserCountryCode = null;
        int userFlagImageViewVisibility = 0;
        DrawingGroup drawingGroup = mDrawingGroup;
        int drawingGroupUserPicture = 0;
        String drawingGroupSubtitleText = null;
        boolean drawingGroupOneVsOneGroup = false;
        int drawingGroupCardViewBackgroundColor = 0;
        int deleteDrawingGroupButtonVisibility = 0;
        boolean drawingGroupRejected = false;
        boolean drawingGroupCardViewClickable = false;
        String drawingGroupTitleText = null;
        boolean drawingGroupUnread = false;
        int unreadMessagesButtonVisibility = 0;
        int drawingGroupCardViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null group every local keeps its default, so rejected, unread and
                // one-vs-one are false, both texts and the country code are null, and the picture
                // is 0.
                if (drawingGroup != null) {
                    // read drawingGroup.getUserCountryCode(getRoot().getContext())
                    drawingGroupUserCountryCode = drawingGroup.getUserCountryCode(getRoot().getContext());
                    // read drawingGroup.rejected
                    drawingGroupRejected = drawingGroup.getRejected();
                    // read drawingGroup.unread
                    drawingGroupUnread = drawingGroup.isUnread();
                    // read drawingGroup.getTitleText(getRoot().getContext())
                    drawingGroupTitleText = drawingGroup.getTitleText(getRoot().getContext());
                    // read drawingGroup.getUserPicture(getRoot().getContext())
                    drawingGroupUserPicture = drawingGroup.getUserPicture(getRoot().getContext());
                    // read drawingGroup.isOneVsOneGroup(getRoot().getContext())
                    drawingGroupOneVsOneGroup = drawingGroup.isOneVsOneGroup(getRoot().getContext());
                    // read drawingGroup.getSubtitleText(getRoot().getContext())
                    drawingGroupSubtitleText = drawingGroup.getSubtitleText(getRoot().getContext());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroupRejected) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroupUnread) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroupOneVsOneGroup) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(drawingGroup != null) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // a rejected group can only be deleted, not opened
                drawingGroupCardViewClickable = !drawingGroupRejected;
                // Example: a rejected group gives a non-clickable card, a visible delete button
                // and the wrong_answer_button_background color; a null group falls on the
                // non-rejected side and gets colorAccent, though the card is then GONE.
                deleteDrawingGroupButtonVisibility = ((drawingGroupRejected) ? (View.VISIBLE) : (View.GONE));
                drawingGroupCardViewBackgroundColor = ((drawingGroupRejected) ? (getColorFromResource(drawingGroupCardView, R.color.wrong_answer_button_background)) : (getColorFromResource(drawingGroupCardView, R.color.colorAccent)));
                userFlagImageViewVisibility = ((drawingGroupOneVsOneGroup) ? (View.VISIBLE) : (View.GONE));
                // The unread button is shown only when the group reports unread messages, just as
                // the flag is shown only for one-vs-one groups.
                unreadMessagesButtonVisibility = ((drawingGroupUnread) ? (View.VISIBLE) : (View.GONE));
                drawingGroupCardViewVisibility = ((drawingGroup != null) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteDrawingGroupButton.setVisibility(deleteDrawingGroupButtonVisibility);
            this.drawingGroupCardView.setClickable(drawingGroupCardViewClickable);
            // Focusability follows clickability, so a rejected card can be neither tapped nor
            // focused.
            this.drawingGroupCardView.setFocusable(drawingGroupCardViewClickable);
            this.drawingGroupCardView.setVisibility(drawingGroupCardViewVisibility);
            this.drawingGroupCardView.setCardBackgroundColor(drawingGroupCardViewBackgroundColor);
            TextViewBindingAdapter.setText(this.drawingGroupSubtitle, drawingGroupSubtitleText);
            TextViewBindingAdapter.setText(this.drawingGroupTitle, drawingGroupTitleText);
            this.unreadMessagesButton.setVisibility(unreadMessagesButtonVisibility);
            this.userFlagImageView.setVisibility(userFlagImageViewVisibility);
            // The country code is passed even while the flag is hidden.
            BindingAdaptersKt.setUserCountryFlag(this.userFlagImageView, drawingGroupUserCountryCode);
            // Picture 0 reaches the adapter when there is no group.
            BindingAdaptersKt.setUserProfilePicResource(this.userPicture, drawingGroupUserPicture);
        }
    }
    // dirty flag: bit 0 = drawingGroup changed, bit 1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

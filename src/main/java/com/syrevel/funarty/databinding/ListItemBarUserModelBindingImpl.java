/*
 * Fills the bar-user list item from a BarUserModel. The constructor maps three views, keeps the
 * root privately, clears tags and marks everything dirty. setBarUserModel stores the model, sets
 * bit 0x1 and requests a rebind. executeBindings takes the dirty bits under the lock and reads the
 * bar colour and the user's name through two levels of nullable objects. It then hands the colour
 * to the project adapter setBarColor and the name to the text view. Either dirty bit refreshes
 * both views.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemBarUserModelBindingImpl extends ListItemBarUserModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Three slots: the root ConstraintLayout at 0, the image at 1 and the name text at 2, all
     * found by their binding tags.
     */
    public ListItemBarUserModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBarUserModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange returning false is
        // consistent.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.barColorImage.setTag(null);
        // The base class does not expose the root, so it is held here only to clear its tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userNameTextView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass binds defaults even before any model is set.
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
        // Only variable id 4 is accepted; any other id returns false so generic callers know it
        // was not applied.
        if (4 == variableId) {
            setBarUserModel((com.syrevel.funarty.model.BarUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBarUserModel(@Nullable com.syrevel.funarty.model.BarUserModel BarUserModel) {
        // The field is assigned before the flag is raised, so the scheduled pass sees the new
        // model.
        this.mBarUserModel = BarUserModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Reading and clearing together under the lock lets a concurrent setter re-flag the
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.BarUserModel barUserModel = mBarUserModel;
        me.ithebk.barchart.BarChartModel barUserModelBarModel = null;
        int barUserModelBarModelBarColor = 0;
        com.syrevel.funarty.model.User barUserModelUser = null;
        java.lang.String barUserModelUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both the bar model and the user null, so the later steps
                // fall back to colour 0 and a null name.
                if (barUserModel != null) {
                    // read barUserModel.barModel
                    barUserModelBarModel = barUserModel.getBarModel();
                    // read barUserModel.user
                    barUserModelUser = barUserModel.getUser();
                }


                // Checked separately, so a model whose bar model is null still shows its user
                // name, with colour 0 for the bar.
                if (barUserModelBarModel != null) {
                    // read barUserModel.barModel.barColor
                    barUserModelBarModelBarColor = barUserModelBarModel.getBarColor();
                }
                // Likewise, a missing user leaves the name null while the bar colour is still
                // applied.
                if (barUserModelUser != null) {
                    // read barUserModel.user.name
                    barUserModelUserName = barUserModelUser.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written on every flagged pass; nothing compares the new values with
            // the old ones here.
            com.syrevel.funarty.util.BindingAdaptersKt.setBarColor(this.barColorImage, barUserModelBarModelBarColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, barUserModelUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

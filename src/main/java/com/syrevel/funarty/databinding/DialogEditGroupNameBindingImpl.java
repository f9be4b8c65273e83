/*
 * Puts the drawing group's name into the name field. setDrawingGroup stores the group, marks bit
 * 0x1 and requests a rebind, and executeBindings writes the name when either bit is set. The save
 * button has no bound value and is only located by id.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingGroup;

/**
 * Views: root (layout/dialog_edit_group_name_0), binding_1 the name field; the save button by id.
 * Bits: 0x1 drawingGroup, 0x2 everything.
 */
public class DialogEditGroupNameBindingImpl extends DialogEditGroupNameBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The save button has no binding tag, so mapBindings finds it by this id and stores it in
        // slot 2 of the three.
        sViewsWithIds.put(R.id.saveGroupNameButton, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogEditGroupNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogEditGroupNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.syrevel.funarty.view.FunartyButton) bindings[2]
            );
        // Only the name field carries a layout tag to clear; the button was found by id.
        this.groupNameEditText.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 5 is the id setDrawingGroup notifies with; any other variable id returns false.
        if (5 == variableId) {
            setDrawingGroup((DrawingGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDrawingGroup(@Nullable DrawingGroup drawingGroup) {
        this.mDrawingGroup = drawingGroup;
        synchronized(this) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawingGroup drawingGroup = mDrawingGroup;
        // 0x3 covers both bits. A null group sets the field's text to null. A later
        // setDrawingGroup or invalidateAll writes the group's name over whatever was typed into
        // the field.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.groupNameEditText, drawingGroup != null ? drawingGroup.getName() : null);
        }
    }
}

/*
 * Declares the edit-name dialog's binding. The name field and the save button are passed in by the
 * subclass constructor and kept as public final fields. setDrawingGroup is left to the subclass so
 * it can flag the change and rebind, and getDrawingGroup returns the last group set, or null
 * before any.
 */
package com.syrevel.funarty.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.model.DrawingGroup;
import com.syrevel.funarty.view.FunartyButton;

/**
 * Binding for dialog_edit_group_name: the name field starts with the group's current name.
 */
public abstract class DialogEditGroupNameBinding extends ViewDataBinding {
    @NonNull
    public final EditText groupNameEditText;

    @NonNull
    public final FunartyButton saveGroupNameButton;

    @Bindable
    protected DrawingGroup mDrawingGroup;

    protected DialogEditGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText groupNameEditText, FunartyButton saveGroupNameButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupNameEditText = groupNameEditText;
        this.saveGroupNameButton = saveGroupNameButton;
    }

    public abstract void setDrawingGroup(@Nullable DrawingGroup drawingGroup);

    @Nullable
    public DrawingGroup getDrawingGroup() {
        return mDrawingGroup;
    }
}

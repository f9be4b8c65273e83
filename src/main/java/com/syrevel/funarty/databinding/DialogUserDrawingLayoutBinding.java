/*
 * Abstract data binding for the user's drawing dialog. It holds the ChatDrawingDetails variable,
 * which the subclass's setter stores and marks bindable, and the getter hands it back. The getter
 * returns null until a value has been set.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.model.ChatDrawingDetails;

/**
 * Binding for dialog_user_drawing_layout: the user's own drawing in a chat, its question and who
 * guessed it.
 */
public abstract class DialogUserDrawingLayoutBinding extends ViewDataBinding {

    @Bindable
    protected ChatDrawingDetails mChatDrawingDetails;

    protected DialogUserDrawingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setChatDrawingDetails(@Nullable ChatDrawingDetails chatDrawingDetails);

    @Nullable
    public ChatDrawingDetails getChatDrawingDetails() {
        return mChatDrawingDetails;
    }
}

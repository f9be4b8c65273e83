/*
 * Declares the two variables of a chat row and exposes them through getters that return the last
 * value set, or null before any. The setters are abstract, so the subclass decides which bit each
 * one marks and when the row is redrawn.
 */
package com.syrevel.funarty.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.model.ChatGameItem;
import com.syrevel.funarty.model.User;

/**
 * Binding for chat_game_item_layout: one chat row (a message or a drawing) of chatItem, shown to
 * the signed-in user.
 */
public abstract class ChatGameItemLayoutBinding extends ViewDataBinding {

    @Bindable
    protected User mUser;

    @Bindable
    protected ChatGameItem mChatItem;

    protected ChatGameItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    public abstract void setChatItem(@Nullable ChatGameItem chatItem);

    @Nullable
    public ChatGameItem getChatItem() {
        return mChatItem;
    }
}

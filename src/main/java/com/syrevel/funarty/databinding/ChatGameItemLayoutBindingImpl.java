/*
 * Fills one chat row from chatItem. The setters store a variable, mark its bit and request a
 * rebind. executeBindings then copies the item's fields into both the other player's row and the
 * user's own row in the same pass. The constructor maps the eleven slots and starts with
 * everything due.
 */
package com.syrevel.funarty.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrevel.funarty.model.ChatGameItem;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.util.BindingAdaptersKt;

/**
 * Views: root (layout/chat_game_item_layout_0); another player's row: binding_1 picture,
 * binding_2 name, binding_3 drawing title, binding_4 drawing subtitle, binding_5 message,
 * binding_6 date; the user's own row: binding_7 drawing title, binding_8 drawing subtitle,
 * binding_9 message, binding_10 date. Bits: 0x1 user, 0x2 chatItem, 0x4 everything.
 */
public class ChatGameItemLayoutBindingImpl extends ChatGameItemLayoutBinding {

    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatGameItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the ten bound views at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private ChatGameItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView10 = (TextView) bindings[10];
        // Starts at 1 because slot 0 is the root, which setRootTag handles instead.
        for (int i = 1; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Leaves only the everything bit, so the first pass fills the row even before setChatItem
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // 20 selects setUser and 2 selects setChatItem, the ids those setters notify with; other
        // ids return false.
        if (20 == variableId) {
            setUser((User) variable);
        } else if (2 == variableId) {
            setChatItem((ChatGameItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUser(@Nullable User user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setChatItem(@Nullable ChatGameItem chatItem) {
        this.mChatItem = chatItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Bits are read and cleared in one locked step, so a setter running during the pass
            // marks a new bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatGameItem chatItem = mChatItem;
        // 0x6 matches chatItem (0x2) or everything (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            // The root's context is what the item's drawing title and subtitle getters take.
            Context context = getRoot().getContext();
            // With a null chatItem these defaults stand: every text null, picture 0 and full
            // opacity, so the row is blanked rather than left with earlier content.
            String name = null, title = null, subtitle = null, userSubtitle = null, message = null, date = null;
            int picture = 0;
            // A drawing that can no longer be guessed is dimmed.
            float drawingAlpha = 1f;
            if (chatItem != null) {
                name = chatItem.getUserName();
                picture = chatItem.getUserPicture();
                title = chatItem.getDrawingTitle(context);
                subtitle = chatItem.getDrawingSubtitle(context);
                userSubtitle = chatItem.getUserDrawingSubtitle(context);
                message = chatItem.getMessage();
                date = chatItem.getItemDate();
                // Example: an item whose canTapDrawingItem is false gives 0.6, which is set on
                // binding_3 and binding_4 below; binding_7 and binding_8 get no alpha here.
                drawingAlpha = chatItem.canTapDrawingItem() ? 1f : 0.6f;
            }
            BindingAdaptersKt.setUserProfilePicResource(this.mboundView1, picture);
            TextViewBindingAdapter.setText(this.mboundView2, name);
            TextViewBindingAdapter.setText(this.mboundView3, title);
            TextViewBindingAdapter.setText(this.mboundView4, subtitle);
            this.mboundView3.setAlpha(drawingAlpha);
            this.mboundView4.setAlpha(drawingAlpha);
            TextViewBindingAdapter.setText(this.mboundView5, message);
            TextViewBindingAdapter.setText(this.mboundView6, date);
            // The user's own row reuses the title and the message but takes the user-specific
            // subtitle.
            TextViewBindingAdapter.setText(this.mboundView7, title);
            TextViewBindingAdapter.setText(this.mboundView8, userSubtitle);
            TextViewBindingAdapter.setText(this.mboundView9, message);
            TextViewBindingAdapter.setText(this.mboundView10, date);
        }
    }
}

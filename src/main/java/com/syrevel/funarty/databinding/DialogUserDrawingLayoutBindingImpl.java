/*
 * Binding that writes a drawing's question name into a text view and its guessers into a recycler
 * view. Setting the details sets a dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the object's lock, and it pushes values to the views only if a bit was
 * set.
 */
package com.syrevel.funarty.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevel.funarty.model.ChatDrawingDetails;
import com.syrevel.funarty.util.BindingAdaptersKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Views: root (layout/dialog_user_drawing_layout_0), binding_1 question, binding_2 the list of
 * players who guessed it. Bits: 0x1 chatDrawingDetails, 0x2 everything.
 */
public class DialogUserDrawingLayoutBindingImpl extends DialogUserDrawingLayoutBinding {

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RecyclerView mboundView2;

    /**
     * Starts with every bit set, so the object reports pending work at once; the constructor's
     * invalidateAll then narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogUserDrawingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DialogUserDrawingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the single everything bit, which executeBindings also
            // tests.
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
        // 8 is the id that setChatDrawingDetails reports through notifyPropertyChanged; for any
        // other id the caller gets false.
        if (8 == variableId) {
            setChatDrawingDetails((ChatDrawingDetails) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setChatDrawingDetails(@Nullable ChatDrawingDetails chatDrawingDetails) {
        this.mChatDrawingDetails = chatDrawingDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Reading and clearing the bits in one locked step means a setter call after this
            // point sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatDrawingDetails details = mChatDrawingDetails;
        // 0x3 covers the details bit and the everything bit, so a new details value and
        // invalidateAll both refresh both views.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null details the list adapter gets an empty list rather than null, while the
            // question text is set to null.
            List<String> guessedBy = details != null ? details.getGuessedBy() : new ArrayList<String>();
            TextViewBindingAdapter.setText(this.mboundView1, details != null ? details.getQuestionName() : null);
            BindingAdaptersKt.loadGuessedBy(this.mboundView2, guessedBy);
        }
    }
}

/*
 * Fills the drawing-reference list item from a DrawingReference. The views are collected in two
 * ways: three text views and the root by binding tag, and two layouts and two image buttons
 * through an id table. The constructor hands them to the base class in its parameter order.
 * setDrawingReference stores the reference, sets bit 0x1 and requests a rebind. executeBindings
 * takes the dirty bits under the lock and writes the question name, plus the played and guessed
 * counts turned into strings. The buttons and layouts are never written here.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;

public class ListItemDrawingReferenceBindingImpl extends ListItemDrawingReferenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the four views that have ids but no binding expressions to slots 4 to 7. This lets
        // mapBindings collect them after the tagged views in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playedLayout, 4);
        sViewsWithIds.put(R.id.drawingPlayedImageButton, 5);
        sViewsWithIds.put(R.id.guessedLayout, 6);
        sViewsWithIds.put(R.id.drawingGuessedImageButton, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemDrawingReferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 question name, 2 played text, 3 guessed text, 4 played layout, 5
        // played button, 6 guessed layout, 7 guessed button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemDrawingReferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order. For example, the
        // first argument, drawingGuessedImageButton, comes from slot 7, and the second, the
        // guessed text, comes from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on the views found by binding tag; the id-only layouts and buttons
        // are left as they are.
        this.drawingGuessedTextView.setTag(null);
        this.drawingPlayedTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionName.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills all three text views even without a reference.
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
        // Only variable id 10 is accepted; for any other id it returns false to tell generic
        // callers the value was not applied.
        if (10 == variableId) {
            setDrawingReference((com.syrevel.funarty.model.DrawingReference) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawingReference(@Nullable com.syrevel.funarty.model.DrawingReference DrawingReference) {
        // Assigned before the flag is raised, so the rebind reads the new reference.
        this.mDrawingReference = DrawingReference;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Reading and clearing under the lock means a setter running concurrently re-flags the
            // binding instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrevel.funarty.model.DrawingReference drawingReference = mDrawingReference;
        int drawingReferencePlayed = 0;
        int drawingReferenceGuessed = 0;
        java.lang.String javaLangStringDrawingReferenceGuessed = null;
        java.lang.String drawingReferenceQuestionName = null;
        java.lang.String javaLangStringDrawingReferencePlayed = null;

        // The counts are ints, so they are joined to an empty string to get text. A played count
        // of 3 becomes "3", and with a null reference both counts become "0" rather than blank.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null reference keeps the defaults: both counts 0 and a null question name.
                if (drawingReference != null) {
                    // read drawingReference.guessed
                    drawingReferenceGuessed = drawingReference.getGuessed();
                    // read drawingReference.questionName
                    drawingReferenceQuestionName = drawingReference.getQuestionName();
                    // read drawingReference.played
                    drawingReferencePlayed = drawingReference.getPlayed();
                }


                // read ("") + (drawingReference.played)
                javaLangStringDrawingReferencePlayed = ("") + (drawingReferencePlayed);
                // read ("") + (drawingReference.guessed)
                javaLangStringDrawingReferenceGuessed = ("") + (drawingReferenceGuessed);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the three text views are written; the image buttons and layouts keep whatever
            // state callers give them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drawingGuessedTextView, javaLangStringDrawingReferenceGuessed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drawingPlayedTextView, javaLangStringDrawingReferencePlayed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionName, drawingReferenceQuestionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the alphabet list item from an AlphabetLetter. The constructor locates the two views,
 * clears their tags and marks the whole binding dirty. setLetter ORs in bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the dirty bits under the object lock, reads the
 * letter's text, background colour and visibility, and writes them to the views. Bit 0x2 means a
 * full invalidation, and either bit refreshes every view.
 */
package com.syrevel.funarty.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.syrevel.funarty.model.AlphabetLetter;

public class ListItemAlphabetViewBindingImpl extends ListItemAlphabetViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ListItemAlphabetViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are enough: the root ConstraintLayout at index 0 and the text view at index 1.
        // There are no includes or id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemAlphabetViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.alphabetLetterLayout.setTag(null);
        this.alphabetLetterTextView.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view even if setLetter is never called, so recycled
        // views lose old content.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending 0x1. That is harmless because
            // executeBindings tests both bits with the same 0x3 mask.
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
        // Answers only to variable id 15; for any other id it returns false, so a caller setting
        // variables generically can tell that this layout ignored the value.
        if (15 == variableId) {
            setLetter((com.syrevel.funarty.model.AlphabetLetter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLetter(@Nullable com.syrevel.funarty.model.AlphabetLetter Letter) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new letter.
        this.mLetter = Letter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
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
            // Copying and resetting under the lock means a setLetter racing with this pass marks
            // the flag again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlphabetLetter letter = mLetter;
        java.lang.String letterLetter = null;
        int letterBackgroundColor = 0;
        boolean letterIsVisible = false;
        int letterIsVisibleViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null letter the defaults stand: null text, colour 0 and visibility false,
                // so the text view ends up INVISIBLE.
                if (letter != null) {
                    // read letter.letter
                    letterLetter = letter.getLetter();
                    // read letter.backgroundColor
                    letterBackgroundColor = letter.getBackgroundColor();
                    // read letter.isVisible
                    letterIsVisible = letter.isVisible();
                }


                // read letter.isVisible ? View.VISIBLE : View.INVISIBLE
                letterIsVisibleViewVISIBLEViewINVISIBLE = ((letterIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A background tint list needs API 21; on older devices the colour is simply not
            // applied, while text and visibility still are.
            if (getBuildSdkInt() >= 21) {
                this.alphabetLetterLayout.setBackgroundTintList(Converters.convertColorToColorStateList(letterBackgroundColor));
            }
            // INVISIBLE rather than GONE keeps the letter's space, so hidden letters do not shift
            // the item's layout.
            this.alphabetLetterTextView.setVisibility(letterIsVisibleViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alphabetLetterTextView, letterLetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

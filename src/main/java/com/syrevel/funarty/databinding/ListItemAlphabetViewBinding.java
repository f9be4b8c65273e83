/*
 * Connects the list_item_alphabet_view layout to an AlphabetLetter. The class exposes the layout's
 * ConstraintLayout and TextView and keeps the current letter in mLetter. The inflate and bind
 * overloads all end in ViewDataBinding's inflateInternal or bind, using this layout resource. A
 * subclass supplies setLetter, which stores the letter and schedules a rebind, and getLetter
 * returns whatever was stored last. The overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.AlphabetLetter;

public abstract class ListItemAlphabetViewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout alphabetLetterLayout;

    @NonNull
    public final TextView alphabetLetterTextView;

    /**
     * Stays null until setLetter is called; the subclass reads it on each rebind, so a null here
     * shows the empty defaults.
     */
    @Bindable
    protected AlphabetLetter mLetter;

    /**
     * The views arrive already located by the subclass, so they can be final and are assigned
     * exactly once.
     */
    protected ListItemAlphabetViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout alphabetLetterLayout, TextView alphabetLetterTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphabetLetterLayout = alphabetLetterLayout;
        this.alphabetLetterTextView = alphabetLetterTextView;
    }

    public abstract void setLetter(@Nullable AlphabetLetter letter);

    @Nullable
    public AlphabetLetter getLetter() {
        return mLetter;
    }

    @NonNull
    public static ListItemAlphabetViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAlphabetViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root supplies layout parameters for the inflated view; the view is added to root
        // only when attachToRoot is true.
        return ViewDataBinding.<ListItemAlphabetViewBinding>inflateInternal(inflater, R.layout.list_item_alphabet_view, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemAlphabetViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAlphabetViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the returned view is detached and
        // the caller must add it somewhere.
        return ViewDataBinding.<ListItemAlphabetViewBinding>inflateInternal(inflater, R.layout.list_item_alphabet_view, null, false, component);
    }

    @NonNull
    public static ListItemAlphabetViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAlphabetViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already holds this layout instead of inflating a new one; the cast
        // narrows the general binding type returned by the superclass.
        return (ListItemAlphabetViewBinding)bind(component, view, R.layout.list_item_alphabet_view);
    }
}

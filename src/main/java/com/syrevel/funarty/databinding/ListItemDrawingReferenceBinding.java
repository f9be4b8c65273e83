/*
 * Connects the list_item_drawing_reference layout to a DrawingReference. The class exposes seven
 * views: three text views that the subclass fills, and two ConstraintLayouts and two ImageButtons
 * that receive no data. It keeps the reference in mDrawingReference, and getDrawingReference
 * returns it. The static inflate and bind overloads all pass this layout resource to
 * ViewDataBinding's inflateInternal or bind, using DataBindingUtil's default component when none
 * is given. The subclass implements setDrawingReference to store the value and schedule a rebind.
 */
package com.syrevel.funarty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.DrawingReference;

public abstract class ListItemDrawingReferenceBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton drawingGuessedImageButton;

    @NonNull
    public final TextView drawingGuessedTextView;

    @NonNull
    public final ImageButton drawingPlayedImageButton;

    @NonNull
    public final TextView drawingPlayedTextView;

    @NonNull
    public final ConstraintLayout guessedLayout;

    @NonNull
    public final ConstraintLayout playedLayout;

    @NonNull
    public final TextView questionName;

    /**
     * Null until set; the subclass then shows zero counts and a null question name.
     */
    @Bindable
    protected DrawingReference mDrawingReference;

    /**
     * The parameters follow the field order, which is alphabetical by field name and not the order
     * of the views in the layout. The subclass must pass each view in this order, and swapping two
     * arguments of the same type would compile but bind the wrong view.
     */
    protected ListItemDrawingReferenceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageButton drawingGuessedImageButton,
            TextView drawingGuessedTextView, ImageButton drawingPlayedImageButton,
            TextView drawingPlayedTextView, ConstraintLayout guessedLayout,
            ConstraintLayout playedLayout, TextView questionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawingGuessedImageButton = drawingGuessedImageButton;
        this.drawingGuessedTextView = drawingGuessedTextView;
        this.drawingPlayedImageButton = drawingPlayedImageButton;
        this.drawingPlayedTextView = drawingPlayedTextView;
        this.guessedLayout = guessedLayout;
        this.playedLayout = playedLayout;
        this.questionName = questionName;
    }

    public abstract void setDrawingReference(@Nullable DrawingReference drawingReference);

    @Nullable
    public DrawingReference getDrawingReference() {
        return mDrawingReference;
    }

    @NonNull
    public static ListItemDrawingReferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDrawingReferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root supplies layout parameters; the view joins root only when attachToRoot is true.
        return ViewDataBinding.<ListItemDrawingReferenceBinding>inflateInternal(inflater, R.layout.list_item_drawing_reference, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDrawingReferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDrawingReferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false return a detached view that the caller must attach.
        return ViewDataBinding.<ListItemDrawingReferenceBinding>inflateInternal(inflater, R.layout.list_item_drawing_reference, null, false, component);
    }

    @NonNull
    public static ListItemDrawingReferenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDrawingReferenceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an already-inflated view of this layout; the cast narrows the superclass's general
        // return type.
        return (ListItemDrawingReferenceBinding)bind(component, view, R.layout.list_item_drawing_reference);
    }
}

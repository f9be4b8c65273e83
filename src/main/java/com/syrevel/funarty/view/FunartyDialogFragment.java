/*
 * Shows a frameless dialog with a curved-frame theme, sized to a fraction of the screen width and
 * given window animations unless they are disabled. Each show variant commits with
 * commitAllowingStateLoss or wraps the base call. Any exception is printed and, when a context
 * exists, logged as an analytics event instead of being thrown. dismiss also swallows failures and
 * then notifies the optional DialogActionListener. The animation flag is read once in
 * onActivityCreated, so setDisableAnimations has to be called before that.
 */
package com.syrevel.funarty.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class FunartyDialogFragment extends DialogFragment {

    private DialogActionListener actionListener;
    private boolean disableAnimations;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, leaving the look to the
        // FunartyDialogCurvedFrame theme.
        setStyle(STYLE_NO_FRAME, R.style.FunartyDialogCurvedFrame);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null && getDialog().getWindow() != null) {
            // The width is the screen width divided by 1.2; for example, a 1080 px screen gives
            // 900 px. The height follows the content, and the size is applied again on every
            // resume.
            DisplayMetrics displaymetrics = UtilUi.getScreenDisplayMetrics(requireActivity());
            getDialog().getWindow().setLayout((int) (displaymetrics.widthPixels / 1.2f), WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAnimations();
    }

    private void setAnimations() {
        // This is the only place the flag is read, so setting it after this point has no effect.
        if (getDialog() == null || getDialog().getWindow() == null || disableAnimations){
            return;
        }

        getDialog().getWindow().getAttributes().windowAnimations = R.style.FunartyDialog;
    }

    public void setDialogOnDismissListener(DialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void dismiss() {
        // A set listener is notified whether or not the base dismissal succeeded.
        try {
            // dismiss dialog
            super.dismiss();
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        if (actionListener != null) {
            actionListener.onDismiss(this);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Committing with state loss allowed means showing after the host has saved its state
            // does not throw, but the dialog is not restored afterwards.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();

            if (getContext() != null){
                FirebaseAnalytics.getInstance(getContext()).logEvent("dialog_fragment_show", null);
            }
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Unlike the base showNow, this commits asynchronously, so the dialog is not yet
            // attached when the method returns.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();

            if (getContext() != null){
                FirebaseAnalytics.getInstance(getContext()).logEvent("dialog_fragment_show_now", null);
            }
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {

        // Stays 0 when the base call throws; otherwise it holds the back stack id that super.show
        // returns.
        int show = 0;

        try {
            show = super.show(transaction, tag);
        }
        catch (Exception e) {
            e.printStackTrace();

            if (getContext() != null){
                FirebaseAnalytics.getInstance(getContext()).logEvent("dialog_fragment_show_transaction", null);
            }
        }

        return show;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // state is intentionally not saved
    }

    @SuppressWarnings("unused")
    public interface DialogActionListener {
        void onDismiss(DialogFragment dialog);
    }

    public void setDisableAnimations(boolean disableAnimations) {
        this.disableAnimations = disableAnimations;
    }
}

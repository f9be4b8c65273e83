// Stand-in for com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder (rubensousa
// BottomSheetBuilder): a material BottomSheetDialog listing the items of a menu resource; a tap
// closes the sheet and passes the MenuItem to the listener. Views are built in code.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetBuilder {
    public static final int MODE_LIST = 0;

    private final Context context;
    private final int style;
    private int menuRes;
    private int iconTintColorRes;
    private BottomSheetItemClickListener listener;

    /** style is the theme of the dialog. */
    public BottomSheetBuilder(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    /** Only the list mode exists. */
    public BottomSheetBuilder setMode(int mode) {
        // The mode is ignored and every sheet is built as a list, unlike the library, which also
        // lays items out as a grid or a sheet for its other modes.
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder setIconTintColorResource(int colorRes) {
        this.iconTintColorRes = colorRes;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetDialog createDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, style);
        Context themed = dialog.getContext();

        Menu menu = new MenuBuilder(themed);
        if (menuRes != 0) {
            new MenuInflater(themed).inflate(menuRes, menu);
        }

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                themed.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(themed);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, pad / 2, 0, pad / 2);

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(themed);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setText(item.getTitle());
            row.setEnabled(item.isEnabled());
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                if (iconTintColorRes != 0) {
                    icon.setTint(ContextCompat.getColor(themed, iconTintColorRes));
                }
                row.setCompoundDrawablePadding(pad * 2);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            }
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onBottomSheetItemClick(item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(list);
        return dialog;
    }
}

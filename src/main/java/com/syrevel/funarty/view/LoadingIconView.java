/*
 * Single loading icon: every constructor inflates loading_icon_layout into the view itself and
 * keeps its coloured parent view and image view, which the two setters then change from resource
 * IDs.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class LoadingIconView extends RelativeLayout {

    private RelativeLayout iconParentView;
    private ImageView imageView;

    public LoadingIconView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadingIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's content as children of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_icon_layout, this);
        iconParentView = view.findViewById(R.id.loading_icon_image_view_parent);
        imageView = view.findViewById(R.id.loading_icon_image_view);
    }

    public void setIconParentViewBackgroundColor(@ColorRes int colorId) {
        // Resolves the colour resource first, then applies it to the parent's existing background
        // drawable instead of replacing it.
        UtilUi.setColorOnDrawable(ContextCompat.getColor(getContext(), colorId), iconParentView.getBackground());
    }

    public void setImageViewDrawableResource(@DrawableRes int drawableId) {
        // Replaces the image with the drawable for the given resource ID.
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }
}

/*
 * Shows one wedge of a games wheel as a rotated LinearLayout whose background is a cached segment
 * drawable and whose single child is an inflated title-and-icon view. loadSegment must run first:
 * it stores the game model, sizes and rotates the segment, sets the background through
 * refreshBackgroundImage and then builds the child through setContentView. selectSegment and
 * deselectSegment flip mIsSelected, which both refreshIconAndTitle and refreshBackgroundImage read
 * to pick colours and the background file name. The stored context is dropped on detach, and
 * setContentView falls back to the application context when it is missing.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.R;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.GamesWheelSegmentCache;
import com.syrevel.funarty.util.UtilUi;

public class GamesWheelSegment extends LinearLayout {
    private static final String TAG = "GamesWheelSegment";
    private GameModel mGameModel;
    public int mSegmentDimension;

    public int mBaseRotation;
    public String mName;
    public boolean mIsSelected;
    private View mContentView;
    private int mContentViewPadding;
    public Context mContext;

    public GamesWheelSegment(Context context) {
        super(context);
        // Only this constructor keeps the context; the other two leave mContext null, which
        // setContentView covers with the application context.
        mContext = context;
        setDrawingCacheEnabled(true);
        setClipChildren(false);
    }

    public GamesWheelSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        setClipChildren(false);
    }

    public GamesWheelSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawingCacheEnabled(true);
        setClipChildren(false);
    }

    public void loadSegment(int baseRotation, int segmentAngle, int measuredWidth, int measuredHeight, GameModel gameModel) {
        // The three min calls reduce to the smaller side: for 1080 by 1920 the segment dimension
        // is 1080.
        int maxDimension = Math.min(measuredWidth, measuredHeight);
        int minDimension = Math.min(maxDimension, measuredHeight);
        mGameModel = gameModel;
        mSegmentDimension = Math.min(maxDimension, minDimension);
        mBaseRotation = baseRotation;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Reads mGameModel, so it must come after the assignment above.
        refreshBackgroundImage();
        setRotation(mBaseRotation);

        setClipToPadding(false);
        // Outline clipping exists only from Lollipop on; older versions clear the clip bounds
        // instead, so the child pulled up by a negative margin is not cut off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        } else {
            setClipBounds(null);
        }
        setContentView(gameModel);
    }

    public void setContentView(GameModel gameModel) {
        // Clearing first makes a repeated call replace the content instead of stacking a second
        // child.
        removeAllViews();
        if (mContext == null) {
            mContext = FunartyApplication.getAppContext();
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root params are ignored and replaced below.
        mContentView = layoutInflater.inflate(R.layout.game_segment_content_view_layout, null, false);
        ContentViewHolder contentViewHolder = new ContentViewHolder();
        contentViewHolder.segmentTitleText = mContentView.findViewById(R.id.game_segment_title_text);
        contentViewHolder.segmentIconImage = mContentView.findViewById(R.id.game_segment_icon_image);
        contentViewHolder.segmentTitleText.setText(gameModel.getGameTitle());
        contentViewHolder.segmentIconImage.setImageDrawable(ContextCompat.getDrawable(mContext, gameModel.getGameIcon()));

        int padding = UtilUi.dpToPixel(mContext, 40);
        // The content is a square of half the segment dimension, 540 by 540 pixels for a 1080
        // segment, lifted 40dp above the top edge by the negative margin.
        LayoutParams layoutParams = new LayoutParams(mSegmentDimension / 2, mSegmentDimension / 2);
        layoutParams.topMargin = -padding;
        mContentViewPadding = padding;
        // Turned half a turn relative to the segment, on top of the segment's own base rotation.
        mContentView.setRotation(180);
        mContentView.setLayoutParams(layoutParams);
        // The holder kept as tag is what refreshIconAndTitle reads back to recolour title and
        // icon.
        mContentView.setTag(contentViewHolder);

        addView(mContentView);
    }

    static class ContentViewHolder {
        TextView segmentTitleText;
        ImageView segmentIconImage;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Does nothing while the segment has no parent.
     */
    public void refreshBitmaps() {
        if (getParent() != null) {
            refreshBackgroundImage();
        }
    }

    public int getBaseRotation() {
        return mBaseRotation;
    }

    public void selectSegment() {
        // The flag is set before both refreshes because each of them reads it.
        mIsSelected = true;
        refreshIconAndTitle();
        refreshBackgroundImage();
    }

    public void deselectSegment() {
        mIsSelected = false;
        refreshIconAndTitle();
        refreshBackgroundImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A later setContentView then inflates with the application context.
        mContext = null;
    }

    /**
     * The selected state always uses one fixed file name; otherwise the name comes from the
     * cache's model for this game's type, so mGameModel must be set. A name with no cached
     * drawable clears the background rather than keeping the old one.
     */
    public void refreshBackgroundImage() {
        String fileNameSegment;
        if (mIsSelected) {
            fileNameSegment = getFileNameSelectedSegment();
        } else {
            fileNameSegment = GamesWheelSegmentCache.getInstance().getGameModel(mGameModel.getGameType()).getSegmentFileName();
        }
        Drawable drawable = GamesWheelSegmentCache.getInstance().getDrawable(fileNameSegment);
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackground(null);
        }
    }

    private void refreshIconAndTitle() {
        // Nothing changes until setContentView has stored the holder and a game model is set.
        if (mContentView != null) {
            if (mContentView.getTag() != null && mGameModel != null) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) mContentView.getTag();
                if (mIsSelected) {
                    //set texts and images on selected
                    contentViewHolder.segmentTitleText.setTextColor(mGameModel.getBackgroundColor());
                    contentViewHolder.segmentIconImage.setColorFilter(mGameModel.getBackgroundColor());
                } else {
                    //set text normal and default colors (the view's own context: mContext is
                    // cleared on detach)
                    contentViewHolder.segmentTitleText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                    // A zero radius removes the shadow layer.
                    contentViewHolder.segmentTitleText.setShadowLayer(0, 0, 0,
                            android.R.color.transparent);
                    contentViewHolder.segmentIconImage.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
                }
                mContentView.setTag(contentViewHolder);
            }
        }
    }

    public GameModel getGameModel() {
        return mGameModel;
    }

    public void setGameModel(GameModel gameModel) {
        this.mGameModel = gameModel;
    }

    /**
     * The pixel value of the 40dp margin from setContentView, or 0 before it has run.
     */
    public int getContentPaddingTop() {
        return mContentViewPadding;
    }

    /**
     * Same name that GamesWheelSegmentDrawable caches the selected wedge under.
     */
    private String getFileNameSelectedSegment() {
        return "funarty_selected_segment";
    }
}

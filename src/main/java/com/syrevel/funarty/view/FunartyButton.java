/*
 * Builds a clickable composite button from an inflated layout whose ImageView shows a shape
 * drawable and whose TextView shows the label, and styles both from XML attributes. The colour
 * fields are shared state: the attribute readers and the setters write them, and the touch
 * handlers read them to swap the fill for a faint mask colour on press and put the fill, stroke
 * and text colour back on release. A disabled button is drawn at half alpha and does not react to
 * touches. The views must be inflated and bound before any method that touches them, which
 * initView does first.
 */
package com.syrevel.funarty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.util.UtilUi;

public class FunartyButton extends RelativeLayout {

    /**
     * Filled by ButterKnife from the inflated layout; it is null until initView has bound it.
     */
    @BindView(R.id.funarty_button_image_view)
    ImageView mImageView;

    @BindView(R.id.funarty_button_text_view)
    TextView mTextView;

    // colors
    private int mStrokeColor;
    /**
     * Fill of the shape while not pressed; a release puts this value back.
     */
    private int mFillColor;
    /**
     * Text colour that a release puts back on the TextView.
     */
    private int mTextColor;
    /**
     * Base colour of the pressed overlay; getMaskColor keeps its RGB and lowers only its alpha.
     */
    private int mMaskColor;


    /**
     * Inflates the layout and binds the child views; the no-attribute constructor does the same
     * with the default colours.
     */
    public FunartyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        isInEditMode();
        setClickable(true);
        initView(context, attrs);
    }

    /**
     * constructor without attributes
     *
     * @param context context
     */
    public FunartyButton(Context context) {
        super(context);
        isInEditMode();
        setClickable(true);
        initView(context, null);
    }

    /**
     * Order matters: inflating with this view as root attaches the layout's children here and
     * returns this view, so bind fills the two fields on this button. Both attribute readers
     * dereference those fields and would fail if they ran before the bind.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.funarty_button_layout, this);
        ButterKnife.bind(view);
        initImageViewAttributes(context, attrs);
        initTextViewAttributes(context, attrs);
    }

    private void initImageViewAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FunartyButton);

        if (typedArray == null) {
            return;
        }

        // The array is recycled in finally, so it is released even if the drawable cast or a
        // lookup throws.
        try {

            // The shape is set before reading it back as a GradientDrawable, and the cast on the
            // following lines depends on funarty_button_shape being a shape drawable. It is
            // mutated so that its colours are this button's own, not shared with the other buttons.
            mImageView.setImageResource(R.drawable.funarty_button_shape);
            // Unset attributes fall back to a black stroke, a darker_gray fill and a white mask.
            mStrokeColor = typedArray.getColor(R.styleable.FunartyButton_fbStrokeColor, Color.BLACK);
            mFillColor = typedArray.getColor(R.styleable.FunartyButton_fbFillColor, ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            mMaskColor = typedArray.getColor(R.styleable.FunartyButton_fbMaskColor, Color.WHITE);

            GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable().mutate();
            // Stroke width comes from a dimension resource and is truncated to whole pixels.
            drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
            drawable.setColor(mFillColor);

        } finally {
            typedArray.recycle();
        }
    }

    private void initTextViewAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FunartyButton);

        if (typedArray == null) {
            return;
        }

        try {

            mTextColor = typedArray.getColor(R.styleable.FunartyButton_fbTextColor, Color.BLACK);
            // Only text from XML is lowercased; setText and setButtonText keep the case they are
            // given.
            String text = typedArray.getString(R.styleable.FunartyButton_fbButtonText);
            if (text != null) {
                mTextView.setText(text.toLowerCase());
            }

            mTextView.setTextColor(mTextColor);
            // getDimension already returns pixels, so the size is set in px to avoid scaling it a
            // second time.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.FunartyButton_fbTextSize, getResources().getDimension(R.dimen.funarty_button_text_size)));
            mTextView.setTypeface(Typeface.defaultFromStyle(typedArray.getResourceId(R.styleable.FunartyButton_fbTypefaceStyle, Typeface.BOLD)));

            // Goes through the overridden setEnabled so the initial alpha matches the enabled
            // state.
            setEnabled(typedArray.getBoolean(R.styleable.FunartyButton_fbButtonEnabled, true));

        } finally {
            typedArray.recycle();
        }
    }

    /**
     * id is a string resource id, not a number to display.
     */
    public void setText(int id) {
        mTextView.setText(id);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        mTextView.setTextColor(mTextColor);
    }

    /**
     * The stroke is set to the fill colour, so the outline blends into the fill. mStrokeColor is
     * left as it was, so the next touch puts the stored stroke colour back.
     */
    public void setTintColor(int color) {
        this.mFillColor = color;
        ((GradientDrawable) mImageView.getDrawable()).setColor(mFillColor);
        ((GradientDrawable) mImageView.getDrawable()).setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mFillColor);
    }

    /**
     * Both values are stored so the touch handlers restore them after a press.
     */
    public void setStrokeAndFillColors(int stroke, int fill) {
        this.mStrokeColor = stroke;
        this.mFillColor = fill;
        GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable();
        drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
        drawable.setColor(mFillColor);
    }

    /**
     * Runs for events on their way to the child views. Returning super's result applies the press
     * styling without taking the gesture away from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // if view is disabled don't do anything
        if (!isEnabled()){
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable();
            drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
            // The pressed look keeps the stroke but replaces the fill with the translucent mask
            // colour.
            drawable.setColor(getMaskColor());
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable();
            drawable.setColor(mFillColor);
            // The stored text colour is applied again, which also undoes any colour set directly
            // on the TextView.
            mTextView.setTextColor(mTextColor);
            drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // if view is disabled don't do anything
        if (!isEnabled()){
            // Returning false means the event is not consumed here, so a disabled button shows no
            // press styling.
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable();
            drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
            drawable.setColor(getMaskColor());
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            GradientDrawable drawable = (GradientDrawable) mImageView.getDrawable();
            drawable.setColor(mFillColor);
            mTextView.setTextColor(mTextColor);
            drawable.setStroke((int) getResources().getDimension(R.dimen.funarty_button_outline_stroke), mStrokeColor);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Keeps the mask's RGB and scales its alpha to 30 percent. For example, a white mask with
     * alpha 255 gives 255 * 0.3 = 76.5, which rounds to 77.
     */
    private int getMaskColor() {
        int maskOpacity = 30;
        int alpha = (int) Math.round(Color.alpha(mMaskColor) * (maskOpacity / (double) 100));
        int red = Color.red(mMaskColor);
        int blue = Color.blue(mMaskColor);
        int green = Color.green(mMaskColor);
        return Color.argb(alpha, red, green, blue);
    }

    public void animateIntro() {
        setVisibility(View.VISIBLE);
        UtilUi.startFadeInAnimationOnView(this, 1000);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (!enabled) {
            // Enabling resets alpha to 1, which also overrides the zero alpha set by hideButton.
            setAlpha(0.50f);
        }
        else {
            setAlpha(1f);
        }
    }

    /**
     * INVISIBLE keeps the button's place in the layout; alpha stays 0 until something such as
     * setEnabled resets it.
     */
    public void hideButton() {
        setVisibility(View.INVISIBLE);
        setAlpha(0);
    }

    // update button text
    public void setButtonText(String text) {
        // Both constructors bind the views; the check only guards against a null mTextView.
        if (mTextView != null) {
            this.mTextView.setText(text);
        }
    }
}

/*
 * Spins four icons about their vertical axis one after another, each taking 800 ms, in a loop:
 * one, two, three, four, then back to one. Listeners keep the chain going: each icon's end
 * listener resets that icon's angle and starts the next icon with the next listener.
 * startAnimations starts only the first icon. stopAnimations removes every listener, so the spin
 * then in progress starts no successor.
 */
package com.syrevel.funarty.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;

public class WelcomeCoachMarkIconsView extends RelativeLayout {

    @BindView(R.id.welcome_coach_mark_image_one)
    ImageView imageViewOne;
    @BindView(R.id.welcome_coach_mark_image_two)
    ImageView imageViewTwo;
    @BindView(R.id.welcome_coach_mark_image_three)
    ImageView imageViewThree;
    @BindView(R.id.welcome_coach_mark_image_four)
    ImageView imageViewFour;

    /**
     * Length of one icon's turn in milliseconds; a full round of four takes 3200 ms.
     */
    private int ANIMATION_TIME = 800;

    public WelcomeCoachMarkIconsView(Context context) {
        super(context);
        initViews();
    }

    public WelcomeCoachMarkIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WelcomeCoachMarkIconsView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated into this view, so the bound icons are its children.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.welcome_coach_mark_icons_view_layout, this);
        ButterKnife.bind(view);
    }

    /**
     * Starts the round with icon one; everything after follows from its end listener.
     */
    public void startAnimations() {
        imageViewOne.animate()
                .rotationY(360)
                .setListener(getImageOneAnimatorListener())
                .setDuration(ANIMATION_TIME)
                .start();
    }

    public void stopAnimations() {
        // With a null listener on each animator, an end event no longer starts the next icon.
        imageViewOne.animate().setListener(null);
        imageViewOne.clearAnimation();

        imageViewTwo.animate().setListener(null);
        imageViewTwo.clearAnimation();

        imageViewThree.animate().setListener(null);
        imageViewThree.clearAnimation();

        imageViewFour.animate().setListener(null);
        imageViewFour.clearAnimation();
    }

    /**
     * On icon one's end, the returned listener resets it and hands over to icon two.
     */
    private Animator.AnimatorListener getImageOneAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // rotationY(360) targets an absolute angle, so going back to 0 lets the next round
                // turn this icon fully again.
                imageViewOne.setRotationY(0);
                imageViewTwo.animate()
                        .rotationY(360f)
                        .setListener(getImageTwoAnimatorListener())
                        .setDuration(ANIMATION_TIME)
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    /**
     * Same pattern as icon one's listener, handing over from icon two to icon three.
     */
    private Animator.AnimatorListener getImageTwoAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageViewTwo.setRotationY(0);
                imageViewThree.animate()
                        .rotationY(360f)
                        .setListener(getImageThreeAnimatorListener())
                        .setDuration(ANIMATION_TIME)
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    /**
     * Same pattern again, handing over from icon three to icon four.
     */
    private Animator.AnimatorListener getImageThreeAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageViewThree.setRotationY(0);
                imageViewFour.animate()
                        .rotationY(360f)
                        .setListener(getImageFourAnimatorListener())
                        .setDuration(ANIMATION_TIME)
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    /**
     * Closes the loop by starting icon one again, so rounds repeat until stopAnimations.
     */
    private Animator.AnimatorListener getImageFourAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageViewFour.setRotationY(0);
                imageViewOne.animate()
                        .rotationY(360f)
                        .setListener(getImageOneAnimatorListener())
                        .setDuration(ANIMATION_TIME)
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }
}

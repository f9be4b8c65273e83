package com.syrevel.funarty.helper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.syrevel.funarty.R;

/**
 * This class holds the logic of the flip of 2 views inside an container
 */
public class FlipAnimator {
    /**
     * These animators are static and are replaced on every call, so they only describe the most
     * recent flip.
     */
    private static AnimatorSet leftIn, leftOut, rightIn, rightOut;

    /**
     * Flips a view left or right
     * The 2 views that show both sides of the card show up in turn with the change
     * @param context               - context to get access to the R.ressources
     * @param frontImageView        - image view of one of the sides
     * @param backImageView         - image view of the other side
     * @param shouldFlipFront       - defines if the side that is going to show up is the front view or not
     */
    public static void flipView(Context context, View frontImageView,
                                View backImageView, boolean shouldFlipFront) {
        flipView(context, frontImageView, backImageView, shouldFlipFront, true);
    }

    /**
     * Flips a view left or right
     * The 2 views that show both sides of the card show up in turn with the change
     * @param context               - context to get access to the R.ressources
     * @param frontImageView        - image view of one of the sides
     * @param backImageView         - image view of the other side
     * @param shouldFlipFront       - defines if the side that is going to show up is the front view or not
     * @param shouldAnimate         - defines if the flip has an animation or is immediate
     */
    public static void flipView(Context context, View frontImageView,
                                View backImageView, boolean shouldFlipFront, boolean shouldAnimate) {
        // The animators are inflated fresh on every call, so a duration of 0 set earlier never
        // carries over to a later animated flip.
        leftIn   = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in);
        rightOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_out);
        leftOut  = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out);
        rightIn  = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_in);

        AnimatorSet flipLeftSet = new AnimatorSet();
        AnimatorSet flipRightSet = new AnimatorSet();

        // Setting the duration to 0 makes the flip jump straight to its end state. This is used to
        // restore a card side without showing motion.
        if(!shouldAnimate) {
            leftIn.setDuration(0);
            rightOut.setDuration(0);
        }
        // The front view runs the "in" animator and the back view runs the "out" animator, so
        // exactly one side ends up visible.
        leftIn.setTarget(frontImageView);
        rightOut.setTarget(backImageView);
        flipLeftSet.playTogether(leftIn, rightOut);

        if(!shouldAnimate) {
            leftOut.setDuration(0);
            rightIn.setDuration(0);
        }
        leftOut.setTarget(frontImageView);
        rightIn.setTarget(backImageView);
        // The opposite pairing, where the front view fades out and the back view comes in, reveals
        // the back side.
        flipRightSet.playTogether(rightIn, leftOut);

        // Only one of the two sets is started. The other is built but never run.
        if(shouldFlipFront)
            flipLeftSet.start();
        else
            flipRightSet.start();
    }
}

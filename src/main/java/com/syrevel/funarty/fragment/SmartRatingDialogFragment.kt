/*
 * Asks the user a yes/no question inside a dialog and moves to one of two follow-up pages once the
 * question has faded out. "Yes" hands control to mAnimationListener, which shows confetti and a
 * success page whose button opens the Play Store; coming back from the store closes the dialog.
 * "No" enlarges the window and hands control to mShowFeedPageListener, which shows a feedback form
 * whose text goes to FeedbackHandler.publishFeedback. Each step is logged to Firebase Analytics
 * through logEvent. A soft-keyboard listener is added in onViewCreated and removed in
 * onDestroyView; together with the field's focus, it hides the fail page's title.
 */
package com.syrevel.funarty.fragment

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrevel.funarty.R
import com.syrevel.funarty.handler.FeedbackHandler
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.util.UtilUi
import com.syrevel.funarty.view.CelebrationConfettiView
import com.syrevel.funarty.view.FunartyButton
import com.syrevel.funarty.view.FunartyDialogFragment
import com.rw.keyboardlistener.KeyboardUtils

/**
 * This fragment implements a possible logic for the app to request a rating from the user
 * */
class SmartRatingDialogFragment : FunartyDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_smart_rating, container, false)
        // Logged every time the view is created, so a recreated view logs another showing.
        logEvent("showing_smart_rating")
        return view
    }

    /**
     * RATING_PLAY_STORE_REQUEST is the request code used for the Play Store intent, so returning
     * from the store closes the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, not resultCode, so any return from the store closes
        // the dialog, whether or not the user rated.
        if(requestCode == Util.RATING_PLAY_STORE_REQUEST){
            dismiss()
        }
    }

    private val mAnimationListener: Animator.AnimatorListener = object : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator?) {
            // The dialog may be closed while the question fades out.
            if (view == null) return

            requireView().findViewById<CelebrationConfettiView>(R.id.celebrationConfetti).apply {
                visibility = View.VISIBLE
                animate()
            }

            requireView().findViewById<ConstraintLayout>(R.id.smartRatingSuccessView).apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<ConstraintLayout>(R.id.smartRatingMainQuestion).apply {
                isClickable = false
                isFocusable = false
                visibility = View.INVISIBLE
            }

            // Removed from layout so that, of the three pages, only the success page is left.
            requireView().findViewById<ConstraintLayout>(R.id.smartRatingFailView).visibility = View.GONE

            // The success page is made visible first and then faded to full opacity.
            requireView().findViewById<ConstraintLayout>(R.id.smartRatingSuccessView).animate()
                .alpha(1.0f)
                .start()

        }

        override fun onAnimationStart(animation: Animator?) {

        }

        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {

        }
    }

    private val mShowFeedPageListener: Animator.AnimatorListener = object : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator?) {
            // The dialog may be closed while the question fades out.
            if (view == null) return

            // Mirror of the success path: the fail page is shown, and the question and success
            // page are removed from layout before the fail page fades in.
            requireView().findViewById<ConstraintLayout>(R.id.smartRatingFailView).apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<ConstraintLayout>(R.id.smartRatingMainQuestion).apply {
                visibility = View.GONE
            }

            requireView().findViewById<ConstraintLayout>(R.id.smartRatingSuccessView).visibility = View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.smartRatingFailView).animate()
                .alpha(1.0f)
                .start()
        }

        override fun onAnimationStart(animation: Animator?) {

        }

        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {

        }
    }

    /**
     * Keyboard toggles and field focus both call failTitleText, so whichever event fires last sets
     * the title's visibility.
     */
    private val mKeyboardListener = object : KeyboardUtils.SoftKeyboardToggleListener {
        override fun onToggleSoftKeyboard(isVisible: Boolean) {
            failTitleText(isVisible)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.smartRatingYesButton).setOnClickListener {
            logEvent("smart_rating_yes_button_click")
            requireView().findViewById<ConstraintLayout>(R.id.smartRatingMainQuestion).animate()
                .alpha(0.0f)
                .setListener(mAnimationListener)
                .start()
        }

        requireView().findViewById<ConstraintLayout>(R.id.smartRatingNoButton).setOnClickListener {
            logEvent("smart_rating_no_button_click")

            // Only the "No" path resizes the window, which makes room for the feedback form.
            setLayoutDimensions()

            // The icon has no listener; it only fades out alongside the question, whose listener
            // switches the page.
            requireView().findViewById<ImageView>(R.id.ratingMainIconImage).animate()
                .alpha(0.0f)
                .start()


            requireView().findViewById<ConstraintLayout>(R.id.smartRatingMainQuestion).animate()
                .alpha(0.0f)
                .setListener(mShowFeedPageListener)
                .start()
        }

        requireView().findViewById<FunartyButton>(R.id.goToPlayStoreButton).setOnClickListener {
            logEvent("smart_rating_to_play_store")
            /**
             * Play Store page
             * */
            val uri = Uri.parse("market://details?id=${activity?.packageName}")

            // The market: URI is built from the host's package name, so it targets this app's
            // listing.
            val goToPlayStore = Intent(Intent.ACTION_VIEW, uri)

            // startActivityForResult throws when no installed app handles market: URIs; in that
            // case the dialog simply closes.
            try {
                startActivityForResult(goToPlayStore, Util.RATING_PLAY_STORE_REQUEST)
            } catch(e: Exception){

                dismiss()
            }

        }

        requireView().findViewById<FunartyButton>(R.id.submitFeedbackButton).setOnClickListener {
            val feedbackTextET = requireView().findViewById<TextInputEditText>(R.id.feedbackTextInputET)

            // The text is read as is, possibly null, and the dialog closes right after the publish
            // call returns.
            val message = feedbackTextET.text?.toString()
            FeedbackHandler.publishFeedback(message)
            dismiss()
        }

        // Gaining focus hides the fail title and losing it shows the title again.
        requireView().findViewById<TextInputEditText>(R.id.feedbackTextInputET)?.setOnFocusChangeListener { _, hasFocus ->
            failTitleText(hasFocus)
        }

        activity?.let {

            // The listener is added to the activity, not the dialog, so it is removed with the
            // view, in onDestroyView.
            KeyboardUtils.addKeyboardToggleListener(it, mKeyboardListener)
        }
    }

    override fun onDestroyView() {
        // Matches the registration in onViewCreated; without this, every recreated view would add
        // another listener that still refers to this fragment.
        KeyboardUtils.removeKeyboardToggleListener(mKeyboardListener)
        super.onDestroyView()
    }

    /**
     * true sets GONE and false sets VISIBLE; the safe calls make this a no-op once the view is
     * gone.
     */
    private fun failTitleText(hide: Boolean) {
        if(hide) {
            view?.findViewById<TextView>(R.id.ratingFailMainTitle)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.ratingFailMainTitle)?.visibility = View.VISIBLE
        }
    }

    private fun setLayoutDimensions(){
        dialog?.window?.let { window ->
            activity?.let {
                val displayMetrics = UtilUi.getScreenDisplayMetrics(it)
                // Divides the screen size, e.g. 1080×1920 px gives 1080/1.2 = 900 by 1920/1.4 =
                // 1371 after truncation.
                val width = (displayMetrics.widthPixels / 1.2f).toInt()
                val height = (displayMetrics.heightPixels / 1.4f).toInt()
                window.setLayout(width, height)
            }
        }

    }

    /**
     * Skipped when no activity is attached; events are sent without parameters.
     */
    fun logEvent(event: String){
        activity?.let {
            FirebaseAnalytics.getInstance(it).logEvent(event, null)
        }
    }

}

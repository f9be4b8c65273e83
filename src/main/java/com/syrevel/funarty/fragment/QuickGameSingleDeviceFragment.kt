/*
 * Runs the start-of-turn screen for a single-device quick game. It builds the arty game model,
 * takes the current team member from the host, and may show an interstitial ad. It shows the team
 * once questions are available. Tapping play opens a difficulty dialog, and its dismissal moves
 * the game to the next fragment. A second button plays a shared rewarded video: this fragment
 * registers as its listener, and requestRewardAdLoading records that the user is waiting, so a
 * later load event shows the ad. Earning the reward turns on super drawing mode.
 */
package com.syrevel.funarty.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.syrevel.funarty.FunartyApplication
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.activity.QuickGameActivity
import com.syrevel.funarty.container.QuestionsContainer
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.handler.trackQuickSingleGameRound
import com.syrevel.funarty.handler.trackQuickSingleGameStart
import com.syrevel.funarty.handler.ApiHandlerCallback
import com.syrevel.funarty.handler.GameSessionHandler
import com.syrevel.funarty.handler.QuickGameHandler
import com.syrevel.funarty.model.GameModel
import com.syrevel.funarty.protocol.GameStartupProtocol
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.util.UtilKotlin
import com.syrevel.funarty.view.FunartyButton
import com.syrevel.funarty.view.FunartyDialogFragment

class QuickGameSingleDeviceFragment : GameStartupFragment(),
    ApiHandlerCallback,
    RewardedVideoAdListener, FunartyDialogFragment.DialogActionListener {


    /**
     * Both ads are borrowed from QuickGameActivity in onCreateView and stay null under any other
     * host.
     */
    private var interstitialAd: InterstitialAd? = null
    private var superDrawingAd: RewardedVideoAd? = null

    /**
     * Set by showLoadingView and cleared by hideLoadingView; the load and failure callbacks show
     * the ad or a toast only while it is true.
     */
    private var requestRewardAdLoading = false
    private var questionsLoadingDialog: DialogFragment? = null
    /**
     * Assigned only in onCreateView when activity is non-null; onResume and
     * shouldShowSuperDrawingCoachmark read it, so reaching them without that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let { sharedPreferences = it.getSharedPreferences("funarty_coach_marks", Context.MODE_PRIVATE)}

        selectedGame = Util.buildGameModelObject(activity, GameModel.GameType.ARTY)
        // Unchecked cast: a host that does not implement GameStartupProtocol throws
        // ClassCastException here.
        selectedTeamMember = (activity as GameStartupProtocol).selectedTeamMember

        context?.let { trackQuickSingleGameStart(it) }

        (activity as? QuickGameActivity)?.let {
            interstitialAd = it.interstitialAd
            superDrawingAd = it.superDrawingAd
            // The ad object belongs to the activity, so setting this fragment as listener routes
            // all reward callbacks here, replacing any earlier listener.
            superDrawingAd?.rewardedVideoAdListener = this
        }

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quick_game_start_turn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.quickGameTurnWaitingView).visibility = View.GONE

        // The ad is shown from the dialog's onDismiss, only after the loading dialog closes; an
        // unloaded ad is only requested here and is not shown by this screen.
        if (QuickGameHandler.shouldShowInterstitialAd()) {
            interstitialAd?.let { ad ->
                if (ad.isLoaded) {
                    (activity as? BaseActivity)
                        ?.showLoadingDialog(
                            getString(R.string.loading_ad),
                            4,
                            object : FunartyDialogFragment.DialogActionListener {
                                override fun onDismiss(dialogFragment: DialogFragment) {
                                    ad.show()
                                }
                            })
                } else {
                    (activity as? QuickGameActivity)?.loadInterstitialAd()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Disabled while super drawing is already on, so the reward cannot be requested again
        // during that state.
        requireView().findViewById<FunartyButton>(R.id.quickGameSuperDrawingButton).isEnabled = context != null && !UtilKotlin.isSuperDrawingEnabled(context!!)

        // The check writes the shown flag itself, so the coachmark appears on one resume only.
        if (shouldShowSuperDrawingCoachmark()) {
            requireView().findViewById<RelativeLayout>(R.id.quickGameSuperDrawingCoachmark).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.quickGameSuperDrawingCoachmark).visibility = View.GONE
        }

        // If questions are still downloading, the team image and name are filled in later by
        // onSuccess.
        if (checkQuestionsReady()) {
            requireView().findViewById<ImageView>(R.id.teamImage).setImageBitmap(selectedTeamMember.getProfilePictureBitmap())
            requireView().findViewById<TextView>(R.id.teamNameText).text = selectedTeamMember.name
        }

        requireView().findViewById<TextView>(R.id.quickGameRoundCount).text = getString(R.string.round, GameSessionHandler.getInstance().roundCount.toString())

        requireView().findViewById<FunartyButton>(R.id.startTurnLetsPlayButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                showQuestionDifficultyDialog()
            }
        })

        context?.let {trackQuickSingleGameRound(it, GameSessionHandler.getInstance().roundCount)}

        // During round 1, before the coachmark has been shown, the super drawing button and its
        // icon are hidden; the flag can only become true from round 2 onward.
        val coachmarkShown = sharedPreferences.getBoolean("show_super_drawing_coachmark_prefs_key", false)
        if (GameSessionHandler.getInstance().roundCount == 1 && !coachmarkShown) {
            requireView().findViewById<FunartyButton>(R.id.quickGameSuperDrawingButton).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.quickGameSuperDrawingButtonIV).visibility = View.GONE
        }

        requireView().findViewById<FunartyButton>(R.id.quickGameSuperDrawingButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showRewardAd()
            }
        })

    }

    /**
     * Has a side effect: with roundCount 2 and the flag false it stores true and returns true, and
     * every later call returns false.
     */
    private fun shouldShowSuperDrawingCoachmark(): Boolean {
        if (activity == null) {
            return false
        }
        val coachmarkShown = sharedPreferences.getBoolean("show_super_drawing_coachmark_prefs_key", false)
        if (GameSessionHandler.getInstance().roundCount > 1 && !coachmarkShown) {
            sharedPreferences.edit().putBoolean("show_super_drawing_coachmark_prefs_key", true).apply()
            return true
        }
        return false
    }

    private fun checkQuestionsReady() : Boolean {
        if (QuestionsContainer.getInstance().questions.isEmpty()) {
            // The dialog is kept so onSuccess can dismiss it; the cast throws if the host is not a
            // BaseActivity.
            questionsLoadingDialog = (activity as BaseActivity).showLoadingDialog(getString(R.string.wait_downloading_questions), 20, null)
        }

        return QuestionsContainer.getInstance().questions.isNotEmpty()
    }

    /**
     * Called when the question download succeeds; dismissAllowingStateLoss avoids an exception if
     * state was already saved.
     */
    override fun onSuccess() {
        questionsLoadingDialog?.dismissAllowingStateLoss()
        requireView().findViewById<ImageView>(R.id.teamImage).setImageBitmap(selectedTeamMember.getProfilePictureBitmap())
        requireView().findViewById<TextView>(R.id.teamNameText).text = selectedTeamMember.name
    }

    override fun onFailure(errorType: ApiHandlerCallback.ErrorType?) {
        // The toast is skipped while the app is in the background.
        if (FunartyApplication.isAppInForeground()) {
            Toast.makeText(activity, R.string.failed_to_download_questions, Toast.LENGTH_LONG).show()
        }
    }

    private fun showQuestionDifficultyDialog() {
        val questionDifficultyDialogFragment = QuestionDifficultyDialogFragment()
        questionDifficultyDialogFragment.isCancelable = true
        questionDifficultyDialogFragment.setDialogOnDismissListener(this)
        questionDifficultyDialogFragment.show((activity as BaseActivity).getFragmentTransaction("questionDifficultyDialog"), "questionDifficultyDialog")
    }

    override fun onDismiss(dialogFragment: DialogFragment) {
        // Only a positive selected difficulty advances the game; any other dismissal leaves this
        // screen as it is.
        if (dialogFragment is QuestionDifficultyDialogFragment && dialogFragment.getSelectedDifficulty() > 0) {
            GameSessionHandler.getInstance().setSelectedDifficulty(dialogFragment.getSelectedDifficulty())
            GameSessionHandler.getInstance().increaseRoundCount()
            (activity as QuickGameActivity).goToNextFragment(this)
        }
    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoAdOpened() {

    }

    /**
     * Requests the next rewarded ad right away, so a later tap can show it without waiting.
     */
    override fun onRewardedVideoAdClosed() {
        (activity as? QuickGameActivity)?.loadRewardAd()
    }

    override fun onRewardedVideoAdLoaded() {
        superDrawingAd?.let { ad ->
            if (ad.isLoaded && requestRewardAdLoading) {
                hideLoadingView()
                ad.show()
            }
        }
    }

    /**
     * Once super drawing mode is on, the next onResume disables the button.
     */
    override fun onRewarded(reward: RewardItem?) {
        trackEvent(context, "super_drawing_reward")
        context?.let { UtilKotlin.setSuperDrawingMode(it, true) }
    }

    override fun onRewardedVideoCompleted() {

    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    /**
     * A new load is requested on every failure; the overlay and toast are handled only if the user
     * is waiting.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        (activity as? QuickGameActivity)?.loadRewardAd()

        if (requestRewardAdLoading) {
            hideLoadingView()
            Toast.makeText(activity, R.string.reward_video_failed_to_load, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * If the ad is loaded it plays at once; otherwise the overlay appears and
     * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad finishes the request. Nothing
     * happens when superDrawingAd is null.
     */
    private fun showRewardAd() {
        superDrawingAd?.let { ad ->
            if (ad.isLoaded) {
                hideLoadingView()
                ad.show()
            } else if (activity is QuickGameActivity) {
                showLoadingView()
                (activity as QuickGameActivity).loadRewardAd()
            }
        }
    }

    /**
     * Marks a pending request and fades the overlay in from the alpha that hideLoadingView leaves.
     */
    private fun showLoadingView() {
        requestRewardAdLoading = true
        val superDrawingLoadingView = view?.findViewById<RelativeLayout>(R.id.quickGameLoadingViewLayout)
        superDrawingLoadingView?.let { view ->
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).start()
        }
    }

    private fun hideLoadingView() {
        requestRewardAdLoading = false
        val superDrawingLoadingView = view?.findViewById<RelativeLayout>(R.id.quickGameLoadingViewLayout)
        superDrawingLoadingView?.let { view ->
            view.visibility = View.GONE
            // Resetting alpha to 0 lets the next showLoadingView fade in from fully transparent.
            view.alpha = 0f
        }
    }

}

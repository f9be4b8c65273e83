/*
 * Shows a randomly picked drawing question for the selected difficulty, runs a countdown that
 * opens the drawing board when it ends, and offers a rewarded video that turns on super drawing
 * mode. The rewarded ad object comes from a DrawAndGuessActivity host, and the fragment acts as
 * its listener until its view is destroyed. The requestRewardAdLoading flag links the two halves
 * of ad handling: showLoadingView sets it when the user asks for an ad that is not ready, and
 * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad read it to decide whether to show the
 * ad or a message. The timer stays stopped while the one-time super drawing coachmark is visible,
 * and closeCoachmark restarts it.
 */
package com.syrevel.funarty.fragment

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.activity.DrawingBoardActivity
import com.syrevel.funarty.callback.TickerViewCallback
import com.syrevel.funarty.container.QuestionIdsContainer
import com.syrevel.funarty.handler.GameSessionHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.protocol.ActivityStateListener
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.util.UtilKotlin
import com.syrevel.funarty.util.UtilUi
import com.syrevel.funarty.view.CircularRelativeLayout
import com.syrevel.funarty.view.FunartyButton
import com.syrevel.funarty.view.TickerView

class DrawQuestionFragment : Fragment(), TickerViewCallback, RewardedVideoAdListener, ActivityStateListener {

    /**
     * Set in onCreateView only when the host is a DrawAndGuessActivity, and read later by onResume
     * and the question callback, so those paths need that host.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * True only while the user is waiting on a rewarded ad that had not loaded yet.
     */
    private var requestRewardAdLoading = false

    private var superDrawingAd: RewardedVideoAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity
        if (activity is DrawAndGuessActivity) {
            sharedPreferences = activity.getSharedPreferences("funarty_coach_marks", Context.MODE_PRIVATE)
            superDrawingAd = activity.superDrawingAd
            // The ad object belongs to the activity; this fragment only registers itself as its
            // listener, until its view is destroyed.
            superDrawingAd?.setRewardedVideoAdListener(this)
        }
        return inflater.inflate(R.layout.fragment_draw_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBannerAd()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // With no context the mode counts as enabled, so the button is disabled; it is enabled
        // only while super drawing is off.
        val isSuperDrawingEnabled = context?.let { UtilKotlin.isSuperDrawingEnabled(it) } ?: true
        requireView().findViewById<FunartyButton>(R.id.in_game_super_drawing_button).isEnabled = !isSuperDrawingEnabled
        // While the coachmark is up the countdown is held, so the user does not lose time reading
        // it.
        if (shouldShowSuperDrawingCoachmark()) {
            requireView().findViewById<RelativeLayout>(R.id.superDrawingCoachmark).visibility = View.VISIBLE
            stopTimer()
        }
        else {
            startTimer()
            closeCoachmark()
        }
    }

    override fun onPause() {
        // Stopped before super.onPause so no tick or finish callback reaches a paused fragment.
        stopTimer()
        super.onPause()
    }

    override fun onDestroyView() {
        // Detaching here keeps ad callbacks, which call requireView, from arriving after the view
        // is gone.
        superDrawingAd?.setRewardedVideoAdListener(null)
        super.onDestroyView()
    }

    private fun startTimer() {
        // The callback is attached before ticking starts so the first progress update is
        // delivered.
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view).setTimerCallback(this)
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view).startTicking()
    }

    private fun stopTimer() {
        // Clearing the callback first means a stopped timer can never call onTimerFinish and start
        // the game.
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view).setTimerCallback(null)
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view).stopTicking()
    }

    private fun setupBannerAd() {
        val activity = activity ?: return
        UtilUi.loadBannerAd(activity, AdSize.SMART_BANNER, "ca-app-pub-0000000000000000/0000000000", requireView().findViewById<RelativeLayout>(R.id.ad_view_holder))
    }

    private fun setupViews() {
        val activity = activity as? BaseActivity ?: return
        // Views here are looked up on the activity, not on this fragment's view.
        activity.findViewById<CircularRelativeLayout>(R.id.in_game_player_avatar_view).visibility = View.GONE
        val selectedDif = GameSessionHandler.getInstance().getSelectedDifficulty()
        QuestionIdsContainer.getRandomQuestion(activity, selectedDif) { question ->

            // If fragment isn't visible
            if (!isResumed) return@getRandomQuestion

            if (question != null) {
                GameSessionHandler.getInstance().setCurrentQuestion(question)
                Glide.with(activity).load(Uri.parse(question.getMainImage())).apply(RequestOptions().transform(CircleCrop())).into(activity.findViewById<ImageView>(R.id.in_game_goal_image))
                activity.findViewById<TextView>(R.id.in_game_goal_title).text = question.getContent()

                // An empty or null hint hides the hint view as INVISIBLE, so it still keeps its
                // space in the layout.
                if (question.getHint() != null && question.getHint().length > 0) {
                    activity.findViewById<TextView>(R.id.in_game_goal_hint).text = activity.getString(R.string.hint, question.getHint())
                }
                else {
                    activity.findViewById<TextView>(R.id.in_game_goal_hint).visibility = View.INVISIBLE
                }

                activity.findViewById<FunartyButton>(R.id.in_game_start_button).setOnClickListener {
                    startGame()
                }

                // The super drawing button and its icon stay hidden until the drawing coachmark
                // flag has been stored as true.
                if (!sharedPreferences.getBoolean("show_drawing_coachmark_prefs_key", false)) {
                    activity.findViewById<FunartyButton>(R.id.in_game_super_drawing_button).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.superDrawingButtonIV).visibility = View.GONE
                }
                // Tapping super drawing dismisses the coachmark, enables Start before the 5-second
                // mark, and then tries to show the rewarded ad.
                activity.findViewById<FunartyButton>(R.id.in_game_super_drawing_button).setOnClickListener {
                    closeCoachmark()
                    activity.findViewById<FunartyButton>(R.id.in_game_start_button)?.isEnabled = true
                    showRewardAd()
                }
            }
            else {
                Toast.makeText(context, R.string.error_try_again, Toast.LENGTH_SHORT).show()
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    internal fun closeCoachmark() {
        startTimer()
        requireView().findViewById<RelativeLayout>(R.id.superDrawingCoachmark).visibility = View.GONE
    }

    override fun onTimerProgressUpdate(elapsedSeconds: Long) {
        // Start is enabled only on the update that reports exactly 5 elapsed seconds.
        if (elapsedSeconds == 5L) {
            requireView().findViewById<FunartyButton>(R.id.in_game_start_button)?.isEnabled = true
        }
    }

    /**
     * Running out of time starts the game just as tapping Start would.
     */
    override fun onTimerFinish() {
        stopTimer()
        startGame()
    }

    /**
     * Returns true only once: on the first call after the drawing flag is true, it stores the
     * super flag right away. For example, drawing=true and super=false writes true and returns
     * true, and the next onResume reads true/true and returns false.
     */
    private fun shouldShowSuperDrawingCoachmark(): Boolean {
        val activity = activity ?: return false
        val drawingCoachmarkDisplayed = sharedPreferences.getBoolean("show_drawing_coachmark_prefs_key", false)
        val superDrawingCoachmarkDisplayed = sharedPreferences.getBoolean("show_super_drawing_coachmark_prefs_key", false)
        if (drawingCoachmarkDisplayed && !superDrawingCoachmarkDisplayed) {
            sharedPreferences.edit().putBoolean("show_super_drawing_coachmark_prefs_key", true).apply()
            return true
        }
        return false
    }

    /**
     * Counts one more created drawing for the current user, if there is one, and saves it before
     * the board opens.
     */
    internal fun startGame() {
        val currentUser = UsersHandler.currentUser
        currentUser?.let {
            currentUser.drawingsCreated = currentUser.drawingsCreated + 1
            UsersHandler.updateUser(currentUser)
        }
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view)?.stopTicking()
        // Launched through the activity, so the result with Util.DRAW_AND_GUESS_REQUEST goes to
        // the activity and not to this fragment.
        activity?.startActivityForResult(
                DrawingBoardActivity.getCallingIntent(
                        context,
                        DrawingBoardActivity.BoardType.ONLINE_DRAW), Util.DRAW_AND_GUESS_REQUEST)
    }

    /**
     * If the ad is ready, it is shown now. Otherwise the loading view sets requestRewardAdLoading
     * and a load is requested, and onRewardedVideoAdLoaded shows the ad when it arrives. A host
     * that is not DrawAndGuessActivity does nothing.
     */
    internal fun showRewardAd() {
        val superDrawingAd = superDrawingAd
        superDrawingAd?.let {
            if (superDrawingAd.isLoaded) {
                hideLoadingView()
                superDrawingAd.show()
            } else {
                val activity = activity
                if (activity is DrawAndGuessActivity) {
                    showLoadingView()
                    activity.loadRewardAd()
                }
            }
        }
    }

    /**
     * Resumes the countdown after the ad and requests the next ad, so a later tap can show it at
     * once.
     */
    override fun onRewardedVideoAdClosed() {
        requireView().findViewById<TickerView>(R.id.in_game_ticker_view).startTicking()
        val activity = activity
        if (activity is DrawAndGuessActivity) {
            activity.loadRewardAd()
        }
    }

    override fun onRewardedVideoAdLoaded() {
        val superDrawingAd = superDrawingAd
        if (superDrawingAd != null && superDrawingAd.isLoaded) {
            // Loads that finish with no user waiting only cache the ad and do not show it.
            if (requestRewardAdLoading) {
                hideLoadingView()
                superDrawingAd.show()
            }
        }
    }

    override fun onRewarded(rewardItem: RewardItem) {
        trackEvent(context, "super_drawing_reward")
        // Once super drawing mode is stored, the next onResume disables the button.
        context?.let { UtilKotlin.setSuperDrawingMode(it, true) }
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        val activity = activity
        // A new load is requested on every failure, whether or not the user is waiting.
        if (activity is DrawAndGuessActivity) {
            activity.loadRewardAd()
        }
        if (requestRewardAdLoading) {
            hideLoadingView()
            Toast.makeText(activity, R.string.reward_video_failed_to_load, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoCompleted() {
    }

    override fun onBackPressed() {
        // Back first closes a visible coachmark, which also restarts the timer, before it leaves
        // the screen.
        if (requireView().findViewById<RelativeLayout>(R.id.superDrawingCoachmark).visibility == View.VISIBLE) {
            closeCoachmark()
        }
        else {
            activity?.supportFragmentManager?.popBackStack()
        }
    }


    private fun showLoadingView() {
        // The flag is set before the view lookup, so it holds even when the layout is missing.
        requestRewardAdLoading = true
        val loadingView = requireView().findViewById<RelativeLayout>(R.id.questionLoadingViewLayout) ?: return
        loadingView.visibility = View.VISIBLE
        loadingView.animate().alpha(1f).start()
    }

    private fun hideLoadingView() {
        requestRewardAdLoading = false
        val loadingView = requireView().findViewById<RelativeLayout>(R.id.questionLoadingViewLayout) ?: return
        loadingView.visibility = View.GONE
        // Alpha is reset to 0 so the next showLoadingView fades in from transparent.
        loadingView.alpha = 0f
    }
}

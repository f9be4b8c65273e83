/*
 * Runs the draw-and-guess home screen: it shows the signed-in user's score and a paged world
 * ranking, and it starts either a guessing round, a drawing round or a browse of starred drawings.
 * When the view is created, user details load asynchronously, and the ranking is refetched only
 * when the server timestamp is newer than the cached one. The `user`, `topPlayers` and
 * `topPlayersUpdatedAt` fields live on the fragment instance rather than on its view, so a
 * recreated view first renders the cached ranking. Async actions show the loading overlay first;
 * their callbacks hide it on failure, and `onResume` hides it when the screen comes back.
 */
package com.syrevel.funarty.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.activity.DrawingBoardActivity
import com.syrevel.funarty.activity.WatchDrawingsActivity
import com.syrevel.funarty.adapter.WorldUsersAdapter
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.databinding.FragmentDrawAndGuessHomeBinding
import com.syrevel.funarty.handler.DrawingDatabaseHandler
import com.syrevel.funarty.handler.GameSessionHandler
import com.syrevel.funarty.handler.InterstitialAdsHandler
import com.syrevel.funarty.handler.QuestionsHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.helper.GameStage
import com.syrevel.funarty.model.User
import com.syrevel.funarty.util.UtilKotlin
import com.syrevel.funarty.view.FunartyButton

import kotlin.random.Random

class DrawAndGuessHomeFragment : Fragment() {

    private lateinit var binding: FragmentDrawAndGuessHomeBinding
    /**
     * Set only when `fetchUserDetails` returns a non-null user; until then a non-anonymous tap on
     * the play button does nothing.
     */
    var user: User? = null
    private var topPlayers: List<User> = emptyList()
    /**
     * Starts at 0, so the first update check with any positive timestamp triggers a fetch.
     */
    private var topPlayersUpdatedAt: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs once per fragment instance, not on every view recreation.
            DrawingDatabaseHandler.fetchFirstDrawings()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // `attachToParent` is false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_draw_and_guess_home,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The remote config value is read as a `Long` and narrowed to `Int` for the format
        // argument.
        requireView()
            .findViewById<TextView>(R.id.worldUsersTextView)
            .text = getString(R.string.world_ranking,
                FirebaseRemoteConfig.getInstance().getLong("num_top_players").toInt())

        requireView()
            .findViewById<TextView>(R.id.worldRankingInfoText)
            .text = getString(R.string.world_ranking_info,
                FirebaseRemoteConfig.getInstance().getLong("num_top_players").toInt(),
                100)

        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.currentUser?.let {firebaseUser ->
            if (firebaseUser.isAnonymous) {
                // Anonymous users only get a dimmed button; it stays clickable so the click
                // handler can explain that registration is needed.
                requireView().findViewById<FunartyButton>(R.id.drawAndGuessButton).alpha = 0.5f
            }
            UsersHandler.fetchUserDetails(firebaseUser.uid, false, completeListener = { user ->
                user?.let {
                    this.user = user
                    binding.user = user
                    binding.userScore = user.score
                    // Looked up through the nullable `view` because the callback can arrive after
                    // the view is gone.
                    this.view?.findViewById<FunartyButton>(R.id.drawAndGuessButton)?.visibility = View.VISIBLE
                }
            })
        }

        // Renders the cached list straight away; on the first creation this is the empty list.
        setWorldRanking(topPlayers)
        // Example: the cached timestamp is 0 and the server reports 1000, so the progress bar
        // shows, 1000 is stored and the list is fetched; a later view recreation that also sees
        // 1000 skips the fetch. The timestamp is stored before the fetch returns.
        UsersHandler.topPlayersUpdateCheck { lastUpdatedAt ->
            if (lastUpdatedAt > topPlayersUpdatedAt) {
                view?.findViewById<ProgressBar>(R.id.worldRankingProgressBar)?.visibility = View.VISIBLE
                topPlayersUpdatedAt = lastUpdatedAt
                UsersHandler.fetchTopPlayers {
                    topPlayers = it
                    setWorldRanking(it)
                }
            }
        }

        requireView().findViewById<FunartyButton>(R.id.drawAndGuessButton).setOnClickListener {
            val currentUser = FirebaseAuth.getInstance().currentUser
            // For an anonymous user the snackbar offers a log-in action, which finishes the
            // hosting activity.
            if (currentUser?.isAnonymous == true) {
                Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.needs_registration, Snackbar.LENGTH_LONG)
                    .setAction(R.string.com_facebook_loginview_log_in_button, {
                        activity?.finish()
                    }).show()
            } else {
                // A registered user whose details have not arrived yet gets no response to the
                // tap.
                if (user != null) {
                    nextDrawOrGuess()
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.worldRankingInfoButton).setOnClickListener {
            showHideInfoPanel()
        }

        requireView().findViewById<CardView>(R.id.bestDrawingsLayout).setOnClickListener {
            showLoadingView()
            // An empty starred cache loads the whole starred list; otherwise only the next starred
            // drawing is requested before the viewer opens.
            if (DrawingsContainer.staredDrawings.size == 0) {
                DrawingDatabaseHandler.fetchStaredDrawings { error ->
                    hideLoadingView()
                    if (error != null) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                    } else {
                        activity?.let {
                            activity?.startActivity(WatchDrawingsActivity.getCallingIntent(it, WatchDrawingsActivity.WatchDrawingType.BEST_DRAWINGS))
                        }
                    }
                }
            } else {
                DrawingDatabaseHandler.fetchNextStaredDrawing {
                    hideLoadingView()
                    // A null result means no further starred drawing was found.
                    if (it != null) {
                        activity?.let {
                            activity?.startActivity(WatchDrawingsActivity.getCallingIntent(it, WatchDrawingsActivity.WatchDrawingType.BEST_DRAWINGS))
                        }
                    } else {
                        Toast.makeText(context, "Could not find drawing, please try again", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is DrawAndGuessActivity) {
            (activity as DrawAndGuessActivity).showInterstitialAd()
        }
        // Returning to the home screen always resets the session stage.
        GameSessionHandler.getInstance().gameStage = GameStage.NONE
        hideLoadingView()
        // Rebinding pushes any change to the cached user's score into the layout.
        user?.let {
            binding.user = it
            binding.userScore = it.score
        }
        context?.let { UtilKotlin.setSuperDrawingMode(it, false) }
    }

    /**
     * Each call installs a new adapter built from a mutable copy of the list and registers a
     * scroll listener that loads further pages.
     */
    fun setWorldRanking(topPlayers:List<User>) {
        view?.findViewById<ProgressBar>(R.id.worldRankingProgressBar)?.visibility = View.INVISIBLE
        view
            ?.findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.let { worldRankingRecyclerView ->
                worldRankingRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(worldRankingRecyclerView.context)
                worldRankingRecyclerView.adapter = WorldUsersAdapter(topPlayers.toMutableList())
                worldRankingRecyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val adapter = worldRankingRecyclerView.adapter as? WorldUsersAdapter
                        adapter?.let {
                            // `canScrollVertically(1)` is false only at the bottom, so a page
                            // loads once scrolling stops at the end of the list.
                            if (!recyclerView.canScrollVertically(1) && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                                // The progress bar's visibility acts as the in-flight flag, which
                                // stops duplicate page requests.
                                val isFetchingData = requireView().findViewById<ProgressBar>(R.id.worldRankingProgressBar)?.visibility == View.VISIBLE
                                // Example: with 50 items a page is requested; at 300 or more
                                // paging stops. The `itemCount > 0` check keeps `lastItem()` from
                                // running on an empty adapter.
                                if (!isFetchingData && adapter.itemCount < 300 && adapter.itemCount > 0) {
                                    requireView().findViewById<ProgressBar>(R.id.worldRankingProgressBar)?.visibility = View.VISIBLE
                                    // The id of the last row is the cursor that the next page
                                    // continues from.
                                    UsersHandler.fetchTopPlayers(adapter.lastItem().id) {
                                        // Any state other than `VISIBLE` clears the in-flight
                                        // flag, so `GONE` and `INVISIBLE` work the same here.
                                        view?.findViewById<ProgressBar>(R.id.worldRankingProgressBar)?.visibility = View.GONE
                                        adapter.addItems(it)
                                    }
                                }
                            }
                        }
                    }
                })
            }
    }

    /**
     * Toggles the ranking info panel: it fades in from `GONE`, and otherwise fades out and is
     * hidden once the fade ends, with the button icon swapped to match.
     */
    private fun showHideInfoPanel() {
        val relativeLayout = requireView().findViewById<RelativeLayout>(R.id.worldRankingInfoPanel)
        if (relativeLayout.visibility == RelativeLayout.GONE) {
            relativeLayout.visibility = RelativeLayout.VISIBLE
            // Clearing the listener keeps a pending hide listener from setting the panel to `GONE`
            // after it has been reopened.
            relativeLayout.animate().alpha(1F).setListener(null).start()
            requireView().findViewById<ImageButton>(R.id.worldRankingInfoButton).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.x_icon))
        } else {
            requireView().findViewById<RelativeLayout>(R.id.worldRankingInfoPanel).animate()
                .alpha(0F).setListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // The panel becomes `GONE` only after the fade reaches alpha 0, so it stays
                    // visible while it fades.
                    override fun onAnimationEnd(animation: Animator) {
                        val relativeLayout = requireView().findViewById<RelativeLayout>(R.id.worldRankingInfoPanel)
                        relativeLayout.visibility = RelativeLayout.GONE
                        animation.cancel()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                }).start()

            // The icon switches back right away, without waiting for the fade.
            requireView().findViewById<ImageButton>(R.id.worldRankingInfoButton).setImageDrawable(ContextCompat.getDrawable(requireActivity(), android.R.drawable.ic_dialog_info))
        }
    }

    fun nextDrawOrGuess() {
        val activity = activity as? BaseActivity
        user?.let { user ->
            GameSessionHandler.getInstance().selectedDifficulty = Random.nextInt(1,4)
            GameSessionHandler.getInstance().gameStage = GameStage.DRAWING
            showLoadingView()
            // Every round started here counts toward the interstitial ad counter, whether the user
            // guesses or draws.
            InterstitialAdsHandler.incrementNumberDrawings()
            // The user's `guessing` flag picks the round type: guessing fetches a drawing and then
            // its question before opening the board, and drawing pushes `DrawQuestionFragment`.
            if (user.guessing) {
                DrawingDatabaseHandler.getNextDrawingToGuess({ drawingReference ->
                    // Answers that arrive after this screen was left are dropped.
                    if (!isAdded) return@getNextDrawingToGuess
                    if (drawingReference != null) {
                        // The board opens only after the question loads; on success the overlay
                        // stays up, and `onResume` hides it when the user comes back.
                        QuestionsHandler.fetchCurrentQuestionToGuess(drawingReference.questionId, { error ->
                            if (!isAdded) return@fetchCurrentQuestionToGuess
                            if (error == null) {
                                startActivity(
                                    DrawingBoardActivity.getCallingIntent(
                                        activity!!,
                                        DrawingBoardActivity.BoardType.ONLINE_GUESS
                                    )
                                )
                            } else {
                                hideLoadingView()
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                            }
                        })
                    } else {
                        // A null drawing reference means none is available to guess, and it is
                        // logged under the same event as a fetch failure.
                        hideLoadingView()
                        Toast.makeText(
                            context,
                            "Could not find drawing, please try again",
                            Toast.LENGTH_LONG
                        ).show()
                        logEvent("guess_capacity_full")
                    }
                }, { error ->
                    if (!isAdded) return@getNextDrawingToGuess
                    hideLoadingView()
                    Toast.makeText(
                        context,
                        error,
                        Toast.LENGTH_LONG
                    ).show()
                    logEvent("guess_capacity_full")
                })
            } else {
                // The drawing branch swaps in `DrawQuestionFragment` inside this activity's
                // container.
                activity?.addFragment(
                    R.id.fragmentContainer,
                    DrawQuestionFragment()
                )
            }
        }
    }

    fun showLoadingView() {
        // Uses `requireView`, so it must be called while the view exists; calls here come from
        // click handlers.
        requireView().findViewById<RelativeLayout>(R.id.homeLoadingViewLayout)?.run {
            visibility = View.VISIBLE
            animate().alpha(1F).start()
        }
    }

    fun hideLoadingView() {
        // Uses the nullable `view` so late async callbacks can call it after the view is
        // destroyed.
        view?.findViewById<RelativeLayout>(R.id.homeLoadingViewLayout)?.run {
            visibility = View.GONE
            // Resetting alpha to 0 lets the next `showLoadingView` fade in from fully transparent.
            alpha = 0F
        }
    }

    /**
     * Logs the event with no parameters, and does nothing when the fragment has no activity.
     */
    fun logEvent(event: String) {
        activity?.let {
            val analytics = FirebaseAnalytics.getInstance(it)
            analytics.logEvent(event, null)
        }
    }
}

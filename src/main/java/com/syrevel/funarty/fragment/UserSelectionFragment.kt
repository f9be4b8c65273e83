/*
 * Lets a signed-in user search other players by name, pick up to ten of them and start a drawing
 * game with them. onCreateView inflates the layout through data binding. onViewCreated wires the
 * list adapter, the search box and the next button, or leaves the screen at once when UsersHandler
 * has no current user. A submitted query clears the list, shows a loading indicator and refills
 * the list from UsersHandler.searchPlayerByName. The next button fetches a full profile for each
 * selected user and, once all have arrived, asks ChatGameHandler to create the group, then swaps
 * this screen for the game screen or shows an error.
 */
package com.syrevel.funarty.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.adapter.UserSelectionAdapter
import com.syrevel.funarty.container.UsersContainer
import com.syrevel.funarty.databinding.FragmentUserSelectionBinding
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.model.SearchUser
import com.syrevel.funarty.model.User
import com.syrevel.funarty.view.FunartyButton
import androidx.fragment.app.Fragment
import java.util.Locale

class UserSelectionFragment: Fragment() {

    /**
     * Built in onViewCreated only when a current user exists; the next button's click handler
     * reads its selectedUsers, so it must be set before that button can be pressed.
     */
    private lateinit var userSelectionAdapter: UserSelectionAdapter
    /**
     * Always empty; the adapter gets a mutable copy of it, so the list shows nothing until a
     * search returns.
     */
    private val users = listOf<SearchUser>()
    /**
     * Assigned in onCreateView; only its root is used, and every view below is looked up by id
     * instead.
     */
    private lateinit var binding: FragmentUserSelectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_selection, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (UsersHandler.currentUser != null) {
            // The lambda receives a selection count. For 0 to 10 it updates the counter, e.g. 3
            // gives "3/10", and enables next only above 0. For 11 it shows the limit snackbar and
            // leaves the counter and button as they were.
            userSelectionAdapter = UserSelectionAdapter(users.toMutableList()) { size ->
                // 11 signals an attempt to go past the ten-player limit
                if (size == 11) {
                    Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.maximum_ten_people, Snackbar.LENGTH_LONG).show()
                } else {
                    requireView().findViewById<FunartyButton>(R.id.nextButton).isEnabled = size > 0
                    requireView().findViewById<TextView>(R.id.numberSelectedPlayers).text = "$size/10"
                }
            }
            requireView().findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = userSelectionAdapter
            }
            // Context is captured once; if the fragment is detached, the white tint on the search
            // box's inner plate is skipped.
            val ctx = context
            if (ctx != null) {
                requireView().findViewById<SearchView>(R.id.worldUsersSearchView)?.findViewById<View?>(R.id.search_plate)?.apply {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, android.R.color.white))
                }
            }
            requireView().findViewById<SearchView>(R.id.worldUsersSearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener{

                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (query != null) {
                        // Queries under four characters show the too_many_results message and
                        // start no search: "ann" is rejected, "anna" is searched.
                        if (query.length < 4) {
                            Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.too_many_results, Snackbar.LENGTH_LONG).show()
                        } else {
                            // The current selection count picks the indicator: with players
                            // already selected only the small progress bar appears, otherwise the
                            // full loading view and a "searching" text. Either way, the list is
                            // emptied before the search starts.
                            val selectedUsersSize =
                                (requireView().findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.adapter as? UserSelectionAdapter)?.selectedUsers?.size ?: 0
                            if (selectedUsersSize > 0) {
                                requireView().findViewById<ProgressBar>(R.id.existingContentProgressBar)?.visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<ProgressBar>(R.id.loadingView)?.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.searchTextView)?.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.searchTextView)?.text =
                                    getString(R.string.searching)
                            }
                            (requireView().findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.adapter as? UserSelectionAdapter)?.setItems(
                                emptyList()
                            )
                            requireView().findViewById<ImageView>(R.id.searchImageView)?.visibility =
                                View.GONE
                            // The query is lowercased with the default locale before searching, so
                            // "Anna" is sent as "anna".
                            val cleanQuery = query.lowercase(Locale.getDefault())
                            UsersHandler.searchPlayerByName(cleanQuery) {
                                // A result that arrives after the screen was left is dropped.
                                this@UserSelectionFragment.view ?: return@searchPlayerByName
                                // Both indicators are hidden because either one may have been
                                // shown, depending on the selection at submit time.
                                requireView().findViewById<ProgressBar>(R.id.loadingView)?.visibility = View.GONE
                                requireView().findViewById<ProgressBar>(R.id.existingContentProgressBar)?.visibility = View.GONE
                                if (it.isNotEmpty()) {
                                    requireView().findViewById<TextView>(R.id.searchTextView)?.visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.searchImageView)?.visibility = View.GONE
                                    (requireView().findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.adapter as? UserSelectionAdapter)?.setItems(
                                        it
                                    )
                                } else {
                                    // On an empty result, the count decides the feedback: with a
                                    // selection a toast is shown, otherwise a sad-face image and
                                    // the no-results text fill the empty list area.
                                    val currentSelectionSize =
                                        (requireView().findViewById<RecyclerView>(R.id.worldUsersRecyclerView)?.adapter as? UserSelectionAdapter)?.selectedUsers?.size ?: 0
                                    if (currentSelectionSize > 0) {
                                        Toast.makeText(context, R.string.no_results_found, Toast.LENGTH_LONG).show()
                                    } else {
                                        requireView().findViewById<ImageView>(R.id.searchImageView)?.setImageResource(R.drawable.ic_sentiment_dissatisfied_24px)
                                        requireView().findViewById<ImageView>(R.id.searchImageView)?.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.searchTextView)?.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.searchTextView)?.text =
                                            getString(R.string.no_results_found)
                                    }
                                }
                            }
                        }
                    }
                    // Returning false lets the SearchView also carry out its default submit
                    // handling.
                    return false
                }

                // Typing alone never searches; only a submit does.
                override fun onQueryTextChange(query: String?): Boolean {
                    return false
                }
            })
            requireView().findViewById<FunartyButton>(R.id.nextButton).setOnClickListener {
                // The overlay is shown and faded in to full opacity; every failure path resets
                // alpha to 0, so the next reveal fades in again.
                requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).animate().alpha(1f).start()
                // Filled by the asynchronous fetch callbacks below; its size is what signals that
                // every profile has arrived.
                val profiles = arrayListOf<User>()
                val selected = userSelectionAdapter.selectedUsers
                // Read once at click time, so all callbacks below use the same user even if
                // UsersHandler changes meanwhile.
                val currentUser = UsersHandler.currentUser
                selected.forEach {
                    // One fetch per selected user, all started together; results may arrive in any
                    // order, so profiles may not follow the selection order.
                    UsersHandler.fetchWorldUserDetails(it.id) { fullUser ->
                        if (fullUser != null) {
                            profiles.add(fullUser)
                        } else {
                            // A missing profile is logged and ends the request as a failed
                            // creation does: profiles stays shorter than the selection.
                            trackEvent(context, "us_null_${it.id}")
                            // The view is reached through this.view? because the callback may run
                            // after the view is gone. Each null profile hides the overlay and
                            // shows its own error snackbar.
                            this.view?.findViewById<RelativeLayout>(R.id.creatingGroupLoadingView)?.visibility = View.GONE
                            this.view?.findViewById<RelativeLayout>(R.id.creatingGroupLoadingView)?.alpha = 0f
                            this.view?.findViewById<ConstraintLayout>(R.id.parentView)?.let { parentView ->
                                Snackbar.make(parentView, R.string.error_try_again, Snackbar.LENGTH_LONG).show()
                            }
                        }
                        // Create the group once every selected profile has been fetched
                        if (selected.size == profiles.size && currentUser != null) {
                            // With three players selected, the group is created in whichever
                            // callback adds the third profile. If any fetch returned null, the
                            // sizes never match and no group is created. The fetched profiles are
                            // registered as known users first.
                            UsersContainer.addKnownUsers(profiles)
                            // Both callbacks return early when the view no longer exists, and
                            // otherwise hide the overlay before reacting to the outcome.
                            ChatGameHandler.createDrawingGroup(
                                currentUser,
                                profiles,
                                failureCallBack = {
                                    this.view ?: return@createDrawingGroup
                                    requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).visibility = View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).alpha = 0f
                                    Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.error_try_again, Snackbar.LENGTH_LONG).show()
                                },
                                successCallback = {
                                    this.view ?: return@createDrawingGroup
                                    requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).visibility = View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.creatingGroupLoadingView).alpha = 0f
                                    if (it == null) {
                                        // A null result means a game with these users already
                                        // exists; the snackbar stays until its no-op dismiss
                                        // action is tapped.
                                        Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.game_with_users_exists, Snackbar.LENGTH_INDEFINITE)
                                            .setAction(R.string.dismiss) { }.show()
                                    } else {
                                        // This screen is popped and the game screen added; if the
                                        // host is not a DrawAndGuessActivity, only the pop
                                        // happens.
                                        activity?.supportFragmentManager?.popBackStack()
                                        (activity as? DrawAndGuessActivity)?.addFragment(ChatGameFragment(it))
                                    }
                                }
                            )
                        }
                    }
                }
            }
        } else {
            // Without a signed-in user nothing is wired, and the screen removes itself from the
            // back stack.
            activity?.supportFragmentManager?.popBackStack()
        }
    }
}

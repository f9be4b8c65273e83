/*
 * Drives the one-vs-one draw-and-guess menu screen. onCreate loads the signed-in user, their
 * drawing groups and their pending games through UsersHandler and ChatGameHandler, and keeps the
 * results in fields that the data-bound layout and the cards read. These loads are asynchronous
 * and can finish before or after a view exists, so each result goes into its field and, through
 * the nullable binding, into whatever view is current; onCreateView then copies the fields into
 * each new binding. onViewCreated wires the cards to push fragments onto DrawAndGuessActivity,
 * start a random match, share an invite or open the profile menu, and onResume refreshes the
 * unread mark.
 */
package com.syrevel.funarty.fragment

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.activity.MainActivity
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.databinding.FragmentDrawAndGuessOneVsOneBinding
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.model.SecureUserInfo
import com.syrevel.funarty.model.User
import com.syrevel.funarty.protocol.ActivityStateListener

class DrawAndGuessOneVsOneFragment: Fragment(), ActivityStateListener {

    /**
     * Null until onCreateView runs; the callbacks started in onCreate write through it with ?., so
     * a result that arrives before any view exists is kept only in the fields below.
     */
    private var binding: FragmentDrawAndGuessOneVsOneBinding? = null

    private var user: User? = null

    /**
     * Pending groups as returned by fetchUserPendingGroups; only the size of this map is shown, as
     * the pending games count.
     */
    private var pendingGroups: Map<String, List<String>> = mapOf()
    /**
     * Number of drawing group ids in the secure user info; while it stays 0 the drawing groups
     * card is not made visible and onResume skips the unread check.
     */
    private var userDrawingGroups = 0
    /**
     * One instance for the fragment's lifetime, so the list refresh in onCreate reaches the same
     * fragment that the pending games card pushes later.
     */
    private val pendingGamesFragment = PendingGamesFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any user load, so whether the rating dialog appears depends only on the
        // stored preferences and remote config.
        checkShouldShowSmartRating()
        FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
            UsersHandler.updateActiveUser(firebaseUser)
            // A null user ends the chain here, so neither the drawing groups nor the pending games
            // are fetched.
            UsersHandler.fetchUserDetails(firebaseUser.uid, singleCheck = true) { user ->
                if (user == null) return@fetchUserDetails
                UsersHandler.updateUserAvatarIfNeeded()
                this.user = user
                binding?.user = user

                UsersHandler.fetchSecureUserInfoReference(user) { secureUserInfo: SecureUserInfo? ->
                    FirebaseAuth.getInstance().currentUser ?: return@fetchSecureUserInfoReference
                    if(secureUserInfo == null) {
                        // The null case is only tracked; the let below then does nothing.
                        trackEvent(context, "null_secure_user_info")
                    }
                    secureUserInfo?.let { info ->
                        info.drawingGroupIds?.let { drawingGroupIds ->
                            ChatGamesContainer.clearCache(drawingGroupIds)
                            if(drawingGroupIds.isEmpty()) return@fetchSecureUserInfoReference
                            userDrawingGroups = drawingGroupIds.keys.size
                            binding?.userDrawingGroups = userDrawingGroups
                            // Each group is fetched on its own while the card is visible but
                            // disabled under a spinner; only the callback for the last index
                            // re-enables it. For three ids, the callback with index 2 shows the
                            // unread mark and hides the spinner.
                            drawingGroupIds.keys.forEachIndexed { index, groupId ->
                                view?.findViewById<ProgressBar>(R.id.drawingGroupsProgress)?.visibility = View.VISIBLE
                                view?.findViewById<CardView>(R.id.drawingGroupsCard)?.visibility = View.VISIBLE
                                view?.findViewById<CardView>(R.id.drawingGroupsCard)?.isEnabled = false
                                ChatGameHandler.getDrawingGroup(groupId) { group ->
                                    group?.let { ChatGamesContainer.addOrUpdateDrawingGroup(it) }
                                    if(index == drawingGroupIds.keys.size - 1) {
                                        showUnreadMark()
                                        view?.findViewById<ProgressBar>(R.id.drawingGroupsProgress)?.visibility = View.INVISIBLE
                                        view?.findViewById<CardView>(R.id.drawingGroupsCard)?.isEnabled = true
                                    }
                                }
                            }
                        }
                    }
                }

                // Started alongside the secure info request, not after it.
                ChatGameHandler.fetchUserPendingGroups(user.id) {
                    pendingGroups = it
                    binding?.pendingGames = pendingGroups.size
                    pendingGamesFragment.updatePendingDrawingGroupsList()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentDrawAndGuessOneVsOneBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_draw_and_guess_one_vs_one, container, false)
        this.binding = binding
        // A new binding starts empty, so values loaded earlier, for this or a previous view, are
        // copied in here.
        binding.user = user
        binding.pendingGames = pendingGroups.size
        binding.userDrawingGroups = userDrawingGroups
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Anonymous users see the find-a-friend card dimmed; it stays clickable, and its handler
        // below shows a registration prompt instead.
        if(FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
            requireView().findViewById<CardView>(R.id.findAFriendCard).alpha = 0.5f
        }
        // The view is built again on the way back to this screen, and onCreate's callbacks may not
        // run again: it shows the groups they already loaded (the unread mark in onResume).
        if (userDrawingGroups > 0) {
            view.findViewById<CardView>(R.id.drawingGroupsCard).visibility = View.VISIBLE
        }
        requireView().findViewById<CardView>(R.id.startGameCard).setOnClickListener {
            // With no loaded user the overlay stays hidden and no game is requested.
            UsersHandler.currentUser ?: run{
                requireView().findViewById<RelativeLayout>(R.id.loadingGameViewLayout).visibility = View.GONE
                return@setOnClickListener
            }
            requireView().findViewById<RelativeLayout>(R.id.loadingGameViewLayout).visibility = View.VISIBLE
            // Fades the overlay in; both callbacks below hide it again.
            requireView().findViewById<RelativeLayout>(R.id.loadingGameViewLayout).animate()
                .alpha(1f)
                .start()
            val currentUser = UsersHandler.currentUser ?: return@setOnClickListener
            // The first callback gets the game, or null when no other user is available; the
            // second gets a message that is shown as a toast.
            ChatGameHandler.startGameWithRandomUser(currentUser, {
                // These callbacks can run after the view is gone; a game found then is not opened.
                this.view ?: return@startGameWithRandomUser
                requireView().findViewById<RelativeLayout>(R.id.loadingGameViewLayout)?.visibility = View.GONE
                if (it == null) {
                    Snackbar.make(view, R.string.random_game_no_more_users, Snackbar.LENGTH_LONG)
                        .setAction(R.string.dismiss) {
                            // Do nothing
                        }
                        .show()
                } else {
                    (activity as? DrawAndGuessActivity)?.addFragment(ChatGameFragment(it))
                }
            }, {
                // Uses this.view and context with ?. because the failure can also arrive after the
                // view is destroyed.
                this.view?.findViewById<RelativeLayout>(R.id.loadingGameViewLayout)?.visibility = View.GONE
                context?.let { context ->
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            })
        }
        requireView().findViewById<CardView>(R.id.findAFriendCard).setOnClickListener {
            if(FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
                // The action only finishes the hosting activity.
                Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parentView), R.string.needs_registration, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(requireView().findViewById<ConstraintLayout>(R.id.parentView).context, R.color.correct_answer_button_background))
                    .setAction(R.string.com_facebook_loginview_log_in_button, {
                        activity?.finish()
                    })
                    .show()
                return@setOnClickListener
            }
            (activity as? DrawAndGuessActivity)?.addFragment(UserSelectionFragment())
        }
        // Pushes the kept instance rather than a new one, so the list refresh from onCreate
        // applies to the fragment being shown.
        requireView().findViewById<CardView>(R.id.pendingGamesCard).setOnClickListener {
            (activity as? DrawAndGuessActivity)?.addFragment(pendingGamesFragment)
        }
        requireView().findViewById<CardView>(R.id.userDetailsLayout).setOnClickListener {
            showOptionsMenu()
        }
        requireView().findViewById<CardView>(R.id.worldCompetitionCard).setOnClickListener {
            (activity as? DrawAndGuessActivity)?.addFragment(DrawAndGuessHomeFragment())
        }
        requireView().findViewById<CardView>(R.id.inviteFriendCard).setOnClickListener {
            // Any exception while building or launching the share chooser is printed and otherwise
            // ignored.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Funarty")
                // With no loaded user, an empty string is passed as the name.
                var shareMessage = getString(R.string.come_draw_with_me, UsersHandler.currentUser?.name ?: "")
                shareMessage = "$shareMessage\nhttps://play.google.com/store/apps/details?id=com.example.funarty"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_one)))
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<CardView>(R.id.drawingGroupsCard)?.setOnClickListener {
            (activity as? DrawAndGuessActivity)?.addFragment(DrawingGroupsFragment())
        }
        // The button only explains itself with a toast; showUnreadMark decides whether it is
        // visible.
        requireView().findViewById<ImageButton>(R.id.unreadMessagesButton)?.setOnClickListener {
            Toast.makeText(context, R.string.unread_messages_toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // A chat closed on the way back stamps its read time before this screen resumes.
        if (userDrawingGroups > 0) showUnreadMark()
    }

    /**
     * Visible when any cached drawing group reports isUnread and gone otherwise, including when
     * the container holds none; does nothing without a view.
     */
    private fun showUnreadMark() {
        view?.findViewById<ImageButton>(R.id.unreadMessagesButton)?.visibility =
            if (ChatGamesContainer.userDrawingGroups.firstOrNull { it.isUnread } != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Back on this screen closes every activity in the task instead of returning to an earlier
     * screen.
     */
    override fun onBackPressed() {
        activity?.finishAffinity()
    }

    /**
     * Anonymous and registered users get different menu resources; each item pushes a fragment,
     * opens the tutorial video or handles sign-out.
     */
    private fun showOptionsMenu() {
        BottomSheetBuilder(
            context,
            R.style.AppTheme_BottomSheetDialog
        )
            .setMode(BottomSheetBuilder.MODE_LIST)
            .setMenu(
                if(FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
                    R.menu.incognito_profile_menu
                } else {
                    R.menu.user_profile_menu
                }
            )
            .setIconTintColorResource(R.color.colorPrimary)
            .setItemClickListener(object: BottomSheetItemClickListener {
                override fun onBottomSheetItemClick(item: MenuItem) {
                    when(item.itemId) {
                        R.id.action_edit_character -> {
                            (activity as? DrawAndGuessActivity)?.addFragment(EditProfileFragment())
                        }
                        R.id.action_profile -> {
                            (activity as? DrawAndGuessActivity)?.addFragment(UserProfileFragment())
                        }
                        R.id.action_tutorial -> {
                            val tutorialVideoId = "dCYHapKEbqw"
                            val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$tutorialVideoId"))
                            val webIntent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/watch?v=$tutorialVideoId"))
                            // Tries the YouTube app scheme first and opens the web address only if
                            // no activity handles it.
                            try {
                                context?.startActivity(appIntent)
                            } catch (ex: ActivityNotFoundException) {
                                context?.startActivity(webIntent)
                            }
                        }
                        R.id.action_logout -> {
                            // For anonymous users this item only finishes the activity, with no
                            // confirmation and no signOut call.
                            if(FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
                                activity?.finish()
                                return
                            }
                            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme)).create()
                            dialog.setIcon(android.R.drawable.ic_dialog_alert)
                            dialog.setTitle(R.string.logout_alert_title)
                            dialog.setMessage(getString(R.string.logout_alert_content))
                            dialog.setButton(
                                AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                                DialogInterface.OnClickListener { _, _ ->
                                    UsersHandler.signOut()
                                    // After signOut, the activity is finished and MainActivity is
                                    // started through the same activity reference.
                                    activity?.finish()
                                    activity?.startActivity(Intent(context, MainActivity::class.java))
                                })
                            dialog.setButton(
                                AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                                DialogInterface.OnClickListener { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                })
                            // Not cancelable, so the dialog closes only through its yes or no
                            // button.
                            dialog.setCancelable(false)
                            dialog.show()
                        }
                    }
                }
            })
            .createDialog()
            .show()
    }

    /**
     * Shows the rating dialog when the stored flag is still true and the login count has reached
     * the remote config value, with 4 as the lowest threshold. With a remote value of 2 the
     * threshold is 4, so a count of 3 shows nothing and 4 shows it; with a remote value of 10 the
     * count must reach 10. onCreate ignores the returned Boolean.
     */
    private fun checkShouldShowSmartRating(): Boolean {
        val sharedPreferences = activity?.getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE)
        sharedPreferences?.let {
            val loginCount = it.getInt("number_of_login_key", 0)
            val shouldShowSmartRating = it.getBoolean("show_smart_rating", true)
            // FirebaseRemoteConfig returns 0 for a key with no value, so the max below then gives
            // 4.
            val numberOfLoginsToShowSmartRating = FirebaseRemoteConfig.getInstance().getLong("num_logins_to_smart_rating").toInt()
            if (shouldShowSmartRating && loginCount >= Math.max(4, numberOfLoginsToShowSmartRating)) {
                showSmartRatingDialog(it)
                return true
            }
        }
        return false
    }

    /**
     * Does nothing unless the host is a BaseActivity, and the flag then stays true for the next
     * check. Otherwise the flag is cleared right after show, so the dialog is not offered again,
     * however it is dismissed.
     */
    private fun showSmartRatingDialog(sharedPreferences: SharedPreferences) {
        (activity as? BaseActivity)?.apply {
            val ratingFragment = SmartRatingDialogFragment()
            ratingFragment.isCancelable = true
            // The activity itself receives the dismiss callback.
            ratingFragment.setDialogOnDismissListener(this)
            val transaction = this.getFragmentTransaction("smartRatingDialog")
            ratingFragment.show(transaction, "smartRatingDialog")
            sharedPreferences.edit().putBoolean("show_smart_rating", false).apply()
        }
    }
}

/*
 * Lets a player create or edit a profile (name, country and avatar) before continuing.
 * onCreateView decides which User is edited: the one already known to UsersHandler, or a new guest
 * built from the signed-in Firebase account with a random suffix and picture. onViewCreated then
 * needs the view to exist, because setProfilePicture and buildCountryPicker write straight into
 * it. The continue button validates the name, asks about a missing country, checks the name is
 * free, and then either updates an existing user or registers a new one through
 * registerUserAndContinue. Every async callback checks isAdded before touching the view.
 */
package com.syrevel.funarty.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.listeners.OnCountryPickerListener
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.container.randomTeamMemberName
import com.syrevel.funarty.databinding.FragmentEditProfileBinding
import com.syrevel.funarty.handler.TeamMemberHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.model.User
import com.syrevel.funarty.view.CircularDrawable
import com.syrevel.funarty.view.FunartyButton
import java.util.Locale
import java.util.Random

class EditProfileFragment: Fragment(), OnCountryPickerListener {
    /**
     * The profile being edited; it stays null when neither UsersHandler nor Firebase has a current
     * user, and every later write is then skipped through ?. calls.
     */
    private var user: User? = null
    private lateinit var binding: FragmentEditProfileBinding

    private var selectedCountry: Country? = null
    /**
     * Fixed once per fragment instance in the range 1..5000, so every name built in onCreateView
     * shares the same suffix.
     */
    private val randomNumber = Random().nextInt(5000) + 1
    private lateinit var countryPicker: CountryPicker
    private var selectedPicture: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false)

        // If the user already exists, show the screen with the user's details. In case not, create one new user (guest).
        UsersHandler.currentUser?.let {
            binding.user = it
            user = it
        } ?: run {
            val currentUser = FirebaseAuth.getInstance().currentUser

            currentUser?.let {
                binding.firebaseUser = it

                // Example: with display name "John Smith" and suffix 42 this becomes "John
                // Smith_42", then "JohnSmith_42" after the space removal, and "johnsmith_42" once
                // lowercased below.
                var profileName = "${randomTeamMemberName()}_$randomNumber"

                it.displayName?.let { displayName ->
                    profileName = "${displayName}_$randomNumber"
                }

                profileName = profileName.replace(" ", "")

                selectedPicture = TeamMemberHandler.getRandomProfilePictureId()
                user = User(id = it.uid, name = profileName.lowercase(Locale.getDefault()), countryCode = "XPTO", picture = selectedPicture)

                binding.user = user
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a user there is nowhere to store the picture, so a random one is only shown on
        // screen.
        val pictureResource = user?.picture ?: TeamMemberHandler.getRandomProfilePictureId()

        setProfilePicture(pictureResource)

        // Setup the country picker
        buildCountryPicker()

        // Click listener on the avatar
        requireView().findViewById<ImageButton>(R.id.characterAvatar).setOnClickListener {
            setProfilePicture(TeamMemberHandler.getRandomProfilePictureId())
        }

        // Click listener on the country card view
        requireView().findViewById<CardView>(R.id.countryCardView).setOnClickListener {
            activity?.let {
                countryPicker.showBottomSheet(it as AppCompatActivity)
            }
        }

        // Continue button click listener
        requireView().findViewById<FunartyButton>(R.id.nextButton).setOnClickListener {
            // Make sure the name is set
            val userName = requireView().findViewById<EditText>(R.id.userNameTextView).text

            // Names shorter than 4 characters are rejected, so "abc" sets the error and "abcd"
            // passes; the empty case is covered by the same rule.
            if (userName.isEmpty() || requireView().findViewById<EditText>(R.id.userNameTextView).text.length < 4) {
                requireView().findViewById<EditText>(R.id.userNameTextView).error =
                    getString(R.string.give_us_your_first_name)
            } else {

                // Make sure country is set
                if (selectedCountry == null) {
                    // Choosing yes registers straight away with the fixed code below. That path
                    // skips the name-availability check and the loading view used further down.
                    val alertDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme)).create()

                    alertDialog.setIcon(android.R.drawable.ic_dialog_info)
                    alertDialog.setTitle(getString(R.string.please_wait))
                    alertDialog.setMessage(getString(R.string.are_you_sure_reveal_country))
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                        DialogInterface.OnClickListener { dialog, _ ->
                            // Continue in the flow
                            dialog.dismiss()
                            user?.countryCode = "XPTO"
                            registerUserAndContinue()
                        })

                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.com_facebook_loginview_cancel_action),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                    alertDialog.setCancelable(true)

                    alertDialog.show()
                    return@setOnClickListener
                }

                // Set the loading view to visible
                requireView().findViewById<RelativeLayout>(R.id.loadingView).visibility = View.VISIBLE

                // Animate the loading view to Alpha 100%
                requireView().findViewById<RelativeLayout>(R.id.loadingView).animate().alpha(1f).start()

                // Lowercased so that it matches the lowercased names built for new users in
                // onCreateView.
                val userNameStr = requireView().findViewById<EditText>(R.id.userNameTextView).text.toString().lowercase(Locale.getDefault())

                UsersHandler.userNameExists(userNameStr) {
                    // The lookup is async, and requireView would throw if the fragment has been
                    // detached meanwhile.
                    if (!isAdded) {
                        return@userNameExists
                    }

                    // A taken name only blocks the user when it is not already their own. Example:
                    // a user keeping "johnsmith_42" gets true back from the lookup but still
                    // continues.
                    if (it && userNameStr != (user?.name ?: "")) {
                        // Hide the loading view
                        requireView().findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE

                        // Username already exists
                        Snackbar.make(requireView().findViewById<ConstraintLayout>(com.syrevel.funarty.R.id.parentView),
                            com.syrevel.funarty.R.string.username_already_exists,
                            Snackbar.LENGTH_LONG)
                            .show()
                        return@userNameExists
                    }

                    // Not null here, because the earlier branch returns whenever no country is
                    // selected.
                    selectedCountry?.let { country ->
                        user?.countryCode = country.code
                        user?.name = userNameStr

                        // No stored current user means this is the guest built in onCreateView, so
                        // it is registered rather than updated.
                        if (UsersHandler.currentUser == null) {
                            registerUserAndContinue()
                        } else {
                            user?.let { user ->
                                UsersHandler.updateUser(user) {
                                    // Navigate back to previous fragment
                                    if (!isAdded) {
                                        return@updateUser
                                    }

                                    activity?.supportFragmentManager?.popBackStack()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the view to exist, so it can only be called from onViewCreated onwards. It both
     * records the choice on user and redraws the avatar as a circle.
     */
    private fun setProfilePicture(pictureResource: Int) {
        user?.picture = pictureResource

        val profilePictureBitmap = TeamMemberHandler.getProfilePictureBitmap(pictureResource, context)
        val roundedBitmapDrawable = CircularDrawable(profilePictureBitmap)

        requireView().findViewById<ImageButton>(R.id.characterAvatar).setImageDrawable(roundedBitmapDrawable)
    }

    /**
     * On success it pops this fragment and, when hosted by DrawAndGuessActivity, opens the
     * one-vs-one screen. On failure it stays here and shows the message in a toast.
     */
    fun registerUserAndContinue() {
        user?.let { user ->
            UsersHandler.registerFbUser(user, {
                if (!isAdded) {
                    return@registerFbUser
                }

                // Navigate back to previous fragment
                activity?.supportFragmentManager?.popBackStack()

                (activity as? DrawAndGuessActivity)?.addFragment(DrawAndGuessOneVsOneFragment())
            }, { message ->
                // The loading view shown by the next button is hidden again, as for a taken name.
                view?.findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.GONE
                context?.let {
                    Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Must run after the view exists, because setCountry writes to it. The initial country comes
     * from the stored user's ISO code, otherwise from the device locale. Any exception along the
     * way falls back to "US" and records a tracking event.
     */
    private fun buildCountryPicker() {
        countryPicker = CountryPicker.Builder()
            .with(requireContext())
            .listener(this)
            .theme(CountryPicker.THEME_NEW)
            .canSearch(true)
            .sortBy(CountryPicker.SORT_BY_NAME)
            .build()

        try {
            UsersHandler.currentUser?.let {
                val country = countryPicker.getCountryByISO(it.countryCode)
                setCountry(country)
            } ?: run {
                val country = countryPicker.getCountryByLocale(Locale.getDefault())
                setCountry(country)
            }
        } catch (e: Exception) {
            val country = countryPicker.getCountryByISO("US")
            setCountry(country)

            trackEvent(context, "create_character_exception")
        }
    }

    /**
     * Callback from the picker's bottom sheet; a null selection leaves the current country
     * unchanged.
     */
    override fun onSelectCountry(country: Country?) {
        country?.let { setCountry(it) }
    }

    /**
     * The selection is always stored, but the flag and name views are only updated while the
     * fragment has a context.
     */
    private fun setCountry(country: Country) {
        selectedCountry = country

        if (context != null) {
            // Flags should preserve original colors
            requireView().findViewById<ImageView>(R.id.country_flag).imageTintList = null
            requireView().findViewById<ImageView>(R.id.country_flag).setImageResource(country.flag)
            requireView().findViewById<TextView>(R.id.country_name).text = country.name
        }
    }
}

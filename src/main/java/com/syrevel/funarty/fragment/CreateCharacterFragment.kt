package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.listeners.OnCountryPickerListener
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.handler.TeamMemberHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.model.User
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.view.CircularDrawable
import com.syrevel.funarty.view.FunartyButton

import java.util.Locale
import java.util.Random

class CreateCharacterFragment : FunartyFragment(), OnCountryPickerListener {

  /**
   * Holds the resource id of the avatar currently shown. It is sent as profilePictureId.
   */
  private var selectedPicture: Int = 0
  /**
   * This is always assigned by buildCountryPicker during onViewCreated, before the next button can
   * be pressed.
   */
  private lateinit var selectedCountry: Country
  private lateinit var countryPicker: CountryPicker

  /**
   * Inflate the fragment's view from resources
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_create_character, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set initial profile picture
    setProfilePicture(TeamMemberHandler.getRandomProfilePictureId())

    // Build country picker widget
    buildCountryPicker()

    // Set Country card listener
    requireView().findViewById<CardView>(R.id.countryCardView).setOnClickListener {
      // The activity is null once the fragment is detached. The picker is then not shown.
      activity?.let {
        countryPicker.showBottomSheet(it as AppCompatActivity)
      }
    }

    // Generate a random avatar every time the Character Avatar button
    // is pressed
    requireView().findViewById<ImageButton>(R.id.character_avatar).setOnClickListener {
      setProfilePicture(TeamMemberHandler.getRandomProfilePictureId())
    }
    // Holding the avatar opens its options sheet
    requireView().findViewById<ImageButton>(R.id.character_avatar).setOnLongClickListener {
      showOptionsMenu()
      true
    }

    // Add click listener to button
    requireView().findViewById<FunartyButton>(R.id.next_button).setOnClickListener {

      // Get the user's email and password
      val email = requireView().findViewById<EditText>(R.id.character_email_edit_text).text.toString()
      val password = requireView().findViewById<TextInputEditText>(R.id.character_password_edit_text).text.toString()

      // Check if the entered e-mail is valid
      if (!Util.isValidEmail(email)) {
        requireView().findViewById<EditText>(R.id.character_email_edit_text).error = getString(R.string.invalid_email)
        return@setOnClickListener
      }

      // Check if password is empty
      if (password.isEmpty()) {
        requireView().findViewById<TextInputEditText>(R.id.character_password_edit_text).error =
            getString(R.string.password_required)
        requireView().findViewById<TextInputEditText>(R.id.character_password_edit_text).requestFocus()
        return@setOnClickListener
      }

      // Extract the part of the email before the @ domain sign
      // to create a nice random username
      val rand = (Random().nextInt(5000) + 1)
      val username = email.split("@")[0] + "_" + rand
      // Only the lowercased form is stored on the User. The snackbars show the original-case
      // username.
      val usernameLower = username.toLowerCase()

      // Build a User object from this data
      val countryCode = selectedCountry.code
      // No id is set at this point. It is assigned only on the link path, while registerUser
      // receives the object without one.
      val user = User(
          name = usernameLower,
          countryCode = countryCode,
          picture = selectedPicture
      )

      // Show a progress bar to the user
      requireView().findViewById<RelativeLayout>(R.id.createLoadingViewLayout).visibility = View.VISIBLE
      // The fade-in assumes the layout starts at alpha 0.
      requireView().findViewById<RelativeLayout>(R.id.createLoadingViewLayout).animate().alpha(1f).start()

      // Authentication
      val auth = FirebaseAuth.getInstance()
      val currentUser = auth.currentUser

      // An anonymous session is upgraded in place by linking an email credential. Any other state,
      // including no user at all, goes through a fresh registration.
      if (currentUser != null && currentUser.isAnonymous) {
        // The uid is read before linking, so the stored record keeps the anonymous account's id.
        val userId = currentUser.uid

        // Create the credential for this user
        val credential = EmailAuthProvider.getCredential(email, password)

        // Link the anonymous profile with this credential
        currentUser.linkWithCredential(credential)
            .addOnCompleteListener { task ->

              if (task.isSuccessful && task.result?.user != null) {
                // This is non-null here, because the condition above already checked
                // task.result?.user.
                val linkedUser = task.result?.user

                linkedUser?.let { firebaseUser ->

                  user.id = userId

                  // Unlink every provider other than the user's own provider and the email one
                  // just linked
                  for (provider in firebaseUser.providerData) {
                    // The user's own providerId is "firebase" for a Firebase user, so the email
                    // provider ("password") is kept by name. Each unlink call is started without
                    // waiting for its result.
                    if (firebaseUser.providerId != provider.providerId &&
                        provider.providerId != EmailAuthProvider.PROVIDER_ID) {
                      val providerId = provider.providerId
                      firebaseUser.unlink(providerId)
                    }
                  }

                  // Update user in database
                  UsersHandler.updateUser(user) {
                    if (this.view == null) return@updateUser
                    // The back stack is popped before the game fragment is added, so this screen
                    // does not stay underneath it.
                    Snackbar.make(view, "${getString(R.string.successfully_registered)} $username", Snackbar.LENGTH_LONG)
                        .show()
                    (activity as? BaseActivity)?.supportFragmentManager?.popBackStack()
                    (activity as? BaseActivity)?.addFragment(R.id.fragmentContainer,
                        DrawAndGuessOneVsOneFragment())
                  }
                }

                // Finish method execution
                return@addOnCompleteListener
              }

              // If the linkage of credentials was unsuccessful for some reason
              // try to register a new user without the credential linkage.
              registerNewUser(view, user, email, password, username)
            }
      } else {
        registerNewUser(view, user, email, password, username)
      }
    }
  }

  /**
   * Reached directly when there is no anonymous session, or as a fallback when linking fails. In
   * both cases a new account is registered with the same email and password.
   */
  fun registerNewUser(
      view: View,
      user: User,
      email: String,
      password: String,
      username: String
  ) {
    UsersHandler.registerUser(activity, user, email, password) { authResultTask ->
      // The user may have left this screen before the answer; there is nothing left to update.
      if (this.view == null) return@registerUser

      requireView().findViewById<RelativeLayout>(R.id.createLoadingViewLayout)?.visibility = View.GONE
      // Alpha goes back to 0 so the next press can fade the loading layout in again from
      // transparent.
      requireView().findViewById<RelativeLayout>(R.id.createLoadingViewLayout)?.alpha = 0f

      if (authResultTask.isSuccessful) {
        Snackbar
            .make(view, "${getString(R.string.successfully_registered)} $username", Snackbar.LENGTH_LONG)
            .show()
        (activity as? BaseActivity)?.addFragment(R.id.fragmentContainer, DrawAndGuessOneVsOneFragment())
      } else {
        // If the task carries no exception, the message ends in the text "null".
        val errorMessage =
          "${getString(R.string.failed_to_register)} " + authResultTask.exception?.localizedMessage
        Snackbar
            .make(view, errorMessage, Snackbar.LENGTH_LONG)
            .show()
      }
    }
  }

  /**
   * Sets the profile picture of the user
   */
  private fun setProfilePicture(pictureResource: Int) {
    // The id is stored before the image is drawn, so the saved value always matches the last
    // chosen avatar.
    selectedPicture = pictureResource
    val pictureBitmap = TeamMemberHandler.getProfilePictureBitmap(pictureResource, context)
    val drawable = CircularDrawable(pictureBitmap)
    requireView().findViewById<ImageButton>(R.id.character_avatar).setImageDrawable(drawable)
  }

  /**
   * Build the country picker widget
   */
  private fun buildCountryPicker() {
    // This must run before setCountry is called below, since the lookups go through this picker.
    countryPicker = CountryPicker.Builder().with(requireContext())
        .listener(this)
        .theme(CountryPicker.THEME_NEW)
        .canSearch(true)
        .sortBy(CountryPicker.SORT_BY_NAME)
        .build()

    // The picker may not resolve the device locale. In that case "US" is used and the failure is
    // tracked as an event.
    try {
      val country = countryPicker.getCountryByLocale(Locale.getDefault())
      setCountry(country)
    } catch (e: Exception) {
      val country = countryPicker.getCountryByISO("US")
      setCountry(country)
      trackEvent(context, "create_character_exception")
    }
  }

  /**
   * A null selection leaves the previous country unchanged.
   */
  override fun onSelectCountry(country: Country?) {
    if (country != null) {
      setCountry(country)
    }
  }

  private fun setCountry(country: Country) {
    selectedCountry = country

    // The views are updated only while the fragment has a context.
    context?.let {
      // The tint is cleared so the flag keeps its own colours.
      requireView().findViewById<ImageView>(R.id.country_flag).imageTintList = null
      requireView().findViewById<ImageView>(R.id.country_flag).setImageResource(country.flag)
      requireView().findViewById<TextView>(R.id.country_name).text = country.getName()
    }
  }

  private fun showOptionsMenu() {
    val bottomSheetDialog = BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog)
        .setMode(BottomSheetBuilder.MODE_LIST)
        .setMenu(R.menu.create_character_image_menu)
        .setIconTintColorResource(R.color.colorPrimary)
        .setItemClickListener(object : BottomSheetItemClickListener {
          override fun onBottomSheetItemClick(item: MenuItem) {
            when (item.itemId) {
              R.id.action_draw_doodle -> {
                // No action for this item
              }
              // Picking a random avatar behaves the same as tapping the avatar button.
              R.id.action_random_avatar -> {
                setProfilePicture(TeamMemberHandler.getRandomProfilePictureId())
              }
            }
          }
        })
        .createDialog()

    bottomSheetDialog.show()
  }

}

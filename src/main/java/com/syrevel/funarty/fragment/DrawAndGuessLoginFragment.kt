/*
 * Runs the email login screen for the draw-and-guess game. Signing in checks the email and then
 * the password and shows the loading overlay. It passes the credentials to UsersHandler, and on
 * success it deletes the drawing groups of the user who was signed in before, then replaces this
 * screen with the one-vs-one game. On failure it shows a snackbar with the error. The other
 * buttons open account creation or send a password reset email. Every request sets the overlay
 * title, then calls showLoadingView, then calls hideLoadingView when it completes.
 */
package com.syrevel.funarty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.view.FunartyButton

class DrawAndGuessLoginFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A signed-in user has no reason to see this screen, but the view is still inflated and
        // returned even after back is requested. An anonymous user stays, to log in or create an
        // account (the login below then removes its drawing groups).
        if (FirebaseAuth.getInstance().currentUser?.isAnonymous == false) {
            activity?.onBackPressed()
        }
        return inflater.inflate(R.layout.fragment_draw_and_guess_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FunartyButton>(R.id.loginButton).setOnClickListener {


            val email = requireView().findViewById<EditText>(R.id.loginEmailEditText).text.toString()
            val password = requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText).text.toString()

            // The branches are checked in order, so only the first problem gets an error. A
            // malformed email with an empty password marks just the email field.
            when {
                !Util.isValidEmail(email) -> {
                    requireView().findViewById<EditText>(R.id.loginEmailEditText).error = getString(R.string.invalid_email)
                    requireView().findViewById<EditText>(R.id.loginEmailEditText).requestFocus()
                }
                password.isEmpty() -> {
                    requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText).error = getString(
                        R.string.password_required
                    )
                    requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText).requestFocus()
                }
                else -> {
                    // The title is set before the overlay appears, so the old title from a
                    // password reset request never shows.
                    requireView().findViewById<TextView>(R.id.loginLoadingViewTitle).text = getString(R.string.logging_in)
                    showLoadingView()
                    // The uid is read before signing in because, once sign-in succeeds, the
                    // current user is expected to be the email account. Only this copy lets the
                    // earlier groups be found afterward.
                    val anonymousUid = FirebaseAuth.getInstance().currentUser?.uid

                    UsersHandler.signInUser(
                        email = email,
                        password =  password
                    ) { loginTask ->
                        hideLoadingView()
                        // The overlay is hidden on both outcomes before the result is checked.
                        if (loginTask.isSuccessful) {

                            // Delete chat group if it was previously an anonymous user
                            anonymousUid?.let { anonymousId ->
                                context?.let { ChatGameHandler.removeAnonymousDrawingGroups(it, anonymousId)}
                            }

                            (activity as? BaseActivity)?.supportFragmentManager?.popBackStack()
                            (activity as? BaseActivity)?.addFragment(R.id.fragmentContainer, DrawAndGuessOneVsOneFragment())
                        } else {
                            // The callback can arrive after the fragment is detached, when
                            // getString and making the snackbar can throw. The failure is then
                            // only logged and tracked.
                            try {
                                Snackbar.make(view,
                                    getString(R.string.failed_to_login)+" "+loginTask.exception?.localizedMessage,
                                    Snackbar.LENGTH_LONG).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                trackEvent(context, "failed_login_exception")
                            }
                        }
                    }
                }
            }
        }

        // The create-account screen is stacked on top of this one, so pressing back returns here.
        requireView().findViewById<FunartyButton>(R.id.createAccountButton).setOnClickListener {
            (activity as? BaseActivity)?.addFragment(R.id.fragmentContainer, CreateCharacterFragment())
        }

        requireView().findViewById<TextView>(R.id.forgotPasswordTextView).setOnClickListener {
            val email = requireView().findViewById<EditText>(R.id.loginEmailEditText).text.toString()

            // A reset email needs only a well-formed address, so the password field is not
            // checked.
            if (!Util.isValidEmail(email)) {
                requireView().findViewById<EditText>(R.id.loginEmailEditText).error = getString(R.string.invalid_email)
                requireView().findViewById<EditText>(R.id.loginEmailEditText).requestFocus()
            } else {
                requireView().findViewById<TextView>(R.id.loginLoadingViewTitle).text = getString(R.string.sending_forgot_password_email)
                showLoadingView()

                FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener { task ->
                    // Nothing is left to show once the view is gone.
                    if (this.view == null) return@addOnCompleteListener
                    hideLoadingView()
                    if(task.isSuccessful) {
                        // Uses the view passed to onViewCreated, which the check above confirms is
                        // still current. A failed request only hides the overlay.
                        Snackbar.make(view, getString(R.string.email_sent_check_it), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Errors left by an earlier validation are cleared so they do not stay visible under the
     * overlay while a request runs.
     */
    private fun showLoadingView() {
        // Remove previous errors from the login edit texts
        requireView().findViewById<EditText>(R.id.loginEmailEditText)?.error = null
        requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText)?.error = null
        requireView().findViewById<RelativeLayout>(R.id.loginLoadingViewLayout)?.visibility = View.VISIBLE
        // The fade starts from whatever alpha the overlay has. hideLoadingView resets it to 0, so
        // each show fades in from transparent.
        requireView().findViewById<RelativeLayout>(R.id.loginLoadingViewLayout)?.animate()?.alpha(1F)?.start()
    }

    private fun hideLoadingView() {
        // The nullable view makes this a no-op once the view is destroyed, which the sign-in
        // callback relies on.
        view?.findViewById<RelativeLayout>(R.id.loginLoadingViewLayout)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.loginLoadingViewLayout)?.alpha = 0F
    }
}

package com.syrevel.funarty.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.firebase.auth.FirebaseAuth
import com.syrevel.funarty.FunartyApplication
import com.syrevel.funarty.R
import com.syrevel.funarty.fragment.DrawAndGuessLoginFragment
import com.syrevel.funarty.fragment.DrawAndGuessOneVsOneFragment
import com.syrevel.funarty.fragment.EditProfileFragment
import com.syrevel.funarty.handler.InterstitialAdsHandler
import com.syrevel.funarty.handler.QuestionsHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.protocol.ActivityStateListener
import com.syrevel.funarty.util.Util

/**
 * Hosts the online Draw & Guess screens, one fragment at a time in fragmentContainer. A player
 * with a profile starts on the dashboard, a signed-in account without one on EditProfileFragment,
 * and anyone else on the sign-in screen.
 */
class DrawAndGuessActivity : BaseActivity() {

    /**
     * The rewarded video that turns on super drawing; DrawQuestionFragment shows it.
     */
    var superDrawingAd: RewardedVideoAd? = null

    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_and_guess)

        // The rewarded ad comes from MobileAds for this context and is requested at once, so it
        // can be ready when DrawQuestionFragment shows it.
        superDrawingAd = MobileAds.getRewardedVideoAdInstance(this)
        loadRewardAd()
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = AD_UNIT_ID
            loadAd(AdRequest.Builder().build())
        }

        // Once per entry, not again when the screen is recreated.
        if (savedInstanceState == null) {
            // Each entry counts as a login for the smart rating prompt the dashboard may show.
            val preferences = getSharedPreferences(FunartyApplication.DEVICE_SHARED_PREFERENCES_KEY, MODE_PRIVATE)
            // A missing key reads as 0, so the first entry stores 1; apply() writes in the
            // background.
            preferences.edit().putInt(Util.NUMBER_OF_LOGIN_PREFS_KEY, preferences.getInt(Util.NUMBER_OF_LOGIN_PREFS_KEY, 0) + 1).apply()

            // The device token for notifications; it arrives later, or never without Google services.
            UsersHandler.initFirebaseInstance()
            // The question ids, downloaded again only when the server's updatedAt is newer.
            QuestionsHandler.fetchQuestionsIds(this)

            // The checks run in this order, so a player with a profile never lands on
            // EditProfileFragment even while signed in.
            addFragment(when {
                UsersHandler.currentUser != null -> DrawAndGuessOneVsOneFragment()
                FirebaseAuth.getInstance().currentUser != null -> EditProfileFragment()
                else -> DrawAndGuessLoginFragment()
            })
        }
    }

    fun addFragment(fragment: Fragment) {
        addFragment(R.id.fragmentContainer, fragment)
    }

    fun loadRewardAd() {
        superDrawingAd?.loadAd(AD_UNIT_ID, AdRequest.Builder().build())
    }

    /**
     * Shows the interstitial when enough drawings were played since the last one; an ad that is
     * not ready yet is loaded for the next time.
     */
    fun showInterstitialAd() {
        // The drawings count decides first; an ad that is not due is neither shown nor requested.
        if (!InterstitialAdsHandler.shouldDisplayDrawingsInterstitial()) return
        val ad = interstitialAd ?: return
        if (ad.isLoaded) {
            ad.show()
            // A shown interstitial cannot be shown again, so a new one is requested right after
            // it.
            InterstitialAdsHandler.hasShownAd = true
            ad.loadAd(AdRequest.Builder().build())
        } else if (!ad.isLoading) {
            // isLoading keeps a second request from starting while one is still on its way.
            ad.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * The fragment on top decides what Back does when it listens for it.
     */
    override fun onBackPressed() {
        // Only the fragment in the container is asked; any other fragment gets the default Back.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is ActivityStateListener) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The board opened by DrawQuestionFragment has closed: leave the question screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result of the board, a cancelled one included, leaves the question screen;
        // popBackStack runs after this call returns.
        if (requestCode == Util.DRAW_AND_GUESS_REQUEST) {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}

package com.syrevel.funarty.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.syrevel.funarty.R
import com.syrevel.funarty.fragment.DrawAndGuessOneVsOneFragment
import com.syrevel.funarty.fragment.EditProfileFragment
import com.syrevel.funarty.handler.InterstitialAdsHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.protocol.ActivityStateListener

/**
 * Hosts the online Draw & Guess screens, one fragment at a time in fragmentContainer. A player
 * without a profile starts on EditProfileFragment, everyone else on the dashboard.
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

        superDrawingAd = MobileAds.getRewardedVideoAdInstance(this)
        loadRewardAd()
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = AD_UNIT_ID
            loadAd(AdRequest.Builder().build())
        }

        if (savedInstanceState == null) {
            addFragment(if (UsersHandler.currentUser == null) EditProfileFragment() else DrawAndGuessOneVsOneFragment())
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
        if (!InterstitialAdsHandler.shouldDisplayDrawingsInterstitial()) return
        val ad = interstitialAd ?: return
        if (ad.isLoaded) {
            ad.show()
            InterstitialAdsHandler.hasShownAd = true
            ad.loadAd(AdRequest.Builder().build())
        } else if (!ad.isLoading) {
            ad.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * The fragment on top decides what Back does when it listens for it.
     */
    override fun onBackPressed() {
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
        if (requestCode == DRAW_QUESTION_REQUEST_CODE) {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val DRAW_QUESTION_REQUEST_CODE = 105
    }
}

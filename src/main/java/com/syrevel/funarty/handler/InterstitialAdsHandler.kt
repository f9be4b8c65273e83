package com.syrevel.funarty.handler

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.paperdb.Paper

object InterstitialAdsHandler {

    // How many drawings to play between interstitial ads
    private var numDrawingsToInterstitialAd =
        FirebaseRemoteConfig.getInstance().getLong("num_drawings_to_interstitial").toInt()
    /**
     * The count survives restarts through Paper, defaulting to 0 on first run.
     */
    private var numDrawingsComplete = loadNumberDrawings()

    // has the ad already been viewed in this screen?
    // we don't want to show the same ad twice
    var hasShownAd: Boolean = false
        set(value) {
            field = value
            // Every assignment, including the one in init, is written straight to storage.
            saveHasShownAd()
        }

    init {
        hasShownAd = loadHasShownAd()
    }

    // count a completed drawing and allow a new ad to be shown
    fun incrementNumberDrawings() {
        numDrawingsComplete++
        hasShownAd = false
        saveNumberDrawings()
    }

    fun shouldDisplayDrawingsInterstitial(): Boolean {
        // A remote value of 0, which is also the default when the key is unset, falls back to
        // every 2 drawings and prevents a modulo by zero.
        if (numDrawingsToInterstitialAd == 0) numDrawingsToInterstitialAd = 2
        // With the value 3, an ad is due after drawings 3, 6, 9 and so on, once each until the
        // next drawing clears hasShownAd.
        return numDrawingsComplete.let {
            (it > 0 && it % (numDrawingsToInterstitialAd) == 0) && !hasShownAd
        }
    }

    private fun saveNumberDrawings() {
        Paper.book().write("numDrawingsComplete", numDrawingsComplete)
    }

    private fun loadNumberDrawings() : Int {
        return Paper.book().read("numDrawingsComplete", 0)!!
    }

    private fun saveHasShownAd() {
        Paper.book().write("hasShownAd", hasShownAd)
    }

    private fun loadHasShownAd() : Boolean {
        return Paper.book().read("hasShownAd", false)!!
    }

}

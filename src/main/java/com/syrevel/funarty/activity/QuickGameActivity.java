package com.syrevel.funarty.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.syrevel.funarty.R;
import com.syrevel.funarty.container.QuestionsContainer;
import com.syrevel.funarty.fragment.GameStartupFragment;
import com.syrevel.funarty.fragment.QuickGameSingleDeviceFragment;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.QuickGameHandler;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.protocol.GameStartupProtocol;
import com.syrevel.funarty.util.Util;

/**
 * The single-device quick game: one player draws round after round on this device. It holds the
 * ads that QuickGameSingleDeviceFragment shows between rounds and for super drawing.
 */
public class QuickGameActivity extends BaseActivity implements GameStartupProtocol {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private InterstitialAd interstitialAd;
    private RewardedVideoAd superDrawingAd;
    /** The player of the game, kept for a recreated screen as the handlers keep the game. */
    private static TeamMember player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_game);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        superDrawingAd = MobileAds.getRewardedVideoAdInstance(this);
        // Only the interstitial is requested now; the rewarded ad waits until loadRewardAd is
        // called.
        loadInterstitialAd();

        // A new game once per entry; a recreated screen keeps its game and restored fragment.
        if (savedInstanceState == null) {
            // Both handlers are reset before the player and the fragment are made, so nothing of
            // the previous game reaches the new one.
            GameSessionHandler.resetInstance();
            QuickGameHandler.INSTANCE.reset();
            player = TeamMember.buildRandomTeamMember(this, getLocalDeviceId());

            QuickGameSingleDeviceFragment fragment = new QuickGameSingleDeviceFragment();
            // commit() runs later, so the question loading below starts before the fragment is
            // attached.
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
            QuestionsContainer.getInstance().loadQuestions(this, fragment);
        }
        // Set on every creation, a recreated screen included, because the multi-device hub sets
        // NORMAL on the same handler.
        GameSessionHandler.getInstance().setGameMode(GameSessionHandler.GameMode.QUICK_SINGLE_DEVICE);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public RewardedVideoAd getSuperDrawingAd() {
        return superDrawingAd;
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadRewardAd() {
        superDrawingAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    /**
     * Starts the drawing board with a question of the difficulty that was just chosen.
     */
    public void goToNextFragment(Fragment fragment) {
        // With no question left, no board opens and the current fragment stays.
        if (GameSessionHandler.getInstance().getNextQuestion(this) != null) {
            startActivityForResult(DrawingBoardActivity.getCallingIntent(this, DrawingBoardActivity.BoardType.FUNARTY_DRAW), Util.DRAW_AND_GUESS_REQUEST);
        }
    }

    /**
     * The board has closed: the next round's screen is built anew.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Util.DRAW_AND_GUESS_REQUEST) {
            // Any result, a cancelled board included, gets a new fragment for the next round.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new QuickGameSingleDeviceFragment()).commit();
        }
    }

    @Override
    public GameModel getSelectedGame() {
        // A new GameModel is built on every call.
        return Util.buildGameModelObject(this, GameModel.GameType.ARTY);
    }

    @Override
    public TeamMember getSelectedTeamMember() {
        return player;
    }

    @Override
    public void goToGameFragment(GameStartupFragment toFragment, FragmentTransaction fragmentTransaction) {
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad tied to this context is released before the activity is destroyed.
        superDrawingAd.destroy(this);
        super.onDestroy();
    }
}

/*
 * Shows the games wheel and, once a segment with a game is picked, plays a colour transition from
 * the wheel's centre before opening the startup screen for that game. The wheel reports picks
 * through onSegmentSelected. After 300 ms a WheelGameTransitionView is added to the holder layout,
 * and its call to onTransitionFinished sends the stored selectedGameModel to the navigator.
 * Segment images are preloaded into a shared cache before the layout is set, and only while that
 * cache is empty.
 */
package com.syrevel.funarty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.GamesWheelCallback;
import com.syrevel.funarty.callback.WheelGameTransitionCallback;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.util.GamesWheelSegmentCache;
import com.syrevel.funarty.view.GamesWheel;
import com.syrevel.funarty.view.GamesWheelSegment;
import com.syrevel.funarty.view.GamesWheelSegmentDrawable;
import com.syrevel.funarty.view.WheelGameTransitionView;

public class GamesWheelActivity extends BaseActivity implements GamesWheelCallback,
    WheelGameTransitionCallback {

  @BindView(R.id.games_wheel) GamesWheel mGamesWheel;
  @BindView(R.id.wheel_game_transition_view_holder) RelativeLayout mWheelGameTransitionViewHolder;

  private GameModel selectedGameModel;

  public static Intent getCallingIntent(Context context){
    return new Intent(context, GamesWheelActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The wheel's segments and their pictures, which the wheel reads when it is first laid out;
    // built once, then kept in the cache for the later turns.
    if (GamesWheelSegmentCache.getInstance().mImageCacheHashMap.isEmpty()) {
      GamesWheelSegmentCache.getInstance().preload(this);
      new GamesWheelSegmentDrawable(this);
    }
    setContentView(R.layout.activity_games_wheel);
    ButterKnife.bind(this);
    mGamesWheel.setWheelCallback(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSegmentSelected(final GamesWheelSegment gamesWheelSegment) {
    // Segments without a game are ignored. The game is stored before the delay because
    // onTransitionFinished later reads it from this field, not from the segment.
    if (gamesWheelSegment.getGameModel() != null) {
      selectedGameModel = gamesWheelSegment.getGameModel();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          startTransitionToGame(gamesWheelSegment);
        }
      }, 300);

    }
  }

  @Override
  public void onTransitionFinished() {
    navigator.navigateToGameStartupActivity(this, selectedGameModel);
  }

  private void startTransitionToGame(GamesWheelSegment gamesWheelSegment){
    WheelGameTransitionView wheelGameTransitionView = new WheelGameTransitionView(this);
    // Centre of the wheel in its parent's coordinates: x 100 and width 600 give 400. The y is then
    // moved down by twice the segment's top content padding.
    int xPos = (int) mGamesWheel.getX() + mGamesWheel.getWidth() / 2;
    int yPos = (int) (mGamesWheel.getY() + mGamesWheel.getHeight() / 2);
    wheelGameTransitionView.setViewPosition(xPos, yPos + gamesWheelSegment.getContentPaddingTop() * 2);
    wheelGameTransitionView.setMainColor(gamesWheelSegment.getGameModel().getBackgroundColor());
    wheelGameTransitionView.setTransitionCallback(this);
    mWheelGameTransitionViewHolder.addView(wheelGameTransitionView);
    wheelGameTransitionView.invalidate();
  }
}

/*
 * Runs a single drawing-and-guessing round in one of four board types, picked by an intent extra,
 * and sets up only the views and callbacks that type needs. On local multi-device boards the
 * drawer streams points, brush settings and screen metrics to partner devices. The guesser asks
 * for metrics, then for the whole drawing, and replays what it gets in receivedObject. Online
 * boards replay a stored drawing for guessing, or submit a finished one through
 * DrawingDatabaseHandler or ChatGameHandler. A ticker's finish, a correct guess or a confirmed
 * finish ends the round; first-time online players first step through coach marks that rebuild the
 * screen with recreate.
 */
package com.syrevel.funarty.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syrevel.funarty.R;
import com.syrevel.funarty.adapter.AlphabetAdapter;
import com.syrevel.funarty.adapter.ColorSelectionRecyclerAdapter;
import com.syrevel.funarty.callback.DrawingColorSelectedCallback;
import com.syrevel.funarty.callback.TickerViewCallback;
import com.syrevel.funarty.handler.AnalyticsKt;
import com.syrevel.funarty.handler.ChatGameHandler;
import com.syrevel.funarty.handler.DrawingDatabaseHandler;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.InterstitialAdsHandler;
import com.syrevel.funarty.handler.QuickGameHandler;
import com.syrevel.funarty.handler.TeamAvatarHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.handler.UsersHandler;
import com.syrevel.funarty.helper.DrawingHelperKt;
import com.syrevel.funarty.helper.DrawingPoint;
import com.syrevel.funarty.helper.DrawingSettings;
import com.syrevel.funarty.helper.FunartyDisplayMetrics;
import com.syrevel.funarty.model.Drawing;
import com.syrevel.funarty.model.DrawingReference;
import com.syrevel.funarty.model.FunartyReward;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.OnlineDrawing;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.model.User;
import com.syrevel.funarty.observer.GameStagesObservable;
import com.syrevel.funarty.util.SpanningGridLayoutManager;
import com.syrevel.funarty.util.Util;
import com.syrevel.funarty.util.UtilKotlin;
import com.syrevel.funarty.view.CircularRelativeLayout;
import com.syrevel.funarty.view.DrawingSettingsPanelView;
import com.syrevel.funarty.view.DrawingSettingsToggleView;
import com.syrevel.funarty.view.DrawingView;
import com.syrevel.funarty.view.DrawingViewOptionsView;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.TickerView;

import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the callback target for its own views (colour list, settings toggle, tickers, drawing
 * view, options, settings panel), for the game-stage observable and for the rewarded video ad. The
 * callbacks share the fields below, so whether a view field is set depends on the board type that
 * onCreate or setupGuessMode bound.
 */
public class DrawingBoardActivity extends BaseActivity implements DrawingColorSelectedCallback,
        DrawingSettingsToggleView.ToggleStateChange, TickerViewCallback, DrawingView.DrawingViewCallback,
        DrawingViewOptionsView.DrawingOptions, Observer, DrawingSettingsPanelView.DrawingSettingsPanelCallback,
        RewardedVideoAdListener {

    /**
     * getCallingIntent writes the BoardType under this key and onCreate reads it back, so both
     * must use the same key.
     */
    private static final String BOARD_TYPE_ATTRIBUTE_KEY = "drawingBoardType";

    /**
     * View fields are looked up in onCreate or setupGuessMode depending on board type, and a board
     * type that never looks one up leaves it null. This is why several callbacks that run in more
     * than one mode check these fields for null first.
     */
    DrawingView drawingView;
    TickerView drawingBoardTickerView;
    DrawingViewOptionsView drawingViewOptionsView;
    TickerView guessingTickerView;
    TextView timeIsUpTextView;
    RelativeLayout quickDrawingExtraPoint;
    CircularRelativeLayout currentTeamDrawingAvatarParent;
    ImageView currentTeamDrawingAvatar;
    RecyclerView colorSelectionRecyclerView;
    RecyclerView alphabetRecyclerView;
    RelativeLayout syncingGameView;
    RelativeLayout revealAnswerReward;
    ImageButton revealAnswerButton;
    /**
     * Created only by loadRevealAnswerReward, which runs for chat-game guess boards; on every
     * other board it stays null, so onResume, onPause and onDestroy check it before passing
     * lifecycle calls on.
     */
    private RewardedVideoAd revealAnswerRewardAd;
    DrawingSettingsToggleView drawingSettingsToggleView;
    DrawingSettingsPanelView drawingSettingsPanelView;
    TextView answerTextView;
    ImageButton rotationButton;
    ImageButton backspaceGuessButton;
    ImageButton syncGameButton;
    ImageButton flagDrawingButton;
    ImageButton starDrawingButton;
    ImageButton nextDrawingButton;
    ImageButton openDrawingSettingsButton;
    /**
     * Read once from the intent in onCreate; nearly every callback branches on it to decide which
     * views exist and where results are sent.
     */
    private BoardType boardType;
    /**
     * Captured from GameSessionHandler at creation; onCreate finishes the activity at once if it
     * is null, so later code may assume it is set.
     */
    private Question currentQuestion;
    /**
     * Step index shared by both coach mark click handlers: each click acts on the current value
     * and then increments it. A recreate builds a new activity instance, so the count starts again
     * from 0.
     */
    private int coachmarkPosition = 0;
    /**
     * Read from stored settings once in onCreate. It selects a two-row colour grid, adds 30
     * seconds to the drawer's timer and pauses the timer while the settings panel is open.
     * finishDrawingSession clears the stored setting, but this field keeps its value until the
     * activity ends.
     */
    private boolean isSuperDrawingModeOn = false;
    /**
     * True when the user tapped reveal before the ad had loaded; onRewardedVideoAdLoaded then
     * shows the ad, and onRewardedVideoAdFailedToLoad shows an error only in that case.
     */
    private boolean requestRewardAdLoading = false;

    /**
     * FUNARTY_DRAW and FUNARTY_GUESS exchange strokes and notifications with partner devices
     * through sendObject and broadcastObject. ONLINE_DRAW and ONLINE_GUESS store or load drawings
     * through DrawingDatabaseHandler and ChatGameHandler.
     */
    public enum BoardType {
        FUNARTY_DRAW, FUNARTY_GUESS, ONLINE_DRAW, ONLINE_GUESS
    }

    /**
     * The enum is Serializable, so it travels as a serializable extra and onCreate casts it back
     * with getSerializableExtra.
     */
    public static Intent getCallingIntent(Context context, BoardType boardType) {
        Intent intent = new Intent(context, DrawingBoardActivity.class);
        intent.putExtra(BOARD_TYPE_ATTRIBUTE_KEY, boardType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole round; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Read before any view is set up because the colour adapter, its layout manager and the
        // timer length all depend on it.
        this.isSuperDrawingModeOn = UtilKotlin.isSuperDrawingEnabled(this);

        this.setContentView(R.layout.activity_drawing_board);
        // Binding wires the @OnClick handler syncGameButtonClick; every other view here is looked
        // up by hand with findViewById.
        ButterKnife.bind(this);
        this.boardType = (BoardType) getIntent().getSerializableExtra(BOARD_TYPE_ATTRIBUTE_KEY);

        // Only forces portrait when landscape has not already been requested, so a screen rebuilt
        // after the rotation button, or after matching an online drawing's orientation, stays in
        // landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.drawingView = findViewById(R.id.arty_drawing_view);
        this.timeIsUpTextView = findViewById(R.id.time_is_up_text_view);

        // These views belong to local multi-device games only; online boards never look them up
        // and they stay null.
        if (this.boardType != BoardType.ONLINE_GUESS && this.boardType != BoardType.ONLINE_DRAW) {
            this.quickDrawingExtraPoint = findViewById(R.id.quick_drawing_extra_point_view);
            this.currentTeamDrawingAvatarParent = findViewById(R.id.team_avatar_image_parent_view);
            this.currentTeamDrawingAvatar = findViewById(R.id.current_team_drawing);
            this.syncingGameView = findViewById(R.id.syncing_game_parent_view);
            this.syncGameButton = findViewById(R.id.sync_game_button);
        }

        // Without a current question there is nothing to draw or guess. The activity finishes
        // before it registers as an observer, and deleting an observer that was never added leaves
        // a java.util.Observable unchanged.
        this.currentQuestion = GameSessionHandler.getInstance().getCurrentQuestion();

        if (this.currentQuestion == null) {
            Log.e("DrawingBoardActivity",
                    "Drawing board without a current question object!");
            finish();
            return;
        }

        // Stage notifications arrive in update; onDestroy removes this observer again.
        GameStagesObservable.getInstance().addObserver(this);

        // The local screen size is given to the drawing view here and later sent to partners, so a
        // device with another screen can scale incoming strokes.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        this.drawingView.init(localDisplayMetrics, this, this.boardType);

        // Only the two drawing boards accept touch input; guess boards just render what they
        // receive.
        this.drawingView.setEnabled(
                this.boardType == BoardType.FUNARTY_DRAW || this.boardType == BoardType.ONLINE_DRAW);

        // Bound for every board except FUNARTY_GUESS, so for that type the field stays null;
        // ONLINE_GUESS reuses it through setupGuessMode.
        if (this.boardType != BoardType.FUNARTY_GUESS) {
            this.openDrawingSettingsButton = findViewById(R.id.open_drawing_settings_button);
            this.openDrawingSettingsButton.setVisibility(View.VISIBLE);
            this.openDrawingSettingsButton.setOnClickListener(v -> DrawingBoardActivity.this.drawingSettingsPanelView.openCloseDrawer());
        }

        // Drawing-board setup: colour picker, settings panel, timer, option buttons and the
        // question text the drawer has to draw.
        if (this.boardType == BoardType.FUNARTY_DRAW || this.boardType == BoardType.ONLINE_DRAW) {

            this.colorSelectionRecyclerView = findViewById(R.id.drawing_panel_recycler_view);
            this.drawingSettingsPanelView = findViewById(R.id.drawing_settings_panel_view);
            this.drawingSettingsToggleView = findViewById(R.id.drawing_settings_toggle);
            this.drawingBoardTickerView = findViewById(R.id.drawing_board_ticker_view);
            this.drawingViewOptionsView = findViewById(R.id.drawing_view_options_view);
            this.rotationButton = findViewById(R.id.swap_orientation_button);

            findViewById(R.id.questionContentCard).setVisibility(View.VISIBLE);

            // With super drawing on, the colours fill a two-row horizontal grid; otherwise they
            // sit in one horizontal row.
            if (this.isSuperDrawingModeOn) {
                colorSelectionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            } else {
                colorSelectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }
            colorSelectionRecyclerView.setAdapter(new ColorSelectionRecyclerAdapter(this, this, this.isSuperDrawingModeOn));
            // A new brush size is applied locally, and then the full settings, colour and size,
            // are sent, so a partner device mirrors both from a single message.
            this.drawingSettingsPanelView.setBrushSizeCallback(new DrawingSettingsPanelView.BrushSizeCallback() {
                @Override
                public void onBrushSizeChanged(int newBrushSize) {
                    DrawingBoardActivity.this.drawingView.setBrushSize(newBrushSize, true);
                    //Send updated drawing settings
                    DrawingBoardActivity.this.sendDrawingSettings(new DrawingSettings(
                            DrawingBoardActivity.this.drawingView.getCurrentColor(),
                            DrawingBoardActivity.this.drawingView.getBrushSize()));
                }
            });
            // Links the panel to the button created above, which is non-null here because this
            // branch never runs for FUNARTY_GUESS.
            this.drawingSettingsPanelView.setOpenButton(this.openDrawingSettingsButton);

            this.drawingSettingsToggleView.setToggleStateCallback(this);

            // On the first ONLINE_DRAW round the coach mark takes over and the rest of setup is
            // skipped. The timer, drawing callback and question text are only set once the last
            // coach mark step saves its preference and calls recreate, which runs onCreate again.
            if (checkIsDrawingCoachMarkNeeded()) {
                return;
            }

            this.drawingSettingsPanelView.setVisibility(View.VISIBLE);
            this.drawingBoardTickerView.setVisibility(View.VISIBLE);
            this.drawingViewOptionsView.setVisibility(View.VISIBLE);

            this.drawingBoardTickerView.setTimerCallback(this);
            // Timer length is the question time in seconds plus the device team's reward seconds
            // plus 30 for super drawing. Example: 60000 ms, a 10-second reward and super drawing
            // give 60 + 10 + 30 = 100 seconds.
            int deviceTeamDrawingBonusTime = GameSessionHandler.getInstance().getRewardSecondsForTeam(TeamsHandler.getInstance().getDeviceTeam());
            int superDrawingBonusTime = this.isSuperDrawingModeOn ? 30 : 0;
            this.drawingBoardTickerView.setSeconds(
                    (int) currentQuestion.getMillisToFinish() / 1000 + deviceTeamDrawingBonusTime + superDrawingBonusTime);

            // Only drawing boards receive startedDrawing, addDrawingPoint and stoppedDrawing from
            // the view.
            this.drawingView.setCallback(this);
            // Sent once at start; a guesser that asks later with the request-display-metrics
            // broadcast is answered again from update.
            sendDisplayMetrics(drawingView.getLocalDisplayMetrics());

            this.drawingViewOptionsView.setDelegate(this);

            // Only online drawers may rotate. Each tap flips the requested orientation, and the
            // chosen value goes along with the finished drawing through getRequestedOrientation.
            this.rotationButton.setVisibility(this.boardType == BoardType.ONLINE_DRAW ? View.VISIBLE : View.GONE);
            this.rotationButton.setOnClickListener(v -> setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));

            TextView questionContentTextView = findViewById(R.id.questionContentTextView);
            questionContentTextView.setText(this.currentQuestion.getContent());

        } else if (this.boardType == BoardType.FUNARTY_GUESS) {

            // Starts the guesser handshake. The drawer answers in update with its metrics;
            // receivedObject stores them and then asks for the current drawing, which arrives as a
            // Drawing object.
            broadcastObject("@requestDisplayMetrics@");

            // The manual sync button is offered only in the NORMAL game mode.
            this.syncGameButton.setVisibility(GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.NORMAL
                    ? View.VISIBLE : View.GONE);

            bindActiveTeamAvatar();
        } else if (this.boardType == BoardType.ONLINE_GUESS) {

            setupGuessMode(currentQuestion);
        }

        // An online guesser must view the drawing in the orientation it was made in. If they
        // differ, the orientation is set and the activity rebuilt. On the rebuilt pass the two
        // values match, so this branch does not repeat.
        if (this.boardType == BoardType.ONLINE_GUESS
                && getRequestedOrientation() != DrawingDatabaseHandler.currentDrawingReference.getOrientation()) {
            setRequestedOrientation(DrawingDatabaseHandler.currentDrawingReference.getOrientation());
            recreate();
        }
    }

    /**
     * The stored online drawing is replayed here, not in onCreate, and only when no guessing coach
     * mark is showing. The coach mark ends with recreate, so the replay runs on the rebuilt
     * screen. The coach mark check runs on every resume, so while its preference is unset each
     * resume sets the coach mark up again.
     */
    @Override
    protected void onResume() {

        if (this.boardType == BoardType.ONLINE_GUESS && !checkIsGuessingCoachMarkNeeded()) {
            if (this.drawingView != null) {
                OnlineDrawing currentDrawingToGuess = DrawingDatabaseHandler.currentDrawingToGuess;
                DrawingReference currentDrawingReference = DrawingDatabaseHandler.currentDrawingReference;
                // The drawer's metrics come from the stored drawing and its orientation, so the
                // strokes scale onto this screen.
                drawingView.setRemoteDisplayMetrics(DrawingHelperKt.getFunartyDisplayMetrics(
                        currentDrawingToGuess, currentDrawingReference.getOrientation()));
                // The drawer's recorded elapsed time is halved before it is passed to makeDrawing;
                // for example, 40000 becomes 20000.
                drawingView.makeDrawing(
                        DrawingHelperKt.getDrawing(currentDrawingToGuess),
                        currentDrawingReference.getElapsedTime() / 2L);
            }
        }

        // FUNARTY_GUESS is excluded because its settings panel is never bound.
        if (this.boardType != BoardType.FUNARTY_GUESS && this.drawingSettingsPanelView != null) {
            this.drawingSettingsPanelView.setCallback(this);
        }

        // The rewarded ad gets the activity's resume, pause and destroy calls so it follows the
        // screen's lifecycle.
        if (this.revealAnswerRewardAd != null) {
            this.revealAnswerRewardAd.resume(this);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (this.revealAnswerRewardAd != null) {
            this.revealAnswerRewardAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops stage notifications to a destroyed screen; the matching add is in onCreate.
        GameStagesObservable.getInstance().deleteObserver(this);

        // After an online round the user's guessing flag is flipped: a finished guess round sets
        // it false and a finished draw round sets it true, so draw and guess rounds alternate.
        // updateUser is called even when the flag already had the target value.
        if (this.boardType == BoardType.ONLINE_GUESS || this.boardType == BoardType.ONLINE_DRAW) {

            User currentUser = UsersHandler.INSTANCE.getCurrentUser();

            if (currentUser != null) {
                if (currentUser.getGuessing() && this.boardType == BoardType.ONLINE_GUESS) {
                    currentUser.setGuessing(false);
                } else if (!currentUser.getGuessing() && this.boardType == BoardType.ONLINE_DRAW) {
                    currentUser.setGuessing(true);
                }

                UsersHandler.INSTANCE.updateUser(currentUser);
            }

        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this.revealAnswerRewardAd != null) {
            this.revealAnswerRewardAd.destroy(this);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back works only on FUNARTY_GUESS; the other boards ignore it and can only be left by
        // ending the round or, in chat-game guessing, the close button.
        if (this.boardType == BoardType.FUNARTY_GUESS) {
            super.onBackPressed();
        }
    }

    /**
     * This callback runs only for configuration changes the activity handles itself; the view then
     * keeps its instance and its strokes are cleared before the change is passed on.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        if (this.drawingView != null) {
            this.drawingView.clear();
        }

        super.onConfigurationChanged(configuration);
    }

    /**
     * Binds the guessing views. The layout's drawing_panel_recycler_view serves as the letter
     * keyboard here, and the settings panel hosts it. Chat games show the paid answer reveal and a
     * close button; other games show flag, star and next-drawing buttons instead.
     */
    private void setupGuessMode(Question pQuestion) {
        this.answerTextView = findViewById(R.id.answerTextView);
        this.drawingSettingsPanelView = findViewById(R.id.drawing_settings_panel_view);
        this.alphabetRecyclerView = findViewById(R.id.drawing_panel_recycler_view);
        this.guessingTickerView = findViewById(R.id.guessing_ticker_view);
        this.backspaceGuessButton = findViewById(R.id.backspaceGuessButton);
        this.flagDrawingButton = findViewById(R.id.flag_as_inappropriate_button);
        this.starDrawingButton = findViewById(R.id.star_drawing_button);
        this.nextDrawingButton = findViewById(R.id.next_drawing_button);
        this.revealAnswerReward = findViewById(R.id.revealAnswerReward);

        if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME) {
            // The ad starts loading at setup; the result arrives in onRewardedVideoAdLoaded or
            // onRewardedVideoAdFailedToLoad.
            loadRevealAnswerReward();
            this.flagDrawingButton.setVisibility(View.GONE);
            this.starDrawingButton.setVisibility(View.GONE);
            this.nextDrawingButton.setVisibility(View.GONE);
            this.revealAnswerReward.setVisibility(View.VISIBLE);

            // In chat games the rotation button is reused as a close button, because a guesser
            // does not choose the orientation.
            ImageButton closeDrawingButton = findViewById(R.id.swap_orientation_button);
            closeDrawingButton.setImageResource(R.drawable.ic_close_white_18dp);
            closeDrawingButton.setOnClickListener(v -> finish());
            this.revealAnswerButton = findViewById(R.id.peek_answer_button);
            // Disabled until onTimerProgressUpdate enables it at 15 elapsed seconds.
            this.revealAnswerButton.setEnabled(false);
            this.revealAnswerButton.setOnClickListener(v -> {
                showRewardAd();
            });
        } else {
            this.flagDrawingButton.setVisibility(View.VISIBLE);
            this.starDrawingButton.setVisibility(View.VISIBLE);
            this.nextDrawingButton.setVisibility(View.VISIBLE);
            this.revealAnswerReward.setVisibility(View.GONE);
        }

        findViewById(R.id.drawing_settings_toggle).setVisibility(View.GONE);
        this.answerTextView.setVisibility(View.VISIBLE);
        this.guessingTickerView.setVisibility(View.VISIBLE);
        this.backspaceGuessButton.setVisibility(View.VISIBLE);
        this.drawingSettingsPanelView.setVisibility(View.VISIBLE);
        this.alphabetRecyclerView.setVisibility(View.VISIBLE);
        // Disabled until 30 seconds have passed, or until its own load finishes and the screen is
        // rebuilt.
        this.nextDrawingButton.setEnabled(false);

        // The button was bound in onCreate, because ONLINE_GUESS is not FUNARTY_GUESS.
        drawingSettingsPanelView.setOpenButton(this.openDrawingSettingsButton);

        // Flag and star each disable themselves on the first tap and switch to the filled icon, so
        // this screen sends each of them at most once per drawing.
        this.flagDrawingButton.setOnClickListener(v -> {
            this.flagDrawingButton.setEnabled(false);
            this.flagDrawingButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_flag_24px));
            DrawingDatabaseHandler.INSTANCE.flagCurrentDrawing(1);
        });
        this.starDrawingButton.setOnClickListener(v -> {
            this.starDrawingButton.setEnabled(false);
            this.starDrawingButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_24px));
            DrawingDatabaseHandler.INSTANCE.starCurrentDrawing(1);
        });
        // The button is disabled before the request so repeated taps cannot load several drawings.
        // When the next drawing arrives, its question is made current and the screen rebuilt. If
        // no question matches its id, an error is shown and the activity closes after one second.
        this.nextDrawingButton.setOnClickListener(v -> {
            this.nextDrawingButton.setEnabled(false);
            DrawingDatabaseHandler.INSTANCE.getNextDrawingToGuess(DrawingBoardActivity.this, new Runnable() {
                @Override
                public void run() {
                    DrawingReference currentDrawingReference = DrawingDatabaseHandler.currentDrawingReference;
                    if (GameSessionHandler.getInstance().setCurrentQuestionWithId(DrawingBoardActivity.this, currentDrawingReference.getQuestionId())) {
                        recreate();
                    } else {
                        Toast.makeText(DrawingBoardActivity.this, "Error - Drawing not found.", Toast.LENGTH_LONG).show();
                        AnalyticsKt.trackEvent(DrawingBoardActivity.this, "drawing_board_null_drawing");
                        finishWithDelay(1000);
                    }
                }
            });
        });

        this.guessingTickerView.setTimerCallback(this);
        // Guessers get the question time plus 30 seconds; onTimerProgressUpdate enables the
        // next-drawing button once 30 seconds have passed. Example: 60000 ms gives 60 + 30 = 90
        // seconds, and the button unlocks with 60 left.
        this.guessingTickerView.setSeconds((int) pQuestion.getMillisToFinish() / 1000 + 30); // Add extra 30 seconds

        // The letters fill a two-row horizontal grid. The adapter gets this activity as its
        // callback, so each tapped letter arrives in addedLetter.
        this.alphabetRecyclerView.setLayoutManager(
                new SpanningGridLayoutManager(DrawingBoardActivity.this, 2,
                        GridLayoutManager.HORIZONTAL, false));
        this.alphabetRecyclerView.setAdapter(new AlphabetAdapter(DrawingBoardActivity.this,
                pQuestion, this));

        // This character marks an unfilled answer slot, both here and in addedLetter and
        // resetAnswerTextView.
        final String boxSpace = Util.getOpenBoxCharacter();
        // Starts the answer as one empty box per character of the question.
        resetAnswerTextView(this.answerTextView);

        // Backspace removes the letter just before the first empty box and returns it to the
        // keyboard. Example: with "CA□", the box is at 2, so "A" is returned and the text becomes
        // "C□□". A full answer with no box loses its last character. A box at position 0 means
        // nothing has been entered, and the tap does nothing.
        this.backspaceGuessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = DrawingBoardActivity.this.answerTextView.getText().toString();
                StringBuilder answerBuilder = new StringBuilder();
                answerBuilder.append(answer);

                int boxSpacePos = answerBuilder.indexOf(boxSpace);

                // remove the letter that was added by the user last
                String returnedLetter;
                if (boxSpacePos != -1) {
                    if (boxSpacePos == 0) {
                        return;
                    }
                    returnedLetter = answerBuilder.substring(boxSpacePos - 1, boxSpacePos);
                    answerBuilder.replace(boxSpacePos - 1, boxSpacePos, boxSpace);
                } else {
                    returnedLetter = answerBuilder.substring(answer.length() - 1, answer.length());
                    answerBuilder.replace(answer.length() - 1, answer.length(), boxSpace);
                }

                DrawingBoardActivity.this.answerTextView.setText(answerBuilder.toString());

                if (DrawingBoardActivity.this.alphabetRecyclerView.getAdapter() != null) {
                    ((AlphabetAdapter) DrawingBoardActivity.this.alphabetRecyclerView
                            .getAdapter()).putBackLetter(returnedLetter);
                }
            }
        });
    }

    /**
     * Fetches the rewarded ad instance, routes all of its events to this activity and starts
     * loading at once.
     */
    private void loadRevealAnswerReward() {
        revealAnswerRewardAd = MobileAds.getRewardedVideoAdInstance(this);
        revealAnswerRewardAd.setRewardedVideoAdListener(this);
        revealAnswerRewardAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * If the ad is ready it plays now; otherwise the request is remembered so the load callback
     * can play it when loading completes.
     */
    private void showRewardAd() {
        if (revealAnswerRewardAd.isLoaded()) {
            revealAnswerRewardAd.show();
            requestRewardAdLoading = false;
        } else {
            requestRewardAdLoading = true;
        }
    }

    /**
     * One box per character of the question. Example: a three-letter question gives three boxes.
     * It reads the currentQuestion field, not the handler.
     */
    private void resetAnswerTextView(TextView pTextView) {
        String boxSpace = Util.getOpenBoxCharacter();

        StringBuilder answerBuilder = new StringBuilder();
        for (int i = 0; i < DrawingBoardActivity.this.currentQuestion.getContent().length(); i++) {
            answerBuilder.append(boxSpace);
        }
        pTextView.setText(answerBuilder.toString());
    }

    /**
     * Shows the syncing overlay, asks the other devices to resync, and fades the overlay out after
     * 5 seconds. The view stays VISIBLE at zero alpha afterwards.
     */
    @OnClick(R.id.sync_game_button)
    public void syncGameButtonClick() {
        syncingGameView.setVisibility(View.VISIBLE);
        syncingGameView.animate().alpha(1f).start();

        broadcastObject("@gameSyncNotification@");

        Util.runOnUiThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                syncingGameView.animate().alpha(0f).start();
            }
        }, 5000L);
    }

    /**
     * Shows whose turn it is on a guess board: the current team's avatar, with its circular frame
     * dimmed to 40% alpha. A null team only logs an error and leaves the image empty.
     */
    private void bindActiveTeamAvatar() {
        this.currentTeamDrawingAvatarParent.setVisibility(View.VISIBLE);
        Team currentTurnTeam = GameSessionHandler.getInstance().getCurrentTurnTeam();

        if (currentTurnTeam != null) {
            ((CircularRelativeLayout) this.currentTeamDrawingAvatar.getParent()).setAlpha(0.4F);
            TeamAvatarHandler.setAvatarImage(this.currentTeamDrawingAvatar, currentTurnTeam.getTeamAvatar());
        } else {
            Log.e("DrawingBoardActivity", "Null team returned");
        }
    }

    /**
     * Drawer settings go out as a single object that receivedObject on the other side applies to
     * its view.
     */
    public void sendDrawingSettings(DrawingSettings pDrawingSettings) {
        this.sendObject(pDrawingSettings);
    }

    /**
     * A picked colour is applied to the drawing view, the toggle and the panel, and then sent
     * together with the current brush size.
     */
    @Override
    public void onDrawingColorSelected(String color) {
        this.drawingView.setDefaultColor(color);
        this.drawingSettingsToggleView.setSelectedColor(color);
        this.drawingSettingsPanelView.setBrushColor(color);

        //Send updated drawing settings
        this.sendDrawingSettings(
                new DrawingSettings(this.drawingView.getCurrentColor(), this.drawingView.getBrushSize()));
    }

    /**
     * Only one of the two selectors is shown at a time: colour here, size in onToggleBrushSize.
     */
    @Override
    public void onToggleBrushColor() {
        this.drawingSettingsPanelView.showBrushColorSelector();
        this.drawingSettingsPanelView.hideBrushSizeSelector();
    }

    @Override
    public void onToggleBrushSize() {
        this.drawingSettingsPanelView.hideBrushColorSelector();
        this.drawingSettingsPanelView.showBrushSizeSelector();
    }

    /**
     * The timer can still fire after the activity has started finishing; this guard keeps the end
     * sequence from running on a closing screen.
     */
    @Override
    public void onTimerFinish() {
        if (!isDestroyed() && !isFinishing()) {
            finishDrawingSession(true);
        }
    }

    /**
     * Ends a round. Chat games are handled first whatever the board type, then online boards, and
     * only then local games. Local rounds show the time-up or finished message, or the extra-point
     * badge when a NORMAL-mode drawer finished early. They then move on after 3 seconds if time
     * ran out, or 4 seconds otherwise.
     */
    private void finishDrawingSession(boolean timeIsUp) {
        this.timeIsUpTextView.setVisibility(View.VISIBLE);

        // Super drawing lasts for one round only, so its stored setting is cleared whenever a
        // round ends.
        UtilKotlin.setSuperDrawingMode(this, false);

        if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME) {
            finishedChatGame();
            return;
        } else if (this.boardType == BoardType.ONLINE_DRAW || this.boardType == BoardType.ONLINE_GUESS) {
            finishedDrawAndGuess();
            return;
        } else if (timeIsUp || GameSessionHandler.getInstance().isQuickGameMode()) {
            String smilingFace = Util
                    .getEmojiByUnicode(128516);
            this.timeIsUpTextView
                    .setText(GameSessionHandler.getInstance().isQuickGameMode() ? getString(R.string.finished_drawing, smilingFace)
                            : getString(R.string.time_is_up, smilingFace));
            this.timeIsUpTextView.animate().setDuration(1000).alpha(1F).start();
        } else {
            this.quickDrawingExtraPoint.setVisibility(View.VISIBLE);
            this.quickDrawingExtraPoint.animate().alpha(1F).start();
        }

        invalidateDrawingView();

        // The Handler binds to the calling thread's looper, the main thread here, so
        // goToNextScreen runs on the UI thread.
        new Handler().postDelayed(this.goToNextScreen(), timeIsUp ? 3000 : 4000);

        // Finishing early in NORMAL mode earns the device team one point. The reward is queued
        // locally and also sent, so partners record the same reward.
        if (!timeIsUp && GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.NORMAL) {
            GameReward reward = new GameReward(FunartyReward.Reward.ONE_POINT.getValue(),
                    TeamsHandler.getInstance().getDeviceTeam().getUniqueId());
            GameSessionHandler.getInstance().addPendingReward(reward);
            this.sendObject(reward);
        }
    }

    /**
     * Hides the canvas and its controls once a round is decided. The null checks cover boards that
     * never bind the options view or the settings panel.
     */
    private void invalidateDrawingView() {
        this.drawingView.setVisibility(View.GONE);
        this.drawingView.animate().alpha(0F).start();
        if (this.drawingViewOptionsView != null) {
            this.drawingViewOptionsView.setVisibility(View.GONE);
        }
        if (this.drawingSettingsPanelView != null) {
            this.drawingSettingsPanelView.animate().alpha(0F).start();
            this.openDrawingSettingsButton.animate().alpha(0F).start();
        }
    }

    /**
     * Chat-game ending. A drawer counts a finished drawing for interstitial pacing and submits it
     * if it has points; an empty drawing closes after one second with no message. A guesser
     * reports that it did not guess. The drawer's message stays 2 seconds, and the guesser's,
     * which names the answer, stays 5.
     */
    private void finishedChatGame() {

        switch (this.boardType) {
            case ONLINE_DRAW:
                InterstitialAdsHandler.INSTANCE.incrementNumberDrawings();
                if (!this.drawingView.getDrawing().getDrawingPoints().isEmpty()) {
                    ChatGameHandler.INSTANCE.submitDrawing(getApplicationContext(), getRequestedOrientation(), this.currentQuestion,
                            this.drawingView.getElapsedTime(), this.drawingView.getLocalDisplayMetrics(), this.drawingView.getDrawing());
                } else {
                    finishWithDelay(1000);
                    return;
                }
                break;
            case ONLINE_GUESS:
                ChatGameHandler.INSTANCE.notGuessDrawing();
                break;
        }

        this.timeIsUpTextView
                .setText(this.boardType == BoardType.ONLINE_DRAW
                        ? getString(R.string.finished_drawing,
                        Util.getEmojiByUnicode(128516))
                        : getString(R.string.time_is_up_draw_and_guess,
                        Util.getEmojiByUnicode(128532), this.currentQuestion.getContent()));
        this.timeIsUpTextView.animate().setDuration(1000).alpha(1F).start();

        invalidateDrawingView();

        finishWithDelay(this.boardType == BoardType.ONLINE_DRAW ? 2000 : 5000);
    }

    /**
     * Online draw-and-guess ending. A non-empty drawing is stored together with orientation, time
     * and metrics; an empty one closes after one second. A guesser records a failed guess with its
     * elapsed seconds and loses the flag, star and next buttons.
     */
    private void finishedDrawAndGuess() {
        switch (this.boardType) {
            case ONLINE_DRAW:
                if (!this.drawingView.getDrawing().getDrawingPoints().isEmpty()) {
                    DrawingDatabaseHandler.sendDrawing(getApplicationContext(), getRequestedOrientation(),
                            this.currentQuestion.getId(), this.drawingView.getElapsedTime(), this.drawingView.getLocalDisplayMetrics(), this.drawingView.getDrawing());
                } else {
                    finishWithDelay(1000);
                    return;
                }
                break;
            case ONLINE_GUESS:
                DrawingDatabaseHandler.INSTANCE.submitDrawingGuess(false, this.drawingView.getElapsedSeconds());
                this.nextDrawingButton.setVisibility(View.GONE);
                this.flagDrawingButton.setVisibility(View.GONE);
                this.starDrawingButton.setVisibility(View.GONE);
                break;
        }

        this.timeIsUpTextView
                .setText(this.boardType == BoardType.ONLINE_DRAW
                        ? getString(R.string.finished_drawing,
                        Util.getEmojiByUnicode(128516))
                        : getString(R.string.time_is_up_draw_and_guess,
                        Util.getEmojiByUnicode(128532), this.currentQuestion.getContent()));
        this.timeIsUpTextView.animate().setDuration(1000).alpha(1F).start();

        invalidateDrawingView();

        finishWithDelay(3000);

    }

    @Override
    public void onTimerProgressUpdate(long elapsedSeconds) {
        // Each threshold acts on the single tick equal to it. At 30 s elapsed the next-drawing
        // button unlocks. At 15 s in a chat game the reveal-answer reward unlocks. At 10 s before
        // the end the drawer's timer turns to the warning colour.
        if (this.boardType == BoardType.ONLINE_GUESS && elapsedSeconds == 30) {
            this.nextDrawingButton.setEnabled(true);
            this.nextDrawingButton.animate().alpha(1F).start();
        }
        if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME
                && elapsedSeconds == 15
                && this.revealAnswerReward != null) {
            this.revealAnswerReward.animate().alpha(1F).start();
            this.revealAnswerButton.setEnabled(true);
        }
        if (this.drawingBoardTickerView != null &&
                elapsedSeconds == this.drawingBoardTickerView.getSeconds() - 10) {
            this.drawingBoardTickerView.setTextColor(ContextCompat.getColor(this, R.color.timeWarningTextColor));
        }
    }

    /**
     * Timers start only once the drawing view's intro animation is over; each board type has just
     * one of the two tickers bound.
     */
    @Override
    public void introAnimationFinished() {
        if (this.drawingBoardTickerView != null) {
            this.drawingBoardTickerView.startTicking();
        }
        if (this.guessingTickerView != null) {
            this.guessingTickerView.startTicking();
        }
    }

    /**
     * In super drawing the timer pauses while the settings panel is open and resumes in
     * drawingSettingsClosed.
     */
    @Override
    public void drawingSettingsOpened() {
        if (this.isSuperDrawingModeOn && this.drawingBoardTickerView != null) {
            this.drawingBoardTickerView.stopTicking();
        }
    }

    @Override
    public void drawingSettingsClosed() {
        if (this.isSuperDrawingModeOn && this.drawingBoardTickerView != null) {
            this.drawingBoardTickerView.startTicking();
        }
    }

    /**
     * While a stroke is in progress the panel and options close and the timer fades to 40% alpha;
     * stoppedDrawing brings the timer back to full alpha.
     */
    @Override
    public void startedDrawing() {
        this.drawingSettingsPanelView.closingDrawingPanelAnimation();
        this.drawingViewOptionsView.hideOptions();
        this.drawingBoardTickerView.animate().alpha(0.4F).setDuration(400).start();
    }

    /**
     * Each point is handed to DrawingDatabaseHandler as it is drawn, so the stored drawing builds
     * up stroke by stroke.
     */
    @Override
    public void addDrawingPoint(DrawingPoint drawingPoint) {
        DrawingDatabaseHandler.addDrawingPoint(drawingPoint);
    }

    @Override
    public void stoppedDrawing() {
        this.drawingSettingsPanelView.closingDrawingPanelAnimation();
        this.drawingBoardTickerView.animate().alpha(1F).setDuration(400).start();
    }

    /**
     * Called by the alphabet adapter. A position of -1 fills the first empty box, writing a space
     * if the letter is the box character itself; any other position replaces that character
     * directly. The text is then compared with the upper-cased question, so the letters must be
     * uppercase to match. Returns true if an empty box existed before the letter was placed.
     * Example: "CAT" with "C□□" plus "A" gives "CA□" and true.
     */
    @Override
    public boolean addedLetter(String letter, int position) {

        Question currentQuestion = GameSessionHandler.getInstance().getCurrentQuestion();

        // Set the answer
        StringBuilder answerBuilder = new StringBuilder();
        answerBuilder.append(this.answerTextView.getText());

        int boxSpacePos = answerBuilder.indexOf(Util.getOpenBoxCharacter());

        if (position == -1) {
            // fill the first empty box with the letter
            if (boxSpacePos > -1) {
                answerBuilder.replace(boxSpacePos, boxSpacePos + 1,
                        letter.equals(Util.getOpenBoxCharacter()) ? " " : letter);
                this.answerTextView.setText(answerBuilder.toString());
            }
        } else {
            answerBuilder.replace(position, position + 1, letter);
            this.answerTextView.setText(answerBuilder.toString());
        }

        String answer = this.answerTextView.getText().toString();

        // question completed
        if (currentQuestion.getContent().toUpperCase().equals(answer)) {
            this.guessingTickerView.stopTicking();
            invalidateDrawingView();

            this.timeIsUpTextView.setVisibility(View.VISIBLE);
            this.timeIsUpTextView
                    .setText(getString(R.string.well_done_guessed_right,
                            Util.getEmojiByUnicode(129395)));
            this.timeIsUpTextView.animate().setDuration(1000).alpha(1F).start();

            this.flagDrawingButton.animate().alpha(0F).start();
            this.starDrawingButton.animate().alpha(0F).start();
            this.nextDrawingButton.animate().alpha(0F).start();
            findViewById(R.id.swap_orientation_button).setVisibility(View.GONE);

            if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME) {
                ChatGameHandler.INSTANCE.guessDrawing(DrawingDatabaseHandler.currentChatDrawingReference);
            } else {
                DrawingDatabaseHandler.INSTANCE.submitDrawingGuess(true, this.drawingView.getElapsedSeconds());
            }

            finishWithDelay(3000);
        }

        return (boxSpacePos > -1);
    }

    /**
     * Runs after a local round. NORMAL mode opens the scores screen unless the activity is already
     * closing. Quick single-device mode only ends the turn. Quick multi-device mode also tells the
     * other devices, whose update or receivedNotification then closes their boards. A mode not
     * listed here does nothing.
     */
    private Runnable goToNextScreen() {
        return new Runnable() {
            @Override
            public void run() {

                switch (GameSessionHandler.getInstance().getGameMode()) {
                    case NORMAL:
                        if (!isFinishing() && !isDestroyed()) {
                            navigator.navigateToScoresActivity(DrawingBoardActivity.this);
                            finish();
                        }
                        break;
                    case QUICK_SINGLE_DEVICE:
                        QuickGameHandler.INSTANCE.finishTurn();
                        finish();
                        break;
                    case QUICK_MULTI_DEVICE:
                        QuickGameHandler.INSTANCE.finishTurn();
                        broadcastObject("@playFinishedNotification@");
                        finish();
                        break;
                }
            }
        };
    }

    /**
     * Partners receive the undo notification and call this with false, so an undo is never echoed
     * back.
     */
    @Override
    public void undoDrawingStep(boolean pNotifyPartner) {
        this.drawingView.undo();
        //Send undo notification
        if (pNotifyPartner) {
            this.broadcastObject("@undoDrawingStepNotification@");
        }
    }

    /**
     * An empty drawing cannot be submitted. Online and quick rounds end at once as an early
     * finish. NORMAL local rounds ask for confirmation first, with the timer stopped while the
     * dialog is open; "no" or cancel restarts it.
     */
    @Override
    public void finishedDrawing() {
        if (this.drawingView.getDrawing().getDrawingPoints().isEmpty()) {
            Toast.makeText(this, getString(R.string.draw_something_before_submitting),
                    Toast.LENGTH_LONG).show();
        } else {
            this.drawingBoardTickerView.stopTicking();

            if (this.boardType == BoardType.ONLINE_DRAW
                    || this.boardType == BoardType.ONLINE_GUESS
                    || GameSessionHandler.getInstance().isQuickGameMode()) {
                finishDrawingSession(false);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.AlertDialogTheme)).create();

                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.setTitle(R.string.confirm_finished_drawing_title);
                alertDialog.setMessage(getString(R.string.confirm_finished_drawing_content));

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getString(android.R.string.no), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DrawingBoardActivity.this.drawingBoardTickerView.startTicking();
                            }
                        });

                // Back or a tap outside goes on drawing, as "no" does.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DrawingBoardActivity.this.drawingBoardTickerView.startTicking();
                    }
                });

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        getString(android.R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A confirmed finish with 10 or fewer seconds left counts as time
                                // up, so no extra point is given and the move on comes after 3
                                // seconds. Example: 8 seconds left gives timeIsUp true; 25 seconds
                                // left earns the point.
                                DrawingBoardActivity.this.finishDrawingSession((
                                        boardType == BoardType.FUNARTY_DRAW
                                                && DrawingBoardActivity.this.drawingBoardTickerView.getSecondsToFinish() <= 10));
                            }
                        });
                alertDialog.show();
            }

        }
    }

    /**
     * As with undo, partners clear their copy with pNotifyPartner false, so the clear is not
     * broadcast again.
     */
    @Override
    public void deleteDrawing(boolean pNotifyPartner) {
        this.drawingView.clear();

        if (pNotifyPartner) {
            this.broadcastObject("@deleteDrawingNotification@");
        }
    }

    @Override
    public void update(Observable observable, final Object arg) {
        super.update(observable, arg);

        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof GameStagesObservable) {
                    // A guesser follows the drawer to the scores screen; a drawer answers a
                    // metrics request from a guesser that joined or asked late.
                    if (arg.equals("@playFinishedNotification@")
                            && DrawingBoardActivity.this.boardType == BoardType.FUNARTY_GUESS) {
                        navigator.navigateToScoresActivity(DrawingBoardActivity.this);
                        DrawingBoardActivity.this.finish();
                    } else if (arg.equals("@requestDisplayMetrics@")
                            && DrawingBoardActivity.this.boardType == BoardType.FUNARTY_DRAW) {
                        sendDisplayMetrics(drawingView.getLocalDisplayMetrics());
                    }
                }
            }
        });
    }

    /**
     * Applies messages from the partner device. Once the activity is finishing, or before the
     * drawing view exists, messages are dropped. Any exception while applying one is printed and
     * swallowed, so a malformed message cannot crash the board.
     */
    @Override
    public void receivedObject(Object objectModel) {
        super.receivedObject(objectModel);


        if (isDestroyed() || isFinishing()) {
            return;
        }

        try {
            if (this.drawingView == null || objectModel == null) {
                Log.e("DrawingBoardActivity", "Received object: " + objectModel + " when drawingView is: " + this.drawingView);
                return;
            }

            Log.d("DrawingBoardActivity", "Received object: " + objectModel);

            if (objectModel instanceof DrawingPoint) {
                this.drawingView.drawPathFromPoint((DrawingPoint) objectModel);
            } else if (objectModel instanceof DrawingSettings) {
                DrawingSettings drawingSettings = (DrawingSettings) objectModel;
                // Remote settings are applied to the view only and are not sent on again, unlike
                // local changes from the panel.
                this.drawingView.setDefaultColor(drawingSettings.getBrushHexColor());
                this.drawingView.setBrushSize(drawingSettings.getBrushWidth(), false);
            } else if (objectModel instanceof FunartyDisplayMetrics) {
                // After storing the sender's metrics, the receiver asks for the full drawing, so
                // the canvas catches up before new points arrive.
                drawingView.setRemoteDisplayMetrics((FunartyDisplayMetrics) objectModel);
                //Request drawing to the device that sent this!
                broadcastObject("@requestCurrentDrawing@");
            } else if (objectModel instanceof Drawing) {
                this.drawingView.makeDrawing((Drawing) objectModel);
            } else if (objectModel instanceof TeamScoresList) {
                TeamsHandler.getInstance().receivedTeamsScores((TeamScoresList) objectModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each case acts only on the board type it targets; for example, a drawer ignores undo and
     * delete notices, and a guesser ignores drawing requests.
     */
    @Override
    public void receivedNotification(String pNotification) {
        super.receivedNotification(pNotification);

        switch (pNotification) {
            case "@undoDrawingStepNotification@":
                if (this.boardType == BoardType.FUNARTY_GUESS) {
                    undoDrawingStep(false);
                }
                break;
            case "@deleteDrawingNotification@":
                if (this.boardType == BoardType.FUNARTY_GUESS) {
                    deleteDrawing(false);
                }
                break;
            case "@requestCurrentDrawing@":
                if (this.boardType == BoardType.FUNARTY_DRAW) {
                    sendDrawing(drawingView.getDrawing());
                }
                break;
            case "@playFinishedNotification@":
                if (GameSessionHandler.getInstance().isQuickGameMode()) {
                    QuickGameHandler.INSTANCE.finishTurn();
                    finish();
                }
                break;
        }
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Marks the result as OK before closing, so the screen that started this one sees a normal
     * finish. The delay is posted on the calling thread's looper.
     */
    final void finishWithDelay(final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawingBoardActivity.this.setResult(RESULT_OK);
                finish();
            }
        }, delay);
    }

    /**
     * Online drawers see this guide until its preference is true. The first screen shows the
     * rotation tip; each click then advances a step: options, settings panel, guidelines with the
     * start button, and finally save and rebuild. Returning true makes onCreate skip the normal
     * setup.
     */
    private boolean checkIsDrawingCoachMarkNeeded() {

        if (this.boardType != BoardType.ONLINE_DRAW) {
            return false;
        }

        SharedPreferences sharedPref = getSharedPreferences("funarty_coach_marks", MODE_PRIVATE);

        if (!sharedPref.getBoolean("show_drawing_coachmark_prefs_key", false)) {
            // The timer is stopped and hidden so no time runs out while the guide is showing.
            this.drawingBoardTickerView.stopTicking();
            this.drawingBoardTickerView.setVisibility(View.GONE);

            findViewById(R.id.drawing_board_coachmark).setVisibility(View.VISIBLE);
            final TextView coachmarkContent = findViewById(R.id.drawing_board_coachmark_content);
            coachmarkContent.setText(R.string.drawing_coachmark_rotate);
            coachmarkContent.animate().alpha(1F).start();

            final View orientationButton = findViewById(R.id.swap_orientation_button);
            findViewById(R.id.questionContentCard).setAlpha(0);
            orientationButton.setEnabled(false);
            orientationButton.setAlpha(0);
            orientationButton.setVisibility(View.VISIBLE);
            orientationButton.animate().alpha(1F).start();

            final DrawingSettingsPanelView panelView = findViewById(R.id.drawing_settings_panel_view);
            final DrawingViewOptionsView optionsView = findViewById(R.id.drawing_view_options_view);
            panelView.setVisibility(View.GONE);
            optionsView.setVisibility(View.GONE);

            final FunartyButton nextCoachmarkButton = findViewById(R.id.drawing_board_coachmark_next_button);
            nextCoachmarkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    coachmarkContent.setAlpha(0);

                    // The switch acts on the value before the increment at the end of the click,
                    // so the first click handles step 0 and the fourth handles step 3.
                    switch (coachmarkPosition) {
                        case 1:
                            optionsView.animate().alpha(0F).start();
                            coachmarkContent.setText(R.string.drawing_coachmark_panel);
                            panelView.setAlpha(0);
                            panelView.setVisibility(View.VISIBLE);
                            panelView.animate().alpha(1F).start();
                            openDrawingSettingsButton.setVisibility(View.VISIBLE);
                            openDrawingSettingsButton.animate().alpha(1F).start();
                            panelView.openingDrawingPanelAnimation();
                            break;
                        case 2:
                            panelView.setAlpha(0);
                            coachmarkContent.setText(R.string.drawing_coachmark_last_thing);
                            // At this step tapping the text opens the community guidelines page
                            // through an ACTION_VIEW intent.
                            coachmarkContent.setOnClickListener(v1 ->
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://guidelines.example/community_guidelines.html"))));
                            nextCoachmarkButton.setButtonText(getString(R.string.start_drawing));
                            break;
                        case 3:
                            // The preference is saved only at the last step, so leaving the guide
                            // early shows it again next time.
                            sharedPref.edit().putBoolean("show_drawing_coachmark_prefs_key", true).apply();
                            recreate();
                            return;
                        case 0:
                        default:
                            coachmarkContent.setText(R.string.drawing_coachmark_options);
                            orientationButton.animate().alpha(0F).start();
                            optionsView.setEnabled(false);
                            optionsView.setAlpha(0);
                            optionsView.setVisibility(View.VISIBLE);
                            optionsView.animate().alpha(1F).start();
                            break;
                    }

                    coachmarkContent.animate().alpha(1F).start();
                    coachmarkPosition++;
                }

            });

            return true;
        }

        return false;
    }

    /**
     * Online guessers see this guide until its preference is true. It runs from onResume, so the
     * stored drawing is not replayed while it is showing. Chat games finish after two clicks and
     * skip the flag, star and next step; other modes take three.
     */
    private boolean checkIsGuessingCoachMarkNeeded() {

        if (this.boardType != BoardType.ONLINE_GUESS) {
            return false;
        }

        SharedPreferences sharedPref = getSharedPreferences("funarty_coach_marks", MODE_PRIVATE);

        if (!sharedPref.getBoolean("show_guessing_coachmark_prefs_key", false)) {
            this.guessingTickerView.stopTicking();
            // Detaching the callback keeps onTimerFinish and the elapsed-time thresholds from
            // firing during the guide.
            this.guessingTickerView.setTimerCallback(null);
            this.guessingTickerView.setVisibility(View.GONE);

            findViewById(R.id.drawing_board_coachmark).setVisibility(View.VISIBLE);

            TextView coachmarkTitle = findViewById(R.id.drawing_board_coachmark_title);
            coachmarkTitle.setText(R.string.drawing_coachmark_guess_welcome);

            final TextView coachmarkContent = findViewById(R.id.drawing_board_coachmark_content);
            coachmarkContent.animate().alpha(1F).start();
            coachmarkContent.setText(R.string.guessing_coachmark_panel);

            if (this.revealAnswerReward != null) {
                this.revealAnswerReward.setVisibility(View.GONE);
            }

            this.backspaceGuessButton.setVisibility(View.GONE);
            this.answerTextView.setVisibility(View.GONE);
            this.flagDrawingButton.setVisibility(View.GONE);
            this.starDrawingButton.setVisibility(View.GONE);
            this.nextDrawingButton.setVisibility(View.GONE);

            drawingSettingsPanelView.openingDrawingPanelAnimation();

            final FunartyButton nextCoachmarkButton = findViewById(R.id.drawing_board_coachmark_next_button);
            nextCoachmarkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    coachmarkContent.setAlpha(0);

                    // As in the drawing guide, each case acts on the step before the increment, so
                    // step 1 is the second click.
                    switch (coachmarkPosition) {
                        case 1:
                            if (GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME) {
                                sharedPref.edit().putBoolean("show_guessing_coachmark_prefs_key", true).apply();
                                recreate();
                                return;
                            }
                            coachmarkContent.setText(R.string.guessing_coachmark_extra_buttons);
                            backspaceGuessButton.animate().alpha(0F).start();
                            answerTextView.animate().alpha(0F).start();
                            flagDrawingButton.setEnabled(false);
                            starDrawingButton.setEnabled(false);
                            nextDrawingButton.setEnabled(false);

                            flagDrawingButton.setAlpha(0);
                            starDrawingButton.setAlpha(0);
                            nextDrawingButton.setAlpha(0);

                            flagDrawingButton.setVisibility(View.VISIBLE);
                            starDrawingButton.setVisibility(View.VISIBLE);
                            nextDrawingButton.setVisibility(View.VISIBLE);
                            flagDrawingButton.animate().alpha(1F).start();
                            starDrawingButton.animate().alpha(1F).start();
                            nextDrawingButton.animate().alpha(1F).start();
                            nextCoachmarkButton.setButtonText(getString(R.string.guess));
                            break;
                        case 2:
                            sharedPref.edit().putBoolean("show_guessing_coachmark_prefs_key", true).apply();
                            recreate();
                            return;
                        case 0:
                        default:
                            boolean isChatGame = GameSessionHandler.getInstance().getGameMode() == GameSessionHandler.GameMode.CHAT_GAME;
                            coachmarkContent.setText(isChatGame
                                    ? R.string.guessing_coachmark_answers_chat
                                    : R.string.guessing_coachmark_answers);
                            coachmarkContent.animate().alpha(1F).start();

                            if (revealAnswerReward != null) {
                                revealAnswerReward.setAlpha(0);
                                revealAnswerReward.setVisibility(View.VISIBLE);
                                revealAnswerReward.animate().alpha(1F).start();
                            }

                            backspaceGuessButton.setAlpha(0);
                            backspaceGuessButton.setVisibility(View.VISIBLE);
                            backspaceGuessButton.animate().alpha(1F).start();

                            // Shows the empty answer boxes as an example, disabled, so the guide
                            // explains them without accepting input.
                            resetAnswerTextView(answerTextView);

                            answerTextView.setEnabled(false);
                            answerTextView.setAlpha(0);
                            answerTextView.setVisibility(View.VISIBLE);
                            answerTextView.animate().alpha(1F).start();

                            drawingSettingsPanelView.setVisibility(View.GONE);

                            if (isChatGame) {
                                nextCoachmarkButton.setButtonText(getString(R.string.guess));
                            }

                            break;
                    }

                    coachmarkContent.animate().alpha(1F).start();
                    coachmarkPosition++;
                }

            });
            return true;
        }

        return false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad plays automatically only if the user has already tapped reveal; a load the user
        // never asked for just waits for the next tap.
        if (requestRewardAdLoading && revealAnswerRewardAd.isLoaded()) {
            revealAnswerRewardAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    /**
     * Reveals the answer through the alphabet adapter, then disables the button and dims the
     * reveal area, so each round allows one reveal.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (this.alphabetRecyclerView != null && this.alphabetRecyclerView.getAdapter() != null) {
            ((AlphabetAdapter) this.alphabetRecyclerView.getAdapter()).revealAnswer();
            this.revealAnswerButton.setEnabled(false);
            this.revealAnswerReward.setAlpha(0.3F);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error is shown only if the user is waiting for the ad; the flag is then cleared so a
        // later failure stays silent.
        if (requestRewardAdLoading) {
            Toast.makeText(this, R.string.reward_video_failed_to_load, Toast.LENGTH_LONG).show();
            requestRewardAdLoading = false;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}

/*
 * Screen for the member whose turn it is, filled from the selected game and member held by the
 * GameStartupFragment base. It shows the current question, or fetches the next one if none is
 * current, and it sets the ticker to that question's time. Two flags drive the non-Arty path:
 * playing turns the second tap into a finish, and finished lets finishPlay navigate once. That
 * single finish can come from a tap or from the ticker's end.
 */
package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.TickerViewCallback;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.view.FunartyButton;
import com.syrevel.funarty.view.TickerView;

/**
 * The playing member's screen: the game, the member and the word of the turn. For Arty the button
 * opens the drawing board (and tells the other devices to open their guessing boards); the other
 * games are played around this device, so the button starts the question's countdown and, when it
 * ends or the button is tapped again, the turn goes to the scores screen.
 */
public class InGameFragment extends GameStartupFragment implements TickerViewCallback {

    private TickerView tickerView;
    private FunartyButton actionButton;
    /**
     * Becomes true on the first non-Arty tap, so the next tap ends the turn instead of starting
     * the ticker again.
     */
    private boolean playing;
    /**
     * Set by finishPlay so that a tap and the timer's end arriving together open the scores screen
     * only once.
     */
    private boolean finished;

    public InGameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_in_game, container, false);

        view.setBackgroundColor(selectedGame.getBackgroundColor());
        ((ImageView) view.findViewById(R.id.in_game_goal_image)).setImageResource(selectedGame.getGameIcon());

        // Without a selected member, the picture and name views keep their layout values.
        if (selectedTeamMember != null) {
            ((ImageView) view.findViewById(R.id.in_game_player_picture)).setImageBitmap(selectedTeamMember.getProfilePictureBitmap());
            ((TextView) view.findViewById(R.id.in_game_player_name_text)).setText(selectedTeamMember.getName());
        }

        Question question = GameSessionHandler.getInstance().getCurrentQuestion();
        // If no question is current, the next one is fetched. If that is null too, the texts and
        // the ticker keep their layout defaults.
        if (question == null) {
            question = GameSessionHandler.getInstance().getNextQuestion(getBaseActivity());
        }

        TextView goalText = view.findViewById(R.id.in_game_goal_title);
        TextView hintText = view.findViewById(R.id.in_game_goal_hint);
        tickerView = view.findViewById(R.id.in_game_ticker_view);
        tickerView.setTimerCallback(this);

        if (question != null) {
            goalText.setText(question.getContent());
            if (question.getHint() != null && !question.getHint().isEmpty()) {
                hintText.setText(getString(R.string.hint, question.getHint()));
                hintText.setVisibility(View.VISIBLE);
            }
            // Milliseconds are cut down to whole seconds, so 59,999 ms gives 59 seconds.
            tickerView.setSeconds((int) (question.getMillisToFinish() / 1000));
        }

        actionButton = view.findViewById(R.id.in_game_start_button);
        actionButton.setText(isArty() ? getString(R.string.start_drawing) : getString(R.string.in_game_start_button));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tappedActionButton();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the callback before stopping means the ticker keeps no reference to this
        // fragment once its views are destroyed.
        tickerView.setTimerCallback(null);
        tickerView.stopTicking();
        super.onDestroyView();
    }

    private boolean isArty() {
        return selectedGame.getGameType() == GameModel.GameType.ARTY;
    }

    private void tappedActionButton() {
        if (isArty()) {
            // The stage is set to DRAWING before the other devices are told and before the game
            // starts.
            GameSessionHandler.getInstance().setGameStage(GameStage.DRAWING);
            getBaseActivity().sendPlayStartedNotification();
            startGame(false, true);
        } else if (!playing) {
            playing = true;
            tickerView.setVisibility(View.VISIBLE);
            tickerView.startTicking();
            actionButton.setText(getString(R.string.in_game_finished_button));
        } else {
            finishPlay();
        }
    }

    private void finishPlay() {
        // The isAdded check stops navigation through getBaseActivity when the timer ends after the
        // fragment has left its activity.
        if (finished || !isAdded()) {
            return;
        }
        finished = true;
        tickerView.stopTicking();
        getBaseActivity().getNavigator().navigateToScoresActivity(getBaseActivity());
        finishActivity();
    }

    @Override
    public void onTimerFinish() {
        // The timer's end and the second tap share finishPlay, whose finished flag lets only the
        // first of them through.
        finishPlay();
    }

    @Override
    public void onTimerProgressUpdate(long elapsedSeconds) {
    }
}

package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.callback.TickerViewCallback;
import com.syrevel.funarty.container.QuestionsContainer;
import com.syrevel.funarty.handler.ApiHandlerCallback;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.helper.GameStage;
import com.syrevel.funarty.model.GameModel;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.view.TickerView;

/**
 * Asks to hand the device to the chosen member while a short countdown runs, and picks the
 * question of the turn meanwhile (getNextQuestion also sends it to the other devices). When the
 * countdown ends the game starts: an Arty turn tells the other devices that play started, so they
 * open their guessing boards, and opens the drawing board here.
 */
public class WaitingPlayerFragment extends GameStartupFragment implements TickerViewCallback {

    View extraTopMargin;
    View rootView;
    RelativeLayout selectedTeamMemberView;
    TextView pleaseTurnDeviceTextView;
    TickerView turnDevicePromptTickerView;

    private Question question;

    public WaitingPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_waiting_player, container, false);
        ButterKnife.bind(this, view);

        rootView.setBackgroundColor(selectedGame.getBackgroundColor());
        // Without a chosen member, the picture and the prompt keep their layout defaults.
        if (selectedTeamMember != null) {
            ImageView picture = selectedTeamMemberView.findViewById(R.id.waiting_player_picture);
            picture.setImageBitmap(selectedTeamMember.getProfilePictureBitmap());
            pleaseTurnDeviceTextView.setText(getString(R.string.waiting_player_pass_device, selectedTeamMember.getName()));
        }
        // The ticker calls onTimerFinish when the countdown ends.
        turnDevicePromptTickerView.setTimerCallback(this);

        // Picked now so that the question is ready, or still loading, when the countdown ends.
        pickQuestion();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The callback is cleared and ticking stopped before the view goes, so no late tick
        // reaches this fragment.
        turnDevicePromptTickerView.setTimerCallback(null);
        turnDevicePromptTickerView.stopTicking();
        super.onDestroyView();
    }

    /**
     * With no questions held yet, they are loaded first and the pick is tried again.
     */
    private void pickQuestion() {
        question = GameSessionHandler.getInstance().getNextQuestion(getBaseActivity());

        if (question == null) {
            QuestionsContainer.getInstance().loadQuestions(getContext(), new ApiHandlerCallback() {
                @Override
                public void onSuccess() {
                    // Loading can finish after the fragment is removed; no pick is made then.
                    if (isAdded()) {
                        question = GameSessionHandler.getInstance().getNextQuestion(getBaseActivity());
                    }
                }

                @Override
                public void onFailure(ErrorType errorType) {
                }
            });
        }
    }

    @Override
    public void onTimerFinish() {
        // The countdown can end after the fragment is detached, when getContext() is null.
        if (!isAdded()) {
            return;
        }

        // Reached when loading failed or has not finished by the end of the countdown.
        if (question == null) {
            Toast.makeText(getContext(), R.string.failed_to_download_questions, Toast.LENGTH_LONG).show();
            finishActivity();
            return;
        }

        if (selectedGame.getGameType() == GameModel.GameType.ARTY) {
            // Only Arty turns switch to the drawing stage and notify the other devices.
            GameSessionHandler.getInstance().setGameStage(GameStage.DRAWING);
            getBaseActivity().sendPlayStartedNotification();
        }

        startGame(false, true);
    }

    @Override
    public void onTimerProgressUpdate(long elapsedSeconds) {
    }
}

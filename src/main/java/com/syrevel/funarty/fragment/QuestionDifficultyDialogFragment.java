package com.syrevel.funarty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrevel.funarty.R;
import com.syrevel.funarty.view.FunartyDialogFragment;

/**
 * Asks for a question difficulty from 1 (easy) to 3 (hard). A choice closes the dialog; the
 * listener then reads getSelectedDifficulty(), which stays 0 when the dialog was closed without
 * a choice.
 */
public class QuestionDifficultyDialogFragment extends FunartyDialogFragment {

    private int selectedDifficulty;

    public QuestionDifficultyDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_question_difficulty, container, false);
        // The difficulty is the button's index plus one, so reordering this array changes the
        // values.
        int[] buttons = {R.id.easyDifficultyButton, R.id.mediumDifficultyButton, R.id.hardDifficultyButton};
        for (int i = 0; i < buttons.length; i++) {
            final int difficulty = i + 1;
            view.findViewById(buttons[i]).setOnClickListener(v -> {
                // Set before dismiss so that a listener run on dismissal reads the choice.
                selectedDifficulty = difficulty;
                dismiss();
            });
        }
        return view;
    }

    public int getSelectedDifficulty() {
        return selectedDifficulty;
    }
}

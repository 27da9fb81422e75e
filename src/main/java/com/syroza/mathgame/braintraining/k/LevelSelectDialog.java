/*
 * Builds the Rullo level picker in code: a five-column grid of 100 numbered cells inside a white
 * scroll view, coloured by whether each level can be reached. The limit is read once per view
 * creation from the shared AdConfig.unlockedLevel. A tap on a reachable cell plays sound 1 and
 * hands its number to the host's restartLevel, so the dialog must be shown from a
 * Rullo_Puzzle_Activity or the cast fails.
 */
package com.syroza.mathgame.braintraining.k;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.SoundManager;
import com.syroza.mathgame.braintraining.game_activity.Rullo_Puzzle_Activity;

/**
 * Lists the Rullo levels 1 to 100. Those up to the unlocked level (level 1 always) can be picked;
 * picking one restarts the Rullo screen at that level.
 */
public class LevelSelectDialog extends DialogFragment {

    static final int LEVEL_COUNT = 100;
    static final int COLUMNS = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        // The floor of 1 keeps level 1 open even when nothing is recorded: with unlockedLevel 0
        // only cell 1 is green, and with 12 cells 1 to 12 are.
        int unlocked = Math.max(1, AdConfig.unlockedLevel);
        for (int level = 1; level <= LEVEL_COUNT; level++) {
            // The listener needs a final copy, because level changes on each pass of the loop.
            final int pickedLevel = level;
            TextView levelView = new TextView(getContext());
            levelView.setText(String.valueOf(level));
            levelView.setGravity(Gravity.CENTER);
            levelView.setTextColor(Color.BLACK);
            levelView.setPadding(24, 24, 24, 24);
            if (level <= unlocked) {
                levelView.setBackgroundResource(R.drawable.rullo_box_green);
                levelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.playSound(1, 1);
                        ((Rullo_Puzzle_Activity) getActivity()).restartLevel(pickedLevel);
                    }
                });
            } else {
                // Locked cells get no listener and are disabled, so taps on them do nothing.
                levelView.setBackgroundResource(R.drawable.gray_box_rullo);
                levelView.setEnabled(false);
            }
            grid.addView(levelView);
        }
        // 100 cells at five per row make 20 rows, more than a dialog shows at once, hence the
        // scroll view.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(grid);
        return scrollView;
    }
}

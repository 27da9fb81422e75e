/*
 * Plays the mix puzzle by reading the shown question, working out its answer and tapping a right
 * or wrong option among four. A right option counts in tv_right1. A wrong one counts in tv_wrong1
 * and shows the time-up dialog, whose ok goes on with play and whose close ends on the result
 * screen with the right count as the score. Leaving with back stores right less wrong as the mix
 * best score in AppPrefs.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.text;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.MainActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mix puzzle, opened from its tile and played through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class MixTest {

    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    /** Taps the option that answers the question shown, or another one, and returns it. */
    private static View answer(Mix_puzzle_Activity game, boolean right) {
        int first = Integer.parseInt(text(game.findViewById(R.id.tv_no1)));
        int second = Integer.parseInt(text(game.findViewById(R.id.tv_no2)));
        String sign = text(game.findViewById(R.id.tv_sgn));
        // Any sign other than +, - and x is taken as division, in integer arithmetic: 7 and 2 give
        // 3.
        int value = sign.equals("+") ? first + second : sign.equals("-") ? first - second
                : sign.equals("x") ? first * second : first / second;
        View tapped = null;
        int matches = 0;
        // For a right answer the option holding the value is tapped; for a wrong one, the last
        // option not holding it. The count checks that exactly one option holds the value, so the
        // right tap is unambiguous.
        for (int option : OPTIONS) {
            View view = game.findViewById(option);
            boolean isAnswer = text(view).equals(String.valueOf(value));
            matches += isAnswer ? 1 : 0;
            if (isAnswer == right) {
                tapped = view;
            }
        }
        assertEquals("one option holds " + first + sign + second, 1, matches);
        tapped.performClick();
        // Runs what the tap posted over the next 500 ms of looper time.
        Screens.idle(500);
        return tapped;
    }

    /** Taps a wrong option and continues from the time-up dialog with a rewarded ad. */
    private static void wrongThenContinue(Mix_puzzle_Activity game) {
        answer(game, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ok dismisses the dialog, and play goes on with further questions.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Screens.idle(0);
    }

    @Test
    public void rightCountsAndAWrongOptionEndsOnTheResultScreen() {
        Mix_puzzle_Activity game = Screens.openFromTile(R.id.bg_game9, Mix_puzzle_Activity.class);
        TextView right = game.findViewById(R.id.tv_right1);
        TextView wrong = game.findViewById(R.id.tv_wrong1);
        answer(game, true);
        assertEquals("1", text(right));
        wrongThenContinue(game);
        assertEquals("1", text(right));
        assertEquals("1", text(wrong));
        answer(game, true);
        assertEquals("2", text(right));

        answer(game, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close ends the game, and the result screen gets score 2, the right answers, with the
        // earlier wrong one not subtracted.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals("2", extras.getString("score"));
        assertEquals("MIX_ACTIVITY", extras.getString("KEY_ACTIVITY"));
    }

    @Test
    public void backStoresRightLessWrongAsTheBest() {
        Mix_puzzle_Activity game = Screens.openFromTile(R.id.bg_game9, Mix_puzzle_Activity.class);
        answer(game, true);
        answer(game, true);
        wrongThenContinue(game);
        // After two right answers and one wrong, back finishes the screen, starts the menu and
        // stores 2 - 1 = 1 as the best score.
        game.findViewById(R.id.bck).performClick();
        assertTrue(game.isFinishing());
        Screens.openStarted(MainActivity.class);
        assertEquals(1, new AppPrefs("pref_name", "pref_key").getMixBestScore(game));
    }
}

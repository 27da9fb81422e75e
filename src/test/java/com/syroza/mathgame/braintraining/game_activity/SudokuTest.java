/*
 * Opens Sudoku from its tile and plays it through cellViews, the digit buttons, erase and hint,
 * checking each step against the activity's answerGrid. The test pauses and resumes the activity
 * through Instrumentation to check the pause overlay and the clock under the hint's ad. It then
 * fills every blank, one with a wrong digit, and repairs that cell with erase and hint. Finally it
 * checks that GameResultActivity receives the clock's seconds as the score.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static com.syroza.mathgame.braintraining.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * Sudoku, opened from its tile and played through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

    /**
     * DIGITS[d - 1] is the button for digit d.
     */
    private static final int[] DIGITS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    private static int color(View view) {
        // Cell shading is read as a ColorDrawable's colour; any other background type would throw
        // ClassCastException here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Each row, column and 3x3 box of the answer holds the digits 1 to 9 once. */
    private static void assertSolved(int[][] grid) {
        for (int a = 0; a < 9; a++) {
            Set<Integer> row = new HashSet<>();
            Set<Integer> column = new HashSet<>();
            Set<Integer> box = new HashSet<>();
            for (int b = 0; b < 9; b++) {
                row.add(grid[a][b]);
                column.add(grid[b][a]);
                // Unit a's box starts at row a / 3 * 3 and column a % 3 * 3, and b walks it row by
                // row. For a = 4 and b = 7 this gives row 3 + 2 = 5 and column 3 + 1 = 4, inside
                // the centre box.
                box.add(grid[a / 3 * 3 + b / 3][a % 3 * 3 + b % 3]);
            }
            for (Set<Integer> unit : new Set[]{row, column, box}) {
                assertEquals(9, unit.size());
                // Nine distinct values with no 0 means the unit is full and has no repeated digit.
                assertFalse(unit.contains(0));
            }
        }
    }

    private static int clockSeconds(Sudoku_puzzle_Activity game) {
        // Minutes times 60 plus seconds: "2" and "15" give 135.
        return Integer.parseInt(text(game.findViewById(R.id.minute))) * 60
                + Integer.parseInt(text(game.findViewById(R.id.timer)));
    }

    @Test
    public void wrongDigitFailsAndTheHintFinishesTheBoard() throws InterruptedException {
        Sudoku_puzzle_Activity game = Screens.openFromTile(R.id.bg_game2, Sudoku_puzzle_Activity.class);
        TextView[][] cells = game.cellViews;
        int[][] answer = game.answerGrid;
        assertSolved(answer);
        int blanks = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (text(cells[r][c]).isEmpty()) {
                    blanks++;
                } else {
                    assertEquals(String.valueOf(answer[r][c]), text(cells[r][c]));
                }
            }
        }
        // Of the 81 cells, 40 start blank and the other 41 must already show the answer's digit.
        assertEquals(40, blanks);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        View overlay = game.findViewById(R.id.pause);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        // After resume the overlay stays up until play is clicked.
        game.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // The hint's ad covers the screen: the game pauses under it, takes the reward and the
        // closing, and resumes with one clock running.
        int firstBlank = 0;
        // firstBlank is a row-major index: 12 means row 12 / 9 = 1 and column 12 % 9 = 3.
        while (!text(cells[firstBlank / 9][firstBlank % 9]).isEmpty()) {
            firstBlank++;
        }
        game.findViewById(R.id.hint).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        Screens.idle(0);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(String.valueOf(answer[firstBlank / 9][firstBlank % 9]), text(cells[firstBlank / 9][firstBlank % 9]));
        int before = clockSeconds(game);
        Thread.sleep(2500);
        Screens.idle(0);
        int ran = clockSeconds(game) - before;
        // If two clocks ran, about 5 s would pass in the 2.5 s sleep; one clock gives 2, within
        // the 1 to 3 allowed for timing jitter.
        assertTrue("one clock runs: " + ran + " s in 2.5 s", ran >= 1 && ran <= 3);

        game.findViewById(R.id.one).performClick();
        // A digit pressed with no cell selected only shows a toast.
        assertEquals("Please Select one", ShadowToast.getTextOfLatestToast());

        int wrongR = -1;
        int wrongC = -1;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (!text(cells[r][c]).isEmpty()) {
                    continue;
                }
                cells[r][c].performClick();
                int digit = answer[r][c];
                if (wrongR < 0) {
                    wrongR = r;
                    wrongC = c;
                    // digit % 9 + 1 is always wrong but stays in 1 to 9: 9 gives 1 and 4 gives 5.
                    digit = digit % 9 + 1;
                    int shaded = game.getColor(R.color.clicked_row);
                    assertEquals(game.getColor(R.color.clicked_view), color(cells[r][c]));
                    // The cell four columns along shares only the row, four rows down shares only
                    // the column, and the third checked cell lies in the same 3 x 3 box.
                    // Offsetting both row and column by 4 always leaves the row band and the
                    // column band, so that cell must stay white. For (0, 0) the four checked cells
                    // are (0, 4), (4, 0), (1, 1) and (4, 4).
                    assertEquals(shaded, color(cells[r][(c + 4) % 9]));
                    assertEquals(shaded, color(cells[(r + 4) % 9][c]));
                    assertEquals(shaded, color(cells[r / 3 * 3 + (r + 1) % 3][c / 3 * 3 + (c + 1) % 3]));
                    assertEquals(game.getColor(R.color.white), color(cells[(r + 4) % 9][(c + 4) % 9]));
                }
                game.findViewById(DIGITS[digit - 1]).performClick();
                assertEquals(String.valueOf(digit), text(cells[r][c]));
            }
        }
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue("a full board with a wrong digit", failed.isShowing());
        failed.findViewById(R.id.close).performClick();
        assertFalse(failed.isShowing());
        // Closing the failed dialog starts no other activity.
        assertNull(Screens.nextStarted());

        cells[wrongR][wrongC].performClick();
        game.findViewById(R.id.erase).performClick();
        assertEquals("", text(cells[wrongR][wrongC]));
        game.findViewById(R.id.hint).performClick();
        Screens.idle(0);
        // Erase clears the wrong cell and the hint puts the answer there, which completes the
        // board.
        assertEquals(String.valueOf(answer[wrongR][wrongC]), text(cells[wrongR][wrongC]));

        // Read before opening the result, since the score extra is expected to equal the clock at
        // the moment the board was solved.
        int seconds = clockSeconds(game);
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals(String.valueOf(seconds), extras.getString("score"));
        assertEquals("SUDOKU_GAME_ACTIVITY", extras.getString("KEY_ACTIVITY"));
    }
}

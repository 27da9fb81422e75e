/*
 * Plays the equation puzzle through taps. Five rows each take two operands from ten tiles, and
 * each row's fixed operation must give its shown result. The test reads the board, finds a full
 * placement by backtracking with solve, then moves values into the slots with pairs of taps. The
 * game's clock ticks on a java.util.Timer thread, so waitFor sleeps in real time and runs what
 * that thread posted to the main looper, and timeUp drives the clock to zero by writing
 * second_timer. Covered are red and green rows, scoring and a new board, restart, the time-up
 * dialog and its continue, and the result screen.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Equation puzzle, opened from its tile and played through its views. Its clock is a
 * java.util.Timer, which ticks in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class EquationTest {

    /**
     * Slots in row order, left operand then right: indices 2r and 2r+1 belong to row r.
     */
    private static final int[] SLOTS = {R.id.n11, R.id.n12, R.id.n21, R.id.n22, R.id.n31, R.id.n32, R.id.n41,
            R.id.n42, R.id.n51, R.id.n52};
    private static final int[] TILES = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4, R.id.ans5, R.id.ans6,
            R.id.ans7, R.id.ans8, R.id.ans9, R.id.ans10};
    private static final int[] RESULTS = {R.id.res1, R.id.res2, R.id.res3, R.id.res4, R.id.res5};

    /** Runs what the clock's thread posts until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s of real time. The final assert fails the test if
        // the condition never holds.
        for (int k = 0; k < 100 && !condition.getAsBoolean(); k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean rowHolds(int row, int left, int right, int result) {
        // Row 0 adds, row 1 subtracts, rows 2 and 4 multiply, and row 3 divides only when the
        // division is exact, giving -1 otherwise. For example, left 8 and right 2 give 4 in row 3,
        // while left 7 and right 2 give -1.
        int[] values = {left + right, left - right, left * right, left % right == 0 ? left / right : -1, left * right};
        return values[row] == result;
    }

    /** Places the tiles' values on the slots, in slot order, so that every row holds. */
    private static boolean solve(List<Integer> tiles, int[] results, int[] slots, int slot) {
        // Each level picks a value for one slot. An even slot is a left operand and is accepted as
        // it is. An odd slot completes row slot / 2 and is checked against that row's result: slot
        // 3, for example, checks slots[2] - slots[3] against results[1].
        if (slot == 10) {
            return true;
        }
        for (int k = 0; k < tiles.size(); k++) {
            // Removing and then adding at the same index puts the tile back where it was, so the
            // list is restored after a failed branch. On success the list is left short, which is
            // why callers pass a copy.
            slots[slot] = tiles.remove(k);
            boolean fits = slot % 2 == 0 || rowHolds(slot / 2, slots[slot - 1], slots[slot], results[slot / 2]);
            if (fits && solve(tiles, results, slots, slot + 1)) {
                return true;
            }
            tiles.add(k, slots[slot]);
        }
        return false;
    }

    private static int background(Equation_Puzzle_Activity game, int id) {
        // The resource id the background drawable was created from, compared with the box
        // drawables.
        return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void swap(Equation_Puzzle_Activity game, int first, int second) {
        // Two taps in this order; the tests use them to move a value from the first view onto the
        // second.
        game.findViewById(first).performClick();
        game.findViewById(second).performClick();
    }

    /** Shows the time-up dialog by setting the clock to 0, and returns it. */
    private static Dialog timeUp(Equation_Puzzle_Activity game) throws InterruptedException {
        // Counting the shown dialogs beforehand separates a newly shown dialog from earlier ones.
        // The counter view marks it as the time-up dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        game.second_timer = 0;
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.counter));
        return dialog;
    }

    @Test
    public void aWrongRowTurnsRedAndAllRightRowsScoreUntilTimeIsUp() throws InterruptedException {
        Equation_Puzzle_Activity game = Screens.openFromTile(R.id.bg_game8, Equation_Puzzle_Activity.class);
        int[] results = new int[5];
        for (int row = 0; row < 5; row++) {
            results[row] = Integer.parseInt(text(game.findViewById(RESULTS[row])));
        }
        List<Integer> tiles = new ArrayList<>();
        for (int tile : TILES) {
            tiles.add(Integer.parseInt(text(game.findViewById(tile))));
        }
        int[] wanted = new int[10];
        assertTrue("the tiles solve the board", solve(new ArrayList<>(tiles), results, wanted, 0));

        // Finds a second tile whose sum with the first differs from row 0's result, so placing
        // both makes row 0 wrong.
        int second = 1;
        while (tiles.get(0) + tiles.get(second) == results[0]) {
            second++;
        }
        swap(game, TILES[0], R.id.n11);
        swap(game, TILES[second], R.id.n12);
        assertEquals(R.drawable.box_red, background(game, R.id.n11));
        assertEquals(R.drawable.box_red, background(game, R.id.n12));

        // Setting the clock back to 30 and waiting until it shows leaves time to fill the board
        // before time-up.
        game.second_timer = 30;
        TextView clock = game.findViewById(R.id.timer);
        waitFor(() -> text(clock).equals("30"));
        // Slots are filled in order. A wanted value is looked for only among the tiles and the
        // later slots, so earlier slots that already hold their value are never disturbed.
        // Duplicate values do no harm, because any view showing the value will do.
        for (int slot = 0; slot < 10; slot++) {
            String value = String.valueOf(wanted[slot]);
            if (text(game.findViewById(SLOTS[slot])).equals(value)) {
                continue;
            }
            List<Integer> from = new ArrayList<>();
            for (int tile : TILES) {
                from.add(tile);
            }
            for (int later = slot + 1; later < 10; later++) {
                from.add(SLOTS[later]);
            }
            int k = 0;
            while (!text(game.findViewById(from.get(k))).equals(value)) {
                k++;
            }
            swap(game, from.get(k), SLOTS[slot]);
        }
        for (int slot : SLOTS) {
            assertEquals(R.drawable.box_green, background(game, slot));
        }
        TextView score = game.findViewById(R.id.best_score);
        // Once the board is solved the score shows 30, and a second later n11 reads 0, which means
        // a new board was dealt.
        assertEquals("30", text(score));
        Screens.idle(1000);
        assertEquals("a new board", "0", text(game.findViewById(R.id.n11)));

        // One tile is placed and another is picked up but not placed when restart is pressed. The
        // score carries over.
        swap(game, TILES[0], R.id.n11);
        game.findViewById(TILES[1]).performClick();
        game.findViewById(R.id.btn_restart).performClick();
        assertEquals("restart deals a new board", "0", text(game.findViewById(R.id.n11)));
        assertTrue("a tile held at restart can be picked again", game.findViewById(TILES[1]).isEnabled());
        assertEquals("30", text(score));

        Dialog first = timeUp(game);
        int shown = ShadowDialog.getShownDialogs().size();
        // 1.2 s of real time with the dialog up must bring no further dialog, as a clock still
        // ticking would.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no second clock runs on", shown, ShadowDialog.getShownDialogs().size());
        // Ok continues the game, and the clock must then show 20.
        first.findViewById(R.id.ok).performClick();
        assertFalse(first.isShowing());
        waitFor(() -> text(clock).equals("20"));

        Dialog last = timeUp(game);
        // The second time-up dialog closes on its own within 6 s of looper time and hands over to
        // the result screen with the score of 30.
        Screens.idle(6000);
        assertFalse(last.isShowing());
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals("30", extras.getString("score"));
        assertEquals("EQPUZZLE_GAME_ACTIVITY", extras.getString("KEY_ACTIVITY"));
    }
}

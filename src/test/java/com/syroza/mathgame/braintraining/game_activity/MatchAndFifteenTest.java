/*
 * Plays the match and fifteen puzzles through taps on their GridLayout boards. In match, each of
 * the 16 tiles is tagged with a pair number from 0 to 7; one tile of a pair shows a sum "a + b"
 * and the other shows its value, and matchAllPairs clears a board by tag. In fifteen, solve finds
 * a shortest tap sequence by breadth-first search over board arrays, and the test plays it and
 * compares the move count. A third test deals many fifteen boards and checks that each is a
 * shuffled permutation that can be solved, by the inversion-parity rule.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.text;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Match and Fifteen puzzles, opened from their tiles and played through their views.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchAndFifteenTest {

    /** Taps the two tiles of each pair on the board, checking that the sum tile equals its value. */
    private static void matchAllPairs(GridLayout grid) {
        for (int pair = 0; pair < 8; pair++) {
            List<View> tiles = new ArrayList<>();
            for (int k = 0; k < grid.getChildCount(); k++) {
                // Tags are compared with equals against a boxed int, so the game's tags must be
                // Integers.
                if (grid.getChildAt(k).getTag().equals(pair)) {
                    tiles.add(grid.getChildAt(k));
                }
            }
            assertEquals(2, tiles.size());
            String first = text(tiles.get(0));
            String second = text(tiles.get(1));
            // Whichever tile shows " + " holds the sum, and the other holds its value: for "7 + 5"
            // and "12", the check is 7 + 5 == 12.
            String[] terms = (first.contains(" + ") ? first : second).split(" \\+ ");
            int value = Integer.parseInt(first.contains(" + ") ? second : first);
            assertEquals(value, Integer.parseInt(terms[0]) + Integer.parseInt(terms[1]));
            tiles.get(0).performClick();
            tiles.get(1).performClick();
        }
    }

    @Test
    public void matchRemovesOnlyRightPairsAndEndsOnTheResultScreen() {
        Match_Puzzle_Activity game = Screens.openFromTile(R.id.bg_game3, Match_Puzzle_Activity.class);
        GridLayout grid = game.findViewById(R.id.gridLay);
        TextView score = game.findViewById(R.id.best_score);
        assertEquals(16, grid.getChildCount());

        View first = grid.getChildAt(0);
        // Each pair has exactly two tiles, so if child 1 is the partner of child 0, child 2 cannot
        // be.
        View wrong = grid.getChildAt(1).getTag().equals(first.getTag()) ? grid.getChildAt(2) : grid.getChildAt(1);
        first.performClick();
        wrong.performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("0", score.getText().toString());

        // Clearing all eight pairs scores 8 and deals a fresh board of 16 visible tiles. One pair
        // from that board is then matched, which brings the score to 9.
        matchAllPairs(grid);
        assertEquals("8", score.getText().toString());
        assertEquals("a cleared board deals a new one", 16, grid.getChildCount());
        for (int k = 0; k < 16; k++) {
            assertEquals(View.VISIBLE, grid.getChildAt(k).getVisibility());
        }
        // The first child is tapped once, and the loop taps the one other child that shares its
        // tag.
        grid.getChildAt(0).performClick();
        for (int k = 1; k < 16; k++) {
            if (grid.getChildAt(k).getTag().equals(grid.getChildAt(0).getTag())) {
                grid.getChildAt(k).performClick();
                assertEquals(View.INVISIBLE, grid.getChildAt(k).getVisibility());
            }
        }
        assertEquals("9", score.getText().toString());

        // 61 s of looper time runs the game clock out, which finishes the screen and starts the
        // result screen, where wr shows the score.
        Screens.idle(61000);
        assertTrue(game.isFinishing());
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals("9", extras.getString("score"));
        assertEquals("0", extras.getString("best"));
        assertEquals("MATCH_GAME_ACTIVITY", extras.getString("KEY_ACTIVITY"));
        assertEquals("9", text(result.findViewById(R.id.wr)));
    }

    /** The shortest list of positions to tap that puts the board in order, by breadth-first search. */
    private static List<Integer> solve(int[] start) {
        // The solved board is 1 to 15 in reading order, with the gap, 0, last.
        int[] solved = new int[16];
        for (int k = 0; k < 16; k++) {
            solved[k] = (k + 1) % 16;
        }
        // Boards are keyed by their Arrays.toString form. cameFrom maps each reached board to the
        // board before it, with null for the start, and tapped maps it to the position tapped to
        // reach it.
        Map<String, String> cameFrom = new HashMap<>();
        Map<String, Integer> tapped = new HashMap<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        cameFrom.put(Arrays.toString(start), null);
        queue.add(start);
        // Loops until the board at the head of the queue is the solved one; breadth-first order
        // makes the path found a shortest one.
        while (!Arrays.equals(queue.peek(), solved)) {
            int[] board = queue.poll();
            int gap = 0;
            while (board[gap] != 0) {
                gap++;
            }
            // The gap's neighbours are one row up, one row down, and left or right only within the
            // same row. Gap 5 gives 1, 9, 4 and 6. Gap 4 gives 0, 8 and 5, with left excluded as
            // -1, and out-of-range positions are skipped below.
            for (int tap : new int[]{gap - 4, gap + 4, gap % 4 > 0 ? gap - 1 : -1, gap % 4 < 3 ? gap + 1 : -1}) {
                if (tap < 0 || tap >= 16) {
                    continue;
                }
                // The tapped tile moves into the gap, and the tapped position becomes the new gap.
                int[] next = board.clone();
                next[gap] = next[tap];
                next[tap] = 0;
                if (!cameFrom.containsKey(Arrays.toString(next))) {
                    cameFrom.put(Arrays.toString(next), Arrays.toString(board));
                    tapped.put(Arrays.toString(next), tap);
                    queue.add(next);
                }
            }
        }
        List<Integer> taps = new ArrayList<>();
        // Walks back from the solved board to the start, whose parent is null, putting each tap at
        // the front so the list runs from start to solved. A start that is already solved gives an
        // empty list.
        for (String state = Arrays.toString(solved); cameFrom.get(state) != null; state = cameFrom.get(state)) {
            taps.add(0, tapped.get(state));
        }
        return taps;
    }

    @Test
    public void fifteenSlidesOnlyTilesNextToTheGapAndEndsOnTheResultScreenWhenSolved() {
        Fifteen_Puzzle_Activity game = Screens.openFromTile(R.id.bg_game5, Fifteen_Puzzle_Activity.class);
        GridLayout grid = game.findViewById(R.id.gridLay);
        TextView moves = game.findViewById(R.id.best_score);
        game.dealBoard(8);
        int gap = 0;
        while (game.board[gap] != 0) {
            gap++;
        }
        int[] before = game.board.clone();
        // The cell two rows away in the gap's column, wrapping round, so it is never next to the
        // gap: gap 3 gives 11, and gap 12 gives 4. Tapping it must leave the board and the move
        // count unchanged.
        int far = (gap + 8) % 16;
        assertFalse(text(grid.getChildAt(far)).isEmpty());
        grid.getChildAt(far).performClick();
        assertArrayEquals(before, game.board);
        assertEquals("0", moves.getText().toString());

        List<Integer> taps = solve(before);
        // The game must not finish before the last tap. Afterwards, the move count and the score
        // handed to the result screen both equal the number of taps.
        for (int tap : taps) {
            assertFalse(game.isFinishing());
            grid.getChildAt(tap).performClick();
        }
        assertEquals(String.valueOf(taps.size()), moves.getText().toString());
        for (int k = 0; k < 15; k++) {
            assertEquals(String.valueOf(k + 1), text(grid.getChildAt(k)));
        }
        assertTrue(game.isFinishing());
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals(String.valueOf(taps.size()), extras.getString("score"));
        assertEquals("0", extras.getString("best"));
        assertEquals("PUZZLE15_GAME_ACTIVITY", extras.getString("KEY_ACTIVITY"));
        assertEquals(String.valueOf(taps.size()), text(result.findViewById(R.id.wr)));
    }

    @Test
    public void everyDealtFifteenBoardIsShuffledAndSolvable() {
        Fifteen_Puzzle_Activity game = Robolectric.buildActivity(Fifteen_Puzzle_Activity.class).setup().get();
        for (int deal = 0; deal < 50; deal++) {
            // Each round checks the current board before dealing the next one, so the first check
            // covers the board dealt when the screen opened.
            int[] board = game.board.clone();
            int[] sorted = board.clone();
            Arrays.sort(sorted);
            // The sorted board must be exactly 0 to 15, each appearing once.
            for (int k = 0; k < 16; k++) {
                assertEquals(k, sorted[k]);
            }
            int inversions = 0;
            int gapRowFromBottom = 0;
            for (int k = 0; k < 16; k++) {
                if (board[k] == 0) {
                    // Rows are counted from 1 at the bottom: index 15 is in row 1, and index 0 is
                    // in row 4.
                    gapRowFromBottom = 4 - k / 4;
                }
                for (int later = k + 1; later < 16; later++) {
                    if (board[k] != 0 && board[later] != 0 && board[k] > board[later]) {
                        inversions++;
                    }
                }
            }
            // Zero inversions with the gap last is the solved board.
            assertFalse("dealt already solved", inversions == 0 && board[15] == 0);
            // On a 4 by 4 board, boards that can be solved have an odd sum of inversions and the
            // gap's row from the bottom. The solved board has 0 inversions and its gap in row 1,
            // which gives 1.
            assertEquals("inversions plus the gap's row from the bottom are odd when solvable",
                    1, (inversions + gapRowFromBottom) % 2);
            game.dealBoard(Fifteen_Puzzle_Activity.SHUFFLE_MOVES);
        }
    }
}

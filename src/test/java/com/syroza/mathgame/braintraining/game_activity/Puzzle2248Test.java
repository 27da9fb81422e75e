/*
 * Builds Puzzle 2248 directly with Robolectric and drives it through the Screens drag helper on
 * the r_lay root view, reading the cell TextViews from the activity's cells list. The 54 cells
 * form 6 columns of 9 rows, indexed row by row, so cells 48 to 53 are the bottom row. The test
 * sets cell texts by hand before each drag, so its results do not depend on the random deal.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.drag;
import static com.syroza.mathgame.braintraining.Screens.idle;
import static com.syroza.mathgame.braintraining.Screens.text;

import android.view.View;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Puzzle 2248, which no tile opens, started directly and played by dragging over its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class Puzzle2248Test {

    /**
     * Values a freshly dealt cell may show.
     */
    private static final List<String> DEALT = Arrays.asList("2", "4", "8");

    private static List<String> texts(List<TextView> cells) {
        List<String> texts = new ArrayList<>();
        for (TextView cell : cells) {
            texts.add(text(cell));
        }
        return texts;
    }

    @Test
    public void equalCellsMergeIntoTheLastAndUnequalOnesDoNot() {
        Puzzle_2248_Activity game = Robolectric.buildActivity(Puzzle_2248_Activity.class).setup().get();
        // Runs the pending main-looper work so the deal has finished before the cells are read.
        idle(0);
        View root = game.findViewById(R.id.r_lay);
        List<TextView> cells = game.cells;
        assertEquals(54, cells.size());
        assertTrue(DEALT.containsAll(texts(cells)));

        cells.get(48).setText("2");
        cells.get(49).setText("4");
        List<String> before = texts(cells);
        drag(root, cells.subList(48, 50));
        // A 2 dragged onto a 4 leaves every cell as it was.
        assertEquals("unequal cells do not merge", before, texts(cells));

        cells.get(49).setText("4");
        cells.get(48).setText("4");
        cells.get(50).setText("4");
        before = texts(cells);
        drag(root, cells.subList(48, 51));
        List<String> after = texts(cells);
        // 4 + 4 + 4 = 12, and the cell shows 8, the largest power of two not above 12.
        assertEquals("4 + 4 + 4 rounds down to 8", "8", after.get(50));
        for (int i = 0; i < 54; i++) {
            // i % 6 is the column. Columns 2 to 5 keep their cells except the merged cell 50. In
            // columns 0 and 1 each cell takes the value from the row above (i - 6), and the top
            // cells 0 and 1 get newly dealt values.
            if (i % 6 > 1) {
                assertEquals(i == 50 ? "8" : before.get(i), after.get(i));
            } else if (i >= 6) {
                assertEquals("the column drops one row", before.get(i - 6), after.get(i));
            } else {
                assertTrue(DEALT.contains(after.get(i)));
            }
        }

        cells.get(51).setText("8");
        drag(root, cells.subList(50, 52));
        // Cell 50 now holds 8; dragged onto an 8 in cell 51, it gives 16.
        assertEquals("a merged cell merges again", "16", text(cells.get(51)));
    }
}

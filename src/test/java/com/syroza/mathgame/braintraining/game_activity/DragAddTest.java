/*
 * Plays drag-add through touch events on its root layout. The target path is read from the game's
 * highlightSelected cells, whose numbers must add up to the shown result, and dragging across that
 * path scores. The tests step the main looper's clock to check the hint and ad path, pausing, the
 * time-up dialog and its continue, and the hand-off to the result screen.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.drag;
import static com.syroza.mathgame.braintraining.Screens.idle;
import static com.syroza.mathgame.braintraining.Screens.text;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

/**
 * Drag-add, opened from its tile and played through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class DragAddTest {

    /**
     * Cells must have a plain ColorDrawable background, or the cast throws.
     */
    private static int background(TextView cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void aDragToTheTargetScoresAndAWrongSumIsDropped() {
        DragAddActivity game = Screens.openFromTile(R.id.bg_game6, DragAddActivity.class);
        // Runs work posted at open before the board is read.
        idle(0);
        View root = game.findViewById(R.id.r_lay);
        TextView score = game.findViewById(R.id.best_score);
        // A copy, so the path read here stays fixed while the game's list changes.
        List<TextView> path = new ArrayList<>(game.highlightSelected);
        int sum = 0;
        for (TextView cell : path) {
            sum += Integer.parseInt(text(cell));
        }
        assertEquals(String.valueOf(sum), text(game.findViewById(R.id.tv_result)));

        // Dragging only the first cell of the path must not score, must leave no picked cells and
        // must turn that cell back to white.
        drag(root, path.subList(0, 1));
        assertEquals("0", text(score));
        assertTrue(game.pickedCells.isEmpty());
        assertEquals(Color.WHITE, background(path.get(0)));

        // The old board array is kept so the test can check that, 500 ms after the scoring drag,
        // cells refers to a new array.
        TextView[][] board = game.cells;
        drag(root, path);
        assertEquals("1", text(score));
        idle(500);
        assertNotSame("a new board is dealt", board, game.cells);

        View hint = game.findViewById(R.id.btn_hint);
        // With the ad listener cleared, the close callback is invoked by hand with no reward. One
        // second later the clock must be one lower than before, so it keeps running.
        game.rewardedAd.setRewardedVideoAdListener(null);
        hint.performClick();
        idle(0);
        game.onRewardedVideoAdClosed();
        String shown = text(game.findViewById(R.id.timer));
        idle(1000);
        assertEquals("an ad closed before its reward lets the clock run on", Integer.parseInt(shown) - 1,
                Integer.parseInt(text(game.findViewById(R.id.timer))));

        // A second hint tap must colour each cell of the current target yellow.
        hint.performClick();
        idle(0);
        for (TextView cell : game.highlightSelected) {
            assertEquals(Color.YELLOW, background(cell));
        }
    }

    @Test
    public void pauseStopsTheClockAndTimeUpEndsOnTheResultScreen() {
        DragAddActivity game = Screens.openFromTile(R.id.bg_game6, DragAddActivity.class);
        TextView clock = game.findViewById(R.id.timer);
        View pause = game.findViewById(R.id.btn_pause);
        // 3 s of running, 5 s paused, 1 s of running, then 26 s: 30 s of running time before the
        // time-up dialog is expected.
        idle(3000);
        pause.performClick();
        String shown = text(clock);
        assertEquals(View.VISIBLE, game.findViewById(R.id.l_pause).getVisibility());
        idle(5000);
        assertEquals(shown, text(clock));
        pause.performClick();
        assertEquals(View.GONE, game.findViewById(R.id.l_pause).getVisibility());
        idle(1000);
        assertEquals(Integer.parseInt(shown) - 1, Integer.parseInt(text(clock)));

        idle(26000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ok dismisses the dialog. 9.5 s later no new dialog has been shown, and one second after
        // that the latest dialog is showing again, so continuing grants 10 s.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        idle(9500);
        assertSame("continue gives 10 s", dialog, ShadowDialog.getLatestDialog());

        idle(1000);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Close ends the game on the result screen with score 0, since no sum was dragged in this
        // test.
        dialog.findViewById(R.id.close).performClick();
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals("0", extras.getString("score"));
        assertEquals("GAME_DRAGADD_ACTIVITY", extras.getString("KEY_ACTIVITY"));
    }
}

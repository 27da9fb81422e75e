/*
 * Opens Tap-add from its tile, signed in, and checks that its 48 cells show level three from the
 * JSON that LevelStore loads. The player taps targetCells whose values sum to tv_result. Tests
 * follow cell state through each view's visibility and the drawable its background was inflated
 * from. The main looper is idled by fixed amounts to step the game clock through a board, the
 * time-up dialog, one 20 s continue after a rewarded-ad hint, the final time-up and the hand-off
 * to GameResultActivity.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.idle;
import static com.syroza.mathgame.braintraining.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.GameResultActivity;
import com.syroza.mathgame.braintraining.LevelStore;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap-add, opened from its tile and played through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class TapAddTest {

    private static int background(View cell) {
        // Robolectric's drawable shadow gives the resource id the background was inflated from, so
        // it can be compared with R.drawable ids.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theBoardIsSavedLevelThreeAndClearingItScoresUntilTimeIsUp() throws Exception {
        TapAddActivity game = Screens.openFromTile(R.id.bg_game7, TapAddActivity.class);
        // Signed in first, because the last assert expects the new best score to reach the
        // service.
        Screens.signIn(game);
        TextView score = game.findViewById(R.id.best_score);
        // "Levels" index 2 is level three, and its keys "1" to "48" hold the texts of cells 0 to
        // 47.
        JSONObject level = new JSONObject(LevelStore.load(game)).getJSONArray("Levels").getJSONObject(2);
        assertEquals(48, game.cellViews.size());
        for (int i = 0; i < 48; i++) {
            assertEquals(level.getString(String.valueOf(i + 1)), text(game.cellViews.get(i)));
        }

        TextView first = game.targetCells.get(0);
        first.performClick();
        assertEquals(R.drawable.box_green, background(first));
        first.performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        // A second click unmarks the target and does not remove it.
        assertEquals(R.drawable.box_bdr, background(first));

        idle(10000);
        game.findViewById(R.id.btn_hint).performClick();
        idle(0);
        // After the hint, the how-to text must stay invisible.
        assertEquals("hint leaves the how-to text hidden", View.INVISIBLE, game.findViewById(R.id.how_txt).getVisibility());
        List<TextView> targets = new ArrayList<>(game.targetCells);
        int sum = 0;
        for (TextView cell : targets) {
            assertEquals(R.drawable.box_yellow, background(cell));
            sum += Integer.parseInt(text(cell));
        }
        // The hinted targets are all shaded yellow, and their values add up to the shown result.
        assertEquals(String.valueOf(sum), text(game.findViewById(R.id.tv_result)));
        for (TextView cell : targets) {
            cell.performClick();
        }
        for (TextView cell : targets) {
            assertEquals(View.GONE, cell.getVisibility());
        }
        // Clearing one sum removes those cells but adds nothing to the score; only a cleared board
        // does.
        assertEquals("0", text(score));

        while (text(score).equals("0")) {
            // The list is copied because clearing cells changes targetCells while the loop runs.
            for (TextView cell : new ArrayList<>(game.targetCells)) {
                cell.performClick();
            }
        }
        assertEquals("1", text(score));
        for (TextView cell : game.cellViews) {
            assertEquals("a cleared board deals a new one", View.VISIBLE, cell.getVisibility());
        }

        int shown = ShadowDialog.getShownDialogs().size();
        idle(149500);
        // 149.5 s into the new board, no time-up dialog has appeared yet.
        assertEquals("no time-up before the new board's clock reaches 0", shown, ShadowDialog.getShownDialogs().size());
        // With the ad listener detached, the test delivers the ad's closing itself, right after
        // the hint.
        game.rewardedAd.setRewardedVideoAdListener(null);
        game.findViewById(R.id.btn_hint).performClick();
        idle(0);
        game.onRewardedVideoAdClosed();
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        idle(19500);
        // 19.5 s after continue, the latest dialog is still the same one: no second time-up yet.
        assertSame("continue gives 20 s", dialog, ShadowDialog.getLatestDialog());

        idle(1000);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The final time-up dialog closes by itself within 5 s and opens the result screen.
        idle(5000);
        assertFalse(dialog.isShowing());
        GameResultActivity result = Screens.openStarted(GameResultActivity.class);
        Bundle extras = result.getIntent().getExtras();
        assertEquals("1", extras.getString("score"));
        assertEquals("GAME_CLEARBOARD_ACTIVITY", extras.getString("KEY_ACTIVITY"));
        // The score of 1 is sent to the clear-board leaderboard.
        assertEquals("a new best goes to the service", Long.valueOf(1), Screens.serviceScore(R.string.leaderboard_clearboard_game));
    }
}

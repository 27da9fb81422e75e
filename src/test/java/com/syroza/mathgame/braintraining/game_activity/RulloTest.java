/*
 * Opens Rullo from its tile and plays levels through clicks on cell views, checking the level
 * label and the completed level stored through AppPrefs. Finished levels are detected through
 * ShadowDialog's list of shown dialogs, compared before and after idling the looper. The level
 * picker is reached as the activity's first support fragment. AdConfig.unlockedLevel is static and
 * is reset after each test.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syroza.mathgame.braintraining.Screens.idle;
import static com.syroza.mathgame.braintraining.Screens.text;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syroza.mathgame.braintraining.AdConfig;
import com.syroza.mathgame.braintraining.AppPrefs;
import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Rullo, opened from its tile and played through its views, and its level dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RulloTest {

    /**
     * Used to read and write the completed Rullo level that the game stores.
     */
    private static final AppPrefs PREFS = new AppPrefs("pref_name", "pref_key");

    @After
    public void resetUnlockedLevel() {
        // The field is static, so without this reset a level unlocked in one test would carry into
        // the next test in the same JVM.
        AdConfig.unlockedLevel = 1;
    }

    @Test
    public void solvingLevelOneOpensTheDialogAndOkStartsLevelTwo() {
        Rullo_Puzzle_Activity game = Screens.openFromTile(R.id.bg_game4, Rullo_Puzzle_Activity.class);
        TextView label = game.findViewById(R.id.tv_lvl);
        assertEquals("LEVEL 1", text(label));
        // The 5 x 5 number grid has 25 child views.
        assertEquals(25, ((ViewGroup) game.findViewById(R.id.RolluGridLay)).getChildCount());

        game.findViewById(R.id.btn_how).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.how_lay).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.game_lay).getVisibility());
        game.findViewById(R.id.how_close).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.how_lay).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_lay).getVisibility());

        // The cells to deselect are copied, so the loops below work on a fixed list whatever the
        // clicks do to the game's own list.
        ArrayList<TextView> holes = new ArrayList<>(game.unselectedCells);
        game.findViewById(R.id.hintBtn).performClick();
        idle(0);
        assertNotNull("the hint animates a hole", holes.get(0).getAnimation());

        // Dialog count before any clicks, so later asserts can tell whether a new dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        TextView kept = game.selectedCells.get(0);
        kept.performClick();
        // Two clicks toggle a kept cell off and on again, so the board stays unsolved even after 3
        // s.
        kept.performClick();
        idle(3000);
        assertEquals("an unsolved board opens no dialog", shown, ShadowDialog.getShownDialogs().size());

        for (TextView hole : holes) {
            hole.performClick();
        }
        idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Solving level 1 stores 2 as the completed level before OK is pressed.
        assertEquals(2, PREFS.getRulloCompletedLevel(game));
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("LEVEL 2", text(label));

        shown = ShadowDialog.getShownDialogs().size();
        for (TextView hole : new ArrayList<>(game.unselectedCells)) {
            hole.performClick();
        }
        // Pressing back right after the last click must cancel the pending dialog for level 2.
        game.onBackPressed();
        idle(2000);
        assertEquals("a level left at once opens no dialog", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theLevelDialogStartsAnUnlockedLevel() {
        // A stored completed level of 3 makes the tile open at level 3.
        PREFS.setRulloCompletedLevel(RuntimeEnvironment.getApplication(), 3);
        Rullo_Puzzle_Activity game = Screens.openFromTile(R.id.bg_game4, Rullo_Puzzle_Activity.class);
        TextView label = game.findViewById(R.id.tv_lvl);
        assertEquals("LEVEL 3", text(label));

        game.findViewById(R.id.btn_lvl).performClick();
        idle(0);
        DialogFragment picker = (DialogFragment) game.getSupportFragmentManager().getFragments().get(0);
        // The picker's root holds a group with one view per level, 100 in all; index n is level n
        // + 1.
        ViewGroup levels = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0);
        assertEquals(100, levels.getChildCount());
        assertFalse("level 4 is locked", levels.getChildAt(3).isEnabled());
        // Index 1 is level 2, which is unlocked. Picking it restarts the game at that level and
        // removes the picker fragment.
        levels.getChildAt(1).performClick();
        idle(0);
        assertEquals("LEVEL 2", text(label));
        assertFalse(picker.isAdded());
    }
}

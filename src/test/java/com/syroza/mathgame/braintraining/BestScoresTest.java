/*
 * Drives GameResultActivity with the string extras a game sends, namely score, previous best and a
 * game key, and reads the texts it shows: rt for this result and wr for the best. The result
 * screen writes improved bests to preferences that later Leader_Board_Activity instances read, so
 * within one test the order of results matters. Screens, a helper in this package, reports the
 * next started activity, signs in to the game service and returns the scores sent to it.
 */
package com.syroza.mathgame.braintraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syroza.mathgame.braintraining.game_activity.Match_Puzzle_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The result screen, as each game opens it, and the leaderboard reading the bests it stores.
 */
@RunWith(RobolectricTestRunner.class)
public class BestScoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the result screen with the extras a game passes it. */
    private GameResultActivity result(String game, int score, int best) {
        // Scores travel as strings, as the games pass them.
        Intent intent = new Intent(app, GameResultActivity.class)
                .putExtra("score", String.valueOf(score))
                .putExtra("best", String.valueOf(best))
                .putExtra("KEY_ACTIVITY", game);
        return Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextStartedClass() {
        Intent intent = Screens.nextStarted();
        // A null intent means nothing was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Leader_Board_Activity leaderboard() {
        return Robolectric.buildActivity(Leader_Board_Activity.class).setup().get();
    }

    @Test
    public void resultScreenStoresOnlyBetterScoresAndOpensTheNextScreen() {
        // A stored best of 0 with score 7 gives a best of 7; restart then reopens the match game
        // and finishes the result screen.
        GameResultActivity screen = result("MATCH_GAME_ACTIVITY", 7, 0);
        assertEquals("7", text(screen, R.id.rt));
        assertEquals("7", text(screen, R.id.wr));
        screen.findViewById(R.id.restart).performClick();
        assertEquals(Match_Puzzle_Activity.class.getName(), nextStartedClass());
        assertTrue(screen.isFinishing());

        // The match game counts higher as better: 4 against a best of 7 keeps 7, and exit goes to
        // MainActivity.
        screen = result("MATCH_GAME_ACTIVITY", 4, 7);
        assertEquals("4", text(screen, R.id.rt));
        assertEquals("7", text(screen, R.id.wr));
        screen.findViewById(R.id.exit).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());

        // Sudoku scores are seconds shown as minutes and two-digit seconds, so 125 is 2:05; lower
        // counts as better, so a later 130 keeps 2:05.
        screen = result("SUDOKU_GAME_ACTIVITY", 125, 0);
        assertEquals("2:05", text(screen, R.id.rt));
        assertEquals("2:05", text(screen, R.id.wr));
        screen = result("SUDOKU_GAME_ACTIVITY", 130, 125);
        assertEquals("2:10", text(screen, R.id.rt));
        assertEquals("2:05", text(screen, R.id.wr));
        screen.findViewById(R.id.restart).performClick();
        assertNull("Sudoku's restart only closes the screen", nextStartedClass());
        assertTrue(screen.isFinishing());

        screen = result("MIX_ACTIVITY", 3, 0);
        // Back from the result screen also returns to the main menu.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStartedClass());

        // This first clear-board result stores 2, so the next call compares 3 against it.
        result("GAME_CLEARBOARD_ACTIVITY", 2, 0);
        assertEquals("more boards cleared is a new best", "3", text(result("GAME_CLEARBOARD_ACTIVITY", 3, 2), R.id.wr));

        // The board reads what the results above stored: match 7, Sudoku 125 seconds and mix 3.
        Leader_Board_Activity board = leaderboard();
        assertEquals("7", text(board, R.id.tv_match_best));
        assertEquals("2:05", text(board, R.id.tv_sudoku_best));
        assertEquals("3", text(board, R.id.tv_mix_best));
    }

    @Test
    public void lowerIsBetterTakesTheFirstResultOverAStoredZero() {
        // The fifteen puzzle counts lower as better, but a stored 0 means no result yet, so 40
        // replaces it instead of losing to it; then 52 keeps 40 and 31 replaces it.
        assertEquals("40", text(result("PUZZLE15_GAME_ACTIVITY", 40, 0), R.id.wr));
        assertEquals("40", text(result("PUZZLE15_GAME_ACTIVITY", 52, 40), R.id.wr));
        assertEquals("31", text(result("PUZZLE15_GAME_ACTIVITY", 31, 40), R.id.wr));
        assertEquals("31", text(leaderboard(), R.id.tv_15_best));
    }

    @Test
    public void leaderboardShowsEveryGamesBestAndTheComingSoonToast() {
        // Writes every game's best straight into the preferences the board reads, without going
        // through the result screen.
        AppPrefs gamePrefs = new AppPrefs("pref_name", "pref_key");
        gamePrefs.setPuzzleBestScore(app, 12);
        gamePrefs.setMatchBestScore(app, 9);
        gamePrefs.setSudokuBestScore(app, 600);
        gamePrefs.setPuzzle15BestScore(app, 85);
        gamePrefs.setClearBoardBestScore(app, 65);
        gamePrefs.setDragAddBestScore(app, 4);
        gamePrefs.setMixBestScore(app, 21);

        Leader_Board_Activity board = leaderboard();
        assertEquals("12", text(board, R.id.tv_eqpuzzle_best));
        assertEquals("9", text(board, R.id.tv_match_best));
        // 600 seconds shows as 10:00, and the tap-add row shows the clear-board best of 65 as
        // 1:05.
        assertEquals("10:00", text(board, R.id.tv_sudoku_best));
        assertEquals("85", text(board, R.id.tv_15_best));
        assertEquals("1:05", text(board, R.id.tv_tapadd_best));
        assertEquals("4", text(board, R.id.tv_dragadd_best));
        assertEquals("21", text(board, R.id.tv_mix_best));

        // Before sign-in a score icon only shows the coming-soon toast and leaves both the text
        // and the stored best unchanged.
        board.findViewById(R.id.my_score_match).performClick();
        assertEquals(app.getString(R.string.commingsoon), ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(board, R.id.tv_match_best));
        assertEquals(9, gamePrefs.getMatchBestScore(app));

        Screens.signIn(board);
        for (int icon : new int[] {R.id.my_score_mix, R.id.my_score_tapadd, R.id.my_score_dragadd}) {
            // Each wait outlasts the board's 2 s guard, so no icon tap is dropped as a repeat.
            Screens.idle(2000);
            board.findViewById(icon).performClick();
        }
        // Signed in, the tap-add icon sends the clear-board best, and its row then shows the
        // service's raw 65 instead of 1:05.
        assertEquals("signed in, each best goes to its own board", Long.valueOf(21), Screens.serviceScore(R.string.leaderboard_mix_equations));
        assertEquals(Long.valueOf(65), Screens.serviceScore(R.string.leaderboard_clearboard_game));
        assertEquals(Long.valueOf(4), Screens.serviceScore(R.string.leaderboard_sum_it_up));
        assertEquals("then shows the service's score", "65", text(board, R.id.tv_tapadd_best));
        assertEquals("12", text(board, R.id.tv_eqpuzzle_best));

        // This tap comes right after the last icon tap, so the same 2 s guard drops it.
        board.findViewById(R.id.bg_back).performClick();
        assertFalse("a second tap within 2 s is ignored", board.isFinishing());
        Screens.idle(2000);
        board.findViewById(R.id.bg_back).performClick();
        assertTrue(board.isFinishing());
    }
}

/*
 * Drives screens in Robolectric tests: it opens the menu and reaches a game through its tile,
 * sends touch drags, runs the paused main looper on the test clock and fakes a signed-in games
 * client. openFromTile has to run first in a test. It empties the queue of started activities, so
 * that openStarted, which reads the next started intent, sees the game the tile started. touch and
 * drag build MotionEvents at the on-screen centres of views and send them through a root view.
 */
package com.syroza.mathgame.braintraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * Opens screens as the app does: a game from its tile on the menu, and the screen a screen starts.
 */
public final class Screens {

    private Screens() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Throws ClassCastException for a view that is not a TextView.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Sends one touch of the given action to root, at the centre of cell on screen. */
    public static void touch(View root, int action, View cell) {
        // The event position is the centre of the cell's visible rectangle in global coordinates.
        // Down time and event time are both the current uptime, and no meta keys are set.
        Rect bounds = new Rect();
        cell.getGlobalVisibleRect(bounds);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bounds.exactCenterX(), bounds.exactCenterY(), 0));
    }

    /** Presses the first cell, moves over each cell in turn and lifts on the last, all sent to root. */
    public static void drag(View root, List<? extends View> cells) {
        // An empty list throws here. A one-cell list sends down, move and up all on that cell, and
        // the loop sends a move for the first cell straight after its down.
        touch(root, MotionEvent.ACTION_DOWN, cells.get(0));
        for (View cell : cells) {
            touch(root, MotionEvent.ACTION_MOVE, cell);
        }
        touch(root, MotionEvent.ACTION_UP, cells.get(cells.size() - 1));
    }

    /** Runs the main looper for the given time on the test clock. */
    public static void idle(long millis) {
        // Tasks due within the span run in order, so 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Launches the menu, answers its first-launch age dialog, taps the tile and opens the game. */
    public static <T extends Activity> T openFromTile(int tile, Class<T> game) {
        // Every data source gets a 60000 ms duration, so the shadow media player can prepare any
        // sound the menu or a game sets.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Dialog age = ShadowDialog.getLatestDialog();
        // The dialog is answered only when it is showing: cb_1 is ticked before yes is pressed.
        if (age != null && age.isShowing()) {
            age.findViewById(R.id.cb_1).performClick();
            age.findViewById(R.id.dialogbtn_yes).performClick();
        }
        // Empties the queue of started activities, so the next intent read is the one the tile
        // starts.
        while (nextStarted() != null) {
        }
        menu.findViewById(tile).performClick();
        return openStarted(game);
    }

    /** Gives the screen a client that is signed in to the games service, as a signed-in player's is. */
    public static void signIn(BaseActivity screen) {
        screen.apiClient = new GoogleApiClient() {
            @Override
            public boolean isConnected() {
                return true;
            }
        };
    }

    /** The score that the leaderboard service holds for the player on a board, or null. */
    public static Long serviceScore(int board) {
        // The callback writes into a one-element array, and score[0] is read as soon as
        // setResultCallback returns. The method therefore returns null unless the result arrived
        // within that call with a score.
        Long[] score = new Long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, app().getString(board),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(result -> score[0] = result.getScore() == null ? null : result.getScore().getRawScore());
        return score[0];
    }

    /** Opens the screen that was started last, which must be of the given class. */
    public static <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = nextStarted();
        // With no started intent, this fails with a NullPointerException rather than an assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

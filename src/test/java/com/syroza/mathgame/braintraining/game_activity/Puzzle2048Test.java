/*
 * Opens the 2048 activity from its home-screen tile under Robolectric and checks which page its
 * WebView loads for each stored language. It also checks how long presses on the WebView toggle
 * full screen and the stored preference, and that the back view finishes the activity. The press
 * helper holds real time because the activity measures the hold by the wall clock.
 */
package com.syroza.mathgame.braintraining.game_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syroza.mathgame.braintraining.Screens.touch;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.syroza.mathgame.braintraining.R;
import com.syroza.mathgame.braintraining.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 2048 screen, opened from its tile: the page it loads, full screen on a long press, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class Puzzle2048Test {

    /**
     * Asset URL that the WebView is expected to load.
     */
    private static final String PAGE = "file:///android_asset/2048/index.html";

    private static String loaded(Puzzle_2048_Activity game) {
        // Robolectric's WebView shadow records the last URL given to loadUrl and gives null when
        // nothing was loaded.
        return shadowOf((WebView) game.findViewById(R.id.mainWebView)).getLastLoadedUrl();
    }

    /** Holds a touch on the page for the given real time: the screen times the hold by the wall clock. */
    private static void press(Puzzle_2048_Activity game, long millis) throws InterruptedException {
        WebView page = game.findViewById(R.id.mainWebView);
        // The same view is passed as both target and source of the touch events.
        touch(page, MotionEvent.ACTION_DOWN, page);
        Thread.sleep(millis);
        touch(page, MotionEvent.ACTION_UP, page);
    }

    private static boolean fullscreen(Puzzle_2048_Activity game) {
        // Full screen is read from the window's FLAG_FULLSCREEN bit rather than from any view
        // state.
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static boolean storedFullscreen(Puzzle_2048_Activity game) {
        // A missing key reads as true, so an unset preference counts as full screen.
        return PreferenceManager.getDefaultSharedPreferences(game).getBoolean("is_fullscreen_pref", true);
    }

    @Test
    public void loadsThePageInEnglishTogglesFullScreenOnALongPressAndBackCloses() throws InterruptedException {
        Puzzle_2048_Activity game = Screens.openFromTile(R.id.bg_game1, Puzzle_2048_Activity.class);
        assertEquals(PAGE, loaded(game));
        game.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit().putString("Language", "en").commit();
        // Each newly built activity reads "Language" from CommonPrefs when it starts. "en" gives
        // the same page as the default, and "fr" in the next step loads no URL at all.
        assertEquals(PAGE, loaded(Robolectric.buildActivity(Puzzle_2048_Activity.class).setup().get()));
        game.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit().putString("Language", "fr").commit();
        assertNull(loaded(Robolectric.buildActivity(Puzzle_2048_Activity.class).setup().get()));

        assertTrue(fullscreen(game));
        // Going by these asserts, the hold that toggles full screen lies somewhere between 100 ms
        // and 2100 ms.
        press(game, 100);
        assertTrue("a short press changes nothing", fullscreen(game));
        // The first long press leaves full screen and stores false; the second returns to full
        // screen and stores true.
        press(game, 2100);
        assertFalse(fullscreen(game));
        assertFalse(storedFullscreen(game));
        press(game, 2100);
        assertTrue(fullscreen(game));
        assertTrue(storedFullscreen(game));

        game.findViewById(R.id.back).performClick();
        assertTrue(game.isFinishing());
    }
}

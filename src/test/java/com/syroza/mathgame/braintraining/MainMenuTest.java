/*
 * Launches MainActivity from the launcher intent several times within one test, so each launch
 * sees the preferences earlier launches wrote: the first-run age answer, the launch counts behind
 * the rate dialog and the new-app screen, the sound switch and the bought state. launch() ends the
 * previous menu, empties the queue of started intents and forgets earlier dialogs, so nextStarted
 * and getLatestDialog report only what the new launch did. Static state outlives a test, so
 * tearDown and the broadcast test reset what they change. Screens.idle(2000) moves past the menu's
 * two-second guard against repeated taps.
 */
package com.syroza.mathgame.braintraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syroza.mathgame.braintraining.game_activity.DragAddActivity;
import com.syroza.mathgame.braintraining.game_activity.Equation_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Fifteen_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.GameSettingActivity;
import com.syroza.mathgame.braintraining.game_activity.Match_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Mix_puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Puzzle_2048_Activity;
import com.syroza.mathgame.braintraining.game_activity.Rullo_Puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.Sudoku_puzzle_Activity;
import com.syroza.mathgame.braintraining.game_activity.TapAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The main menu's jobs, each used through its views from the launcher as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private Application app;
    private ActivityController<MainActivity> running;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 60000 ms length, so the shadow player can prepare and play
        // the menu music.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The ad state is static: left set, it would reach the tests that run after. */
    @After
    public void tearDown() {
        BillingClient.setPaidAnswer(false);
        MainActivity.adsRemovedFlag = false;
    }

    /** Starts the menu from the launcher, ending the one started before. */
    private MainActivity launch() {
        if (running != null) {
            // Ending the old menu keeps only one menu live at a time.
            running.pause().stop().destroy();
        }
        // Otherwise leftover intents from earlier steps would be read as started by this launch.
        drainStarted();
        ShadowDialog.reset();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        running = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return running.get();
    }

    /** The first launch, its age dialog answered with "under 18", then the second launch. */
    private MainActivity launchAfterFirstRun() {
        launch();
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        // Answering under 18 leaves the stored above_18 false for the rest of the test.
        firstDialog.findViewById(R.id.cb_1).performClick();
        firstDialog.findViewById(R.id.dialogbtn_yes).performClick();
        return launch();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void drainStarted() {
        // The body is empty on purpose: the call in the condition takes one intent per pass until
        // the queue is empty.
        while (nextStarted() != null) {
        }
    }

    private static void waitForClicks() {
        Screens.idle(2000);
    }

    private static String startedClass(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private boolean storedAbove18() {
        // False also when no answer was ever stored.
        return AppPrefs.appPrefs(app).getBoolean("above_18", false);
    }

    @Test
    public void firstLaunchAsksForAgeOnceAndStoresOnlyEighteenAndOver() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the dialog can only be closed through its button.
        assertFalse(shadowOf(dialog).isCancelable());
        View ok = dialog.findViewById(R.id.dialogbtn_yes);
        CheckBox under18 = (CheckBox) dialog.findViewById(R.id.cb_1);
        CheckBox over18 = (CheckBox) dialog.findViewById(R.id.cb_2);
        // OK stays invisible until a box is ticked, and the two boxes act as a pair where ticking
        // one clears the other.
        assertEquals(View.INVISIBLE, ok.getVisibility());

        over18.performClick();
        assertEquals(View.VISIBLE, ok.getVisibility());
        under18.performClick();
        assertTrue(under18.isChecked());
        assertFalse(over18.isChecked());

        // The policy link opens a view intent in another app rather than an in-app screen.
        dialog.findViewById(R.id.link1).performClick();
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/PrivacyPolicy", privacy.getDataString());

        // Confirming under 18 closes the dialog without storing true.
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(storedAbove18());
        launch();
        assertNull("no age dialog after the first launch", ShadowDialog.getLatestDialog());

        // A fresh install where the user picks 18 and over.
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the PREFERENCE file above makes this launch count as a first run again.
        launch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cb_2).performClick();
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_1)).isChecked());
        dialog.findViewById(R.id.dialogbtn_yes).performClick();
        assertTrue(storedAbove18());
    }

    @Test
    public void rateDialogComesOnOddLaunchesUntilRatedOrNever() {
        // Index n holds launch n; index 0 is unused.
        boolean[] shown = new boolean[8];
        for (int n = 1; n <= 7; n++) {
            shown[n] = launch().rateDialogShown;
            // Later dismisses the dialog without ending the cycle; Never on launch 5 ends it.
            if (n == 3) {
                ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else if (n == 5) {
                ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
            }
        }
        // So the dialog comes on launches 3 and 5 only, and after Never launch 7 stays silent.
        assertFalse(shown[1] || shown[2] || shown[4] || shown[6]);
        assertTrue("3rd launch", shown[3]);
        assertTrue("Later keeps it for the 5th launch", shown[5]);
        assertFalse("Never ends it", shown[7]);

        // Clearing this file undoes Never; within two launches the dialog is back, and Yes opens
        // the store page for this package and ends the dialog for later launches.
        app.getSharedPreferences("pref_name_isshownewapp", Context.MODE_PRIVATE).edit().clear().commit();
        launch();
        MainActivity menu = launch();
        assertTrue(menu.rateDialogShown);
        drainStarted();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        launch();
        assertFalse("Rate ends it", launch().rateDialogShown);
    }

    @Test
    public void newAppScreenOpensOnPlainLaterLaunchesUntilClosed() {
        String newApp = MyNewAppActivity.class.getName();
        launch();
        // Launch 1 starts nothing, launches 2 and 4 open MyNewAppActivity, and launch 3 shows the
        // rate dialog instead.
        assertNull("not on the first launch", nextStarted());
        launch();
        assertEquals(newApp, startedClass(nextStarted()));
        launch();
        assertNotEquals("not with the rate dialog", newApp, startedClass(nextStarted()));
        launch();
        Intent intent = nextStarted();
        assertEquals(newApp, startedClass(intent));

        MyNewAppActivity screen = Robolectric.buildActivity(MyNewAppActivity.class, intent).setup().get();
        // Install opens the store page of the advertised app, whose package id differs from this
        // one.
        screen.findViewById(R.id.btn_install).performClick();
        assertEquals("market://details?id=NEW_APP_ID", nextStarted().getDataString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());

        // After Close, neither of these two launches opens the screen.
        launch();
        launch();
        assertNull("shown once closed", nextStarted());
    }

    @Test
    public void backOpensQuitDialogAndRateButtonOpensStore() {
        MainActivity menu = launchAfterFirstRun();
        drainStarted();

        // Back does not leave at once: it shows a quit dialog whose No keeps the menu open.
        menu.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        quit.findViewById(R.id.no).performClick();
        assertFalse(quit.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        quit = ShadowDialog.getLatestDialog();
        // More apps opens the developer page without closing the dialog; Yes then finishes the
        // menu and sends the user to the home screen.
        quit.findViewById(R.id.more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", nextStarted().getDataString());
        quit.findViewById(R.id.yes).performClick();
        assertTrue(menu.isFinishing());
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        menu = launch();
        drainStarted();
        menu.findViewById(R.id.btn_rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        waitForClicks();
        // checkActivities(true) makes Robolectric reject intents that no installed activity
        // handles, so the second rate tap finds no store and starts nothing.
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.btn_rateus).performClick();
        assertNull("with no store app nothing opens", nextStarted());
    }

    @Test
    public void settingsSwitchTurnsSoundsOffAcrossLaunches() {
        MainActivity menu = launchAfterFirstRun();
        drainStarted();
        menu.findViewById(R.id.btn_setting).performClick();
        Intent intent = nextStarted();
        assertEquals(GameSettingActivity.class.getName(), startedClass(intent));

        GameSettingActivity settings = Robolectric.buildActivity(GameSettingActivity.class, intent).setup().get();
        Switch sound = (Switch) settings.findViewById(R.id.sound_switch);
        assertTrue(sound.isChecked());
        // playSound returns 0 when nothing plays, so a non-zero return means the sound went out.
        assertNotEquals(0, SoundManager.playSound(1, 1));
        sound.performClick();
        assertEquals("nothing plays while sound is off", 0, SoundManager.playSound(1, 1));

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
        // A fresh settings screen reads the stored switch, showing that the choice outlives the
        // screen; switching it back turns sounds on again.
        settings = Robolectric.buildActivity(GameSettingActivity.class, intent).setup().get();
        sound = (Switch) settings.findViewById(R.id.sound_switch);
        assertFalse("remembered", sound.isChecked());
        sound.performClick();
        assertNotEquals(0, SoundManager.playSound(1, 1));
    }

    @Test
    public void soundsLoadAndMenuMusicWaitsForAnInterstitialShown() {
        MainActivity menu = launchAfterFirstRun();
        // Sounds 1 to 3, 5, 6, 8 and 9 are loaded at launch; 4 is not among them.
        for (int sound : new int[] {1, 2, 3, 5, 6, 8, 9}) {
            assertNotEquals("sound " + sound, 0, SoundManager.playSound(sound, 1));
        }
        assertEquals("no sound 4", 0, SoundManager.playSound(4, 1));
        // The music waits for AdConfig.adsShown, which stays false until an interstitial has been
        // shown.
        assertFalse("no music before an ad was shown", menu.musicPlayer.isPlaying());

        // Loading and then showing an interstitial records both facts, which AppUtils reads back
        // from the app.
        InterstitialAds.initInterstitial(menu);
        assertTrue(AppUtils.isAdsLoaded(app));
        InterstitialAds.showInterstitial();
        assertTrue(AppUtils.isAdsShown(app));

        // Clearing the static flag shows that the next launch restores it from the recorded fact
        // and then starts looped music; pausing the menu stops it.
        AdConfig.adsShown = false;
        menu = launch();
        assertTrue(AdConfig.adsShown);
        assertTrue(menu.musicPlayer.isPlaying());
        assertTrue(menu.musicPlayer.isLooping());
        running.pause();
        assertFalse(menu.musicPlayer.isPlaying());
    }

    @Test
    public void removeAdsBuysOnlyWithNetworkAndAPaidAnswer() {
        MainActivity menu = launchAfterFirstRun();
        // The ad-free product is the first product detail the billing manager loaded at launch.
        assertEquals(BillingManager.AD_FREE_SKU, menu.billingManager.skuDetailsList.get(0).getSku());
        View removeAds = menu.findViewById(R.id.btn_RemoveAds);

        removeAds.performClick();
        // Without a paid answer the tap buys nothing.
        assertEquals("unpaid: nothing changes", 0, menu.getBuyCount());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the tap only toasts noInternet, even though the purchase would be
        // paid.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Each tap first waits out the 2 s guard so it is not dropped as a repeat.
        waitForClicks();
        BillingClient.setPaidAnswer(true);
        removeAds.performClick();
        assertEquals(app.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, menu.getBuyCount());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        waitForClicks();
        removeAds.performClick();
        assertEquals(1, menu.getBuyCount());
        // The ad-free flag is set on the pause and resume after buying, not at the tap itself.
        running.pause().resume();
        assertTrue(MainActivity.adsRemovedFlag);

        menu = launch();
        // From then on the menu hides the remove-ads button and games hide their ad container.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_RemoveAds).getVisibility());
        Activity game = Robolectric.buildActivity(DragAddActivity.class).setup().get();
        assertEquals(View.GONE, game.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void registrationBroadcastSubscribesToGlobalTopic() throws Exception {
        // One broadcast manager a process: start this test on a new one, without the menus that
        // earlier tests left running.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // mInstance is the broadcast manager's private singleton field; nulling it makes the next
        // getInstance build a new manager.
        instance.setAccessible(true);
        instance.set(null, null);
        launchAfterFirstRun();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // A paused menu is expected not to act on broadcasts.
        running.pause();
        broadcasts.sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("neither the closed nor the paused menu receives", FirebaseMessaging.getInstance().isSubscribed("global"));

        running.resume();
        // A push message is not a registration and leaves the topic alone.
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FirebaseMessaging.getInstance().isSubscribed("global"));

        // Once resumed, the same registration broadcast subscribes to the global topic.
        broadcasts.sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("global"));
    }

    @Test
    public void tilesOpenTheirGamesAndRepeatTapsAreIgnored() {
        MobileAds.initialize(app, null);
        MainActivity menu = launchAfterFirstRun();
        // The launch is expected to set the ads app id to AdConfig.appId.
        assertEquals(AdConfig.appId, MobileAds.getAppId());
        drainStarted();
        int[] tiles = {R.id.bg_game1, R.id.bg_game2, R.id.bg_game3, R.id.bg_game4, R.id.bg_game5,
                R.id.bg_game6, R.id.bg_game7, R.id.bg_game8, R.id.bg_game9};
        Class<?>[] games = {Puzzle_2048_Activity.class, Sudoku_puzzle_Activity.class, Match_Puzzle_Activity.class,
                Rullo_Puzzle_Activity.class, Fifteen_Puzzle_Activity.class, DragAddActivity.class,
                TapAddActivity.class, Equation_Puzzle_Activity.class, Mix_puzzle_Activity.class};
        // Each tile opens its game; tapping the next tile at once is dropped by the 2 s guard, and
        // the wait clears the guard before the next pass, with k + 1 wrapping the last tile to the
        // first.
        for (int k = 0; k < tiles.length; k++) {
            menu.findViewById(tiles[k]).performClick();
            assertEquals(games[k].getName(), startedClass(nextStarted()));
            menu.findViewById(tiles[(k + 1) % tiles.length]).performClick();
            assertNull("a second tap within 2 s", nextStarted());
            waitForClicks();
        }

        // Opening the leaderboard from the menu also turns its enabled flag on in preferences.
        assertFalse(new AppPrefs("pref_name_leaderboard", "pref_key_leaderboard").isLeaderboardEnabled(app));
        menu.findViewById(R.id.btn_leaderboard).performClick();
        assertEquals(Leader_Board_Activity.class.getName(), startedClass(nextStarted()));
        assertTrue(new AppPrefs("pref_name_leaderboard", "pref_key_leaderboard").isLeaderboardEnabled(app));
    }
}

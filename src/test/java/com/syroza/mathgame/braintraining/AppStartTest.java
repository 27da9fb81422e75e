/*
 * Looks up the launch intent through the package manager, loads the class it names by reflection
 * and drives that activity through setup with the same intent. It then checks the application
 * object and that every main-menu id resolves to a visible view. printViews walks the content view
 * tree depth first and writes one line per view with its id entry name, class, text and
 * visibility.
 */
package com.syroza.mathgame.braintraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: Robolectric creates MyApplication and the launcher activity
 * that the manifest names. Prints the main menu's views (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheMainMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // asSubclass fails if the named class is not an Activity; passing launch gives the
        // activity the same intent a device start would.
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Checks that the manifest's application class was created rather than a plain
        // Application.
        assertEquals(MyApplication.class, menu.getApplication().getClass());
        printViews(menu.findViewById(android.R.id.content), "");
        String[] ids = {"bg_game1", "bg_game2", "bg_game3", "bg_game4", "bg_game5", "bg_game6", "bg_game7",
                "bg_game8", "bg_game9", "btn_leaderboard", "btn_setting", "btn_rateus", "btn_RemoveAds"};
        for (String id : ids) {
            // Ids are looked up by name at run time, so a renamed or removed layout id fails here,
            // and the assertion message names it.
            View view = menu.findViewById(menu.getResources().getIdentifier(id, "id", menu.getPackageName()));
            assertNotNull(id, view);
            assertEquals(id + " is shown", View.VISIBLE, view.getVisibility());
        }
    }

    private static void printViews(View view, String indent) {
        // Views without an id print "-", since getResourceEntryName cannot resolve NO_ID.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "none";
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + " text=" + text + " " + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                // Each nesting level adds two spaces, so the printed indent mirrors the depth in
                // the tree.
                printViews(group.getChildAt(k), indent + "  ");
            }
        }
    }
}

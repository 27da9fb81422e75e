/*
 * Puts TextListAdapter on a horizontal RecyclerView inside a bare Robolectric activity, runs the
 * main looper so layout happens, then reads each laid-out TextItemView and its margin layout
 * params. The adapter is given MARGIN as its gap. The tests expect the outer edges of the row to
 * get four times that and every inner edge the plain value.
 */
package com.facebook.ads.internal.view.l;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Puts TextListAdapter on a RecyclerView and lays it out. threeItemsShowTheirTextsAndMargins is the README's
 * example: it prints each item's text and its left and right margins.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    private static final int MARGIN = 8;

    private static RecyclerView showList(List<String> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new TextListAdapter(items, MARGIN));
        // Setting the content view attaches the list and queues its layout; idling the main looper
        // lets that pass run before any child is read.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void assertItem(RecyclerView list, int position, String text, int left, int right) {
        // The child index equals the adapter position only because every item is laid out from the
        // start, as with these few short texts.
        TextItemView item = (TextItemView) list.getChildAt(position);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        System.out.println("item " + position + ": \"" + item.getText() + "\" left=" + margins.leftMargin
                + " right=" + margins.rightMargin);
        assertEquals(text, item.getText().toString());
        assertEquals(left, margins.leftMargin);
        assertEquals(right, margins.rightMargin);
    }

    @Test
    public void threeItemsShowTheirTextsAndMargins() {
        RecyclerView list = showList(Arrays.asList("one", "two", "three"));
        assertEquals(3, list.getChildCount());
        // With MARGIN 8, the first item has 32 left and 8 right, the middle one 8 on both sides,
        // and the last 8 left and 32 right.
        assertItem(list, 0, "one", 4 * MARGIN, MARGIN);
        assertItem(list, 1, "two", MARGIN, MARGIN);
        assertItem(list, 2, "three", MARGIN, 4 * MARGIN);
    }

    @Test
    public void oneItemGetsTheWideMarginOnBothSides() {
        RecyclerView list = showList(Arrays.asList("only"));
        assertEquals(1, list.getChildCount());
        // A lone item is both first and last, so both its sides get 32.
        assertItem(list, 0, "only", 4 * MARGIN, 4 * MARGIN);
    }
}

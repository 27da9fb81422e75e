package com.facebook.ads.internal.view.l;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 *
 * View of a single text item of the list.
 *
 */
class e_2 extends TextView {

    e_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the item's text.
     */
    void a(String text) {
        setText(text);
    }
}

package com.facebook.ads.internal.view.l;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 *
 * View of a single text item of the list.
 *
 */
class TextItemView extends TextView {

    TextItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the item's text.
     */
    void showText(String text) {
        setText(text);
    }
}

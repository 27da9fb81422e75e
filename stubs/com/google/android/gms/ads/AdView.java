package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for a Google Mobile Ads banner: a plain placeholder view that shows where the banner
 * stands once loadAd was called.
 */
public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Shows a gray placeholder at once, while the real banner fetches its ad asynchronously.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        setVisibility(VISIBLE);
    }
}

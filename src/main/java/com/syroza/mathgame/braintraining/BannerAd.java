package com.syroza.mathgame.braintraining;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into a screen's ad container.
 */
public class BannerAd {

    private final Context context;

    public BannerAd(Context context) {
        this.context = context;
    }

    public void loadBanner(FrameLayout container) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(AdConfig.bannerUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

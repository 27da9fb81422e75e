package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads interstitial: no ad is fetched. A load makes it ready at once,
 * show() opens it (it shows nothing) and it needs a new load after that.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The ad is ready and onAdLoaded runs before loadAd returns, whereas the real ad loads
        // asynchronously.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }
}

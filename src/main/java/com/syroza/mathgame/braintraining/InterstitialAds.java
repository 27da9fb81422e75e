package com.syroza.mathgame.braintraining;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one interstitial ad of the app. Its load and its showing are stored through AppUtils, and
 * a shown ad is loaded anew.
 */
public class InterstitialAds {

    private static InterstitialAd interstitialAd;

    public static void initInterstitial(Context context) {
        final Context appContext = context.getApplicationContext();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.interstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdConfig.adsLoaded = true;
                AppUtils.setAdsLoaded(appContext, true);
            }

            @Override
            public void onAdOpened() {
                AdConfig.adsShown = true;
                AppUtils.setAdsShown(appContext, true);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing before initInterstitial or while no ad is loaded.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}

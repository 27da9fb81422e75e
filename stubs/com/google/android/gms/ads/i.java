package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.t.c_2;

/**
 * Stand-in for Google Mobile Ads under its shrunk name: a(Context, String) starts the ads
 * stand-in, a(Context) gives the app's one rewarded ad.
 */
public class i {

    private static final c_2 rewardedAd = new c_2();

    public static void a(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    public static c_2 a(Context context) {
        return rewardedAd;
    }
}

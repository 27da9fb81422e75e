package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads' entry point: no ad service is reached; it records the app id it
 * was started with and gives the app's one rewarded ad.
 */
public class MobileAds {

    private static final RewardedVideoAd rewardedAd = new RewardedVideoAd();
    private static String appId;

    public static void initialize(Context context, String id) {
        // Only records the id; the real call starts the ad SDK.
        appId = id;
    }

    /** The app id of the last initialize call, or null before one. */
    public static String getAppId() {
        return appId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedAd;
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' entry point: no ad service is reached; it only records the app
 * id it was started with.
 */
public class MobileAds {

    private static String appId;

    public static void initialize(Context context, String id) {
        appId = id;
    }

    /** The app id of the last initialize call, or null before one. */
    public static String getAppId() {
        return appId;
    }
}

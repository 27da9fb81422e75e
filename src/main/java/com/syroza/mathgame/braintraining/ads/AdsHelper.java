package com.syroza.mathgame.braintraining.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.syroza.mathgame.braintraining.AdConfig;

public class AdsHelper {

    public static void initAds(Context context) {
        MobileAds.initialize(context, AdConfig.appId);
    }
}

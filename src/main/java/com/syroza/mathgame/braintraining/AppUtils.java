package com.syroza.mathgame.braintraining;

import android.content.Context;

/**
 * Flags of the app kept across launches: the leaderboard flag that AppPrefs.isLeaderboardEnabled
 * reads, and whether an interstitial ad was ever loaded and shown.
 */
public class AppUtils {

    public static void saveLeaderboardFlag(Context context, boolean enabled) {
        AppPrefs.appPrefs(context).edit().putBoolean(AppPrefs.KEY_LEADERBOARD, enabled).apply();
    }

    public static boolean isAdsLoaded(Context context) {
        return AppPrefs.appPrefs(context).getBoolean("ads_loaded", false);
    }

    static void setAdsLoaded(Context context, boolean loaded) {
        AppPrefs.appPrefs(context).edit().putBoolean("ads_loaded", loaded).apply();
    }

    public static boolean isAdsShown(Context context) {
        return AppPrefs.appPrefs(context).getBoolean("ads_shown", false);
    }

    static void setAdsShown(Context context, boolean shown) {
        AppPrefs.appPrefs(context).edit().putBoolean("ads_shown", shown).apply();
    }
}

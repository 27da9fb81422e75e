package com.syroza.mathgame.braintraining;

/**
 * Ad ids and the ad and level state that the screens share.
 */
public class AdConfig {

    public static String appId = "ca-app-pub-0000000000000000~0000000000";
    public static String bannerUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String interstitialUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String rewardedUnitId = "ca-app-pub-0000000000000000/0000000003";

    public static boolean adsLoaded = false;
    public static boolean adsShown = false;

    /**
     * The highest Rullo level that may be picked in LevelSelectDialog.
     */
    public static int unlockedLevel = 1;
}

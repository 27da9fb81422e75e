package com.google.android.gms.ads.reward;

/**
 * Stand-in for the listener of a Google Mobile Ads rewarded ad: onRewardedVideoAdClosed() the ad
 * closed, onRewarded(RewardItem) the user earned the reward, onRewardedVideoAdFailedToLoad(int) no
 * ad came; the others, under their shrunk names, report stages the app ignores.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdClosed();

    void T();

    void onRewarded(RewardItem reward);

    void Z();

    void t();

    void V();

    void o();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}

package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for a Google Mobile Ads rewarded ad: no video is fetched or played. It is loaded once a
 * load was asked; show() "plays" it and returns at once, and, as the real ad does once it is
 * watched and closed, the reward then reaches the listener's onRewarded and the closing
 * onRewardedVideoAdClosed, both posted to the main thread. It needs a new load after that.
 */
public class RewardedVideoAd {

    /** The reward one watched ad gives. */
    static final int REWARD_AMOUNT = 1;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // The ad is ready at once and no load callback reaches the listener, unlike the real ad,
        // which loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewarded(new RewardItem(REWARD_AMOUNT));
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}

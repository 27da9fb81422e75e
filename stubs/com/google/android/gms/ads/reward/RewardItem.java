package com.google.android.gms.ads.reward;

/**
 * Stand-in for the reward of a Google Mobile Ads rewarded ad.
 */
public class RewardItem {

    private final int amount;

    /**
     * The real RewardItem is an interface that also gives getType.
     */
    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}

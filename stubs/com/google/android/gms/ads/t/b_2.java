package com.google.android.gms.ads.t;

/**
 * Stand-in for the reward of a Google Mobile Ads rewarded ad: L() is its amount.
 */
public class b_2 {

    private final int amount;

    public b_2(int amount) {
        this.amount = amount;
    }

    public int L() {
        return amount;
    }
}

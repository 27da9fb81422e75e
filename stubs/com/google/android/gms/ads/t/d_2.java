package com.google.android.gms.ads.t;

/**
 * Stand-in for the listener of a Google Mobile Ads rewarded ad, under its shrunk names: R() the ad
 * closed, a(b_2) the user earned the reward; the others report stages the app ignores.
 */
public interface d_2 {
    void R();

    void T();

    void a(b_2 reward);

    void Z();

    void t();

    void V();

    void o();

    void d(int error);
}

package com.google.android.gms.ads.t;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.d_2;

/**
 * Stand-in for a Google Mobile Ads rewarded ad: no video is fetched or played. It is loaded once a
 * load was asked; C() "plays" it and returns at once, and, as the real ad does once it is watched
 * and closed, the reward then reaches the listener's a(b_2) and the closing R(), both posted to the
 * main thread. It needs a new load after that.
 */
public class c_2 {

    /** The reward one watched ad gives. */
    static final int REWARD_AMOUNT = 1;

    private com.google.android.gms.ads.t.d_2 listener;
    private boolean loaded;

    public void a(com.google.android.gms.ads.t.d_2 listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 request) {
        loaded = true;
    }

    public boolean M() {
        return loaded;
    }

    public void C() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new b_2(REWARD_AMOUNT));
                    listener.R();
                }
            }
        });
    }
}

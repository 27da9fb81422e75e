package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' callback of a pending result.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}

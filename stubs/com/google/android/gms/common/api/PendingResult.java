package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' pending result: the result is there at once and goes to the
 * callback as soon as one is set.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // The callback runs before this returns, while Play services delivers it later.
        callback.onResult(result);
    }
}

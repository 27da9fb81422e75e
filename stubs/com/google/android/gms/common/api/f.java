package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client under its shrunk name. The app signs in nowhere,
 * so a client is never connected: g() and isConnected() say so.
 */
public class f {

    public boolean g() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }
}

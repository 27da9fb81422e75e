package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client. The app signs in nowhere, so a client is never
 * connected: isConnected() says so.
 */
public class GoogleApiClient {

    public boolean isConnected() {
        // Fixed false here, where the real client reports its actual connection.
        return false;
    }
}

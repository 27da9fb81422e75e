package com.google.android.gms.ads;

/**
 * Stand-in for an ad request of Google Mobile Ads; a_2 builds one.
 */
public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}

package com.syroza.mathgame.braintraining;

import android.content.Context;

public class MyApplication extends b.p.b_2 {

    private static Context appContext;

    /**
     * Null until this application's onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

    }
}

/*
 * Application subclass with multidex support that stores the application context in a static
 * field, so any code can fetch it.
 */
package com.syroza.mathgame.braintraining;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

    }
}

/*
 * Stores the application context of whatever context it is given, so it never holds an activity;
 * getContext returns null before setContext.
 */
package com.leo.ad.util;

import android.content.Context;

/**
 * The application context of the ad layer, set once when the app starts.
 */
public class AppContext {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

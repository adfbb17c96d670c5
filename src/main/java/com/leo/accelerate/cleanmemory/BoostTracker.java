/*
 * Logs whether each boost starts from the registered home context.
 */
package com.leo.accelerate.cleanmemory;

import android.content.Context;

import com.leo.accelerate.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the home screen that boosts start from.
 */
public class BoostTracker {

    /**
     * Weak so that the tracker never keeps the home screen alive; it starts empty, so get()
     * returns null before register is called.
     */
    private static WeakReference<Context> home = new WeakReference<>(null);

    public static void register(Context context) {
        home = new WeakReference<>(context);
    }

    public static void onBoostStarted(Context context) {
        LogUtils.logDebug("BoostTracker", "boost started from " + (context == home.get() ? "home" : context));
    }
}

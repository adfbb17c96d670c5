/*
 * Lazily created singleton that kills the background processes of named packages through the
 * ActivityManager. It holds only the application context.
 */
package com.leo.accelerate.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessKiller {

    /**
     * 50 MB expressed in bytes: 50 * 1024 * 1024 = 52428800.
     */
    public static long thresholdBytes = 50 * 1024 * 1024;
    /**
     * 30 seconds expressed in milliseconds.
     */
    private static int timeoutMs = 30 * 1000;
    private static ProcessKiller instance;
    private Context appContext;
    private ActivityManager activityManager;

    private ProcessKiller(Context context) {
        this.appContext = context.getApplicationContext();
        this.activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Only the first caller's
     * context is used, reduced to its application context.
     */
    public static synchronized ProcessKiller getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessKiller(context);
        }
        return instance;
    }

    public void killProcess(String packageName) {
        activityManager.killBackgroundProcesses(packageName);
    }

    public void killProcesses(List<String> packages) {
        // A null list is ignored, and each name gets its own kill request.
        if (packages != null) {
            for (String packageName : packages) {
                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }
}

/*
 * Sends messages to Android's log under one fixed tag, putting the caller's tag in front of the
 * message. Every level helper funnels into printLog, which first asks isLoggable; because that
 * passes only the error level, logError and logErrorWithThrowable print, while verbose, debug and
 * info calls are dropped.
 */
package com.leo.accelerate.util;

import android.util.Log;

import java.sql.Timestamp;

public class LogUtils {
    private final static String TAG = "LEO AppMaster";
    public static int level = android.util.Log.VERBOSE;
    public static boolean enabled = true;

    private static final Timestamp startTime = new Timestamp(System.currentTimeMillis());

    public static void log(int level, String tag, String msg) {
        printLog(level, tag, msg, null);
    }

    public static void printLog(int level, String tag, String msg, Throwable tr) {
        if (!isLoggable(level)) {
            return;
        }
        // With the current filter only the ERROR case can run; the other cases and the default
        // apply only if isLoggable admits more levels.
        switch (level) {
            case Log.VERBOSE:
                Log.v(TAG, tag + ": " + msg, tr);
                break;
            case Log.INFO:
                Log.i(TAG, tag + ": " + msg, tr);
                break;
            case Log.DEBUG:
                Log.d(TAG, tag + ": " + msg, tr);
                break;
            case Log.ERROR:
                Log.e(TAG, tag + ": " + msg, tr);
                break;
            case Log.WARN:
                Log.w(TAG, tag + ": " + msg, tr);
                break;
            default:
                Log.v(TAG, tag + ": " + msg, tr);
                break;
        }
    }

    public static void logVerbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        printLog(Log.ERROR, tag, msg, tr);
    }

    // only errors are logged
    public static boolean isLoggable(int level) {
        return Log.ERROR == level;
    }

    public static void logDebug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }
    public static void logError(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }
}

/*
 * Wraps one private preferences file, named leo_accelerate, that is looked up through the
 * application instance on every call, so it works only after onCreate has set that instance.
 */
package com.leo.accelerate.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.leo.accelerate.app.LeoAccelerateApplication;

/**
 * The app's one preferences file.
 */
public class PrefStore {

    private static SharedPreferences prefs() {
        return LeoAccelerateApplication.getInstance().getSharedPreferences("leo_accelerate", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after a put sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

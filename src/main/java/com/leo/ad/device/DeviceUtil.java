/*
 * Static device checks: network usability, which InfoFlowNativeAd.canLoad relies on, and screen
 * state.
 */
package com.leo.ad.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

public class DeviceUtil {


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as unavailable; otherwise the
        // network must be both connected and available.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }


    public static boolean isScreenOn(Context context) {
        final String TAG = "DeviceUtil";
        boolean screenState = false;
        // Any failure, such as a missing power service, is logged and reported as screen off.
        try {
            screenState = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        } catch (Exception e) {
            Log.e(TAG, "error when get screen state:" + e.getMessage());
        }
        return screenState;
    }

}

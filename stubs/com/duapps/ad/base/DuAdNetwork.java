// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad.base), written for this project's build and tests.
package com.duapps.ad.base;

import android.content.Context;
import android.util.Log;

/** SDK start-up: here it only logs. */
public class DuAdNetwork {

    private static final String TAG = "DuAdNetworkStandIn";

    public static void init(Context context, String config) {
        Log.d(TAG, "init, config length " + (config == null ? 0 : config.length()));
    }
}

// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad.list), written for this project's build and tests.
package com.duapps.ad.list;

import android.content.Context;
import android.util.Log;

/** Batch native-ad cache: here fill() only logs. */
public class DuNativeAdsManager {

    private static final String TAG = "DuNativeAdsMgrStandIn";

    private final int pid;
    private final int count;

    public DuNativeAdsManager(Context context, int pid, int count) {
        this.pid = pid;
        this.count = count;
    }

    public void fill() {
        Log.d(TAG, "fill pid " + pid + " count " + count);
    }
}

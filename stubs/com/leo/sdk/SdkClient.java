// Stand-in for the com.leo.sdk client SDK, written for this project's build and tests.
package com.leo.sdk;

import android.content.Context;
import android.util.Log;

/** Here it only logs. */
public class SdkClient {

    private static final String TAG = "SdkClientStandIn";
    private static final SdkClient INSTANCE = new SdkClient();

    public static void init(Context context, String packageName, String appKey, String extra) {
        Log.d(TAG, "init " + packageName + " appKey " + appKey);
    }

    public static SdkClient getInstance() {
        return INSTANCE;
    }

    public void start() {
        Log.d(TAG, "start");
    }
}

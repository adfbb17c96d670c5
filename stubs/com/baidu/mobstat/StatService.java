// Stand-in for the Baidu Mobstat analytics SDK (com.baidu.mobstat), written for this project's build and tests.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Analytics: here every call only logs. */
public class StatService {

    private static final String TAG = "StatServiceStandIn";

    public static void setAppKey(String appKey) {
        Log.d(TAG, "setAppKey " + appKey);
    }

    public static void setAppChannel(Context context, String channel, boolean withManifest) {
        Log.d(TAG, "setAppChannel " + channel + " " + withManifest);
    }

    public static void setSessionTimeOut(int seconds) {
        Log.d(TAG, "setSessionTimeOut " + seconds);
    }

    public static void setOn(Context context, int flags) {
        Log.d(TAG, "setOn " + flags);
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        Log.d(TAG, "setSendLogStrategy " + strategy + " " + interval + " " + onlyWifi);
    }

    public static void setLogSenderDelayed(int seconds) {
        Log.d(TAG, "setLogSenderDelayed " + seconds);
    }

    /**
     * Only logs the event, whereas the real Baidu Mobstat SDK records it to send to its analytics
     * service.
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}

/*
 * Base for ad network adapters. Subclasses implement initEngine, loadAd, registerView and release,
 * and fill placementIds, which maps an ad position to the network's unit id. The report methods
 * turn request, fill, fill-failed, impression and click events into statistics calls, taking the
 * event id from the request's AdEventIds and sending getPlatformName, which subclasses override,
 * as the value.
 */
package com.leo.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.leo.ad.util.AppContext;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.StatisticsUtils;

public abstract class AdEngine {
    /**
     * Read from AppContext when the engine object is constructed.
     */
    protected Context context = AppContext.getContext();
    /**
     * Maps position to unit id; SparseArray.get returns null for a position that was never put.
     */
    protected SparseArray<String> placementIds = new SparseArray<>();

    public abstract void initEngine();

    public abstract void registerView(View v, AdRequest request, AdResponse response);

    protected void reportRequest(AdRequest request) {
        // A request without eventIds reports nothing; the same rule holds for every report method
        // below.
        if (request.eventIds != null) {
            String eventId = request.eventIds.getRequestEventId();
            String des = getPlatformName();
            logEvent("native ad", "ad event request id=" + eventId + ", des="+des);
            reportEvent(eventId, des);
        }
    }

    public abstract void loadAd(final AdRequest request, final AdLoadCallback callback);

    /**
     * 请求结束回调, 回调请求和响应
     */
    public void onResponse(AdRequest request, AdResponse response) {}

    protected void logEvent(String tag, String content) {
        LogUtils.logInfo(tag, content);
    }

    protected String getPlatformName() {
        return "AdEngine";
    }

    protected void reportFill(AdRequest request) {
        if (request.eventIds != null) {
            String eventId = request.eventIds.getFillEventId();
            String des = getPlatformName();
            logEvent("native ad", "ad event fill id=" + eventId + ", des="+des);
            reportEvent(eventId, des);
        }
    }

    public abstract void release(AdRequest request, AdResponse response);

    /**
     * The platform name is passed as the event value alongside the event id.
     */
    protected void reportEvent(String eventId, String platformName) {
        StatisticsUtils.onEventWithValue(eventId, platformName);
    }

    protected void reportFillFailed(AdRequest request) {
        if (request.eventIds != null) {
            String eventId = request.eventIds.getFillFailedEventId();
            String des = getPlatformName();
            logEvent("native ad", "ad event fill failed id=" + eventId + ", des="+des);
            reportEvent(eventId, des);
        }
    }

    protected void reportImpression(AdRequest request) {
        if (request.eventIds != null) {
            String eventId = request.eventIds.getImpEventId();
            // Only the impression report also skips an empty id; the other reports send whatever
            // the AdEventIds returns.
            if (!TextUtils.isEmpty(eventId)) {
                String des = getPlatformName();
                logEvent("native ad", "ad event imp id=" + eventId + ", des="+des);
                reportEvent(eventId, des);
            }
        }
    }

    protected void reportClick(AdRequest request) {
        if (request.eventIds != null) {
            String eventId = request.eventIds.getClickEventId();
            String des = getPlatformName();
            logEvent("native ad", "ad event click id=" + eventId + ", des="+des);
            reportEvent(eventId, des);
        }
    }
}

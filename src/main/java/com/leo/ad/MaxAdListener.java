package com.leo.ad;

import android.util.Log;

import com.leo.accelerate.util.LogUtils;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.LeoListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receives LeoAdPlatform results for one request, reports statistics through the engine, and turns
 * each result into an AdResponse for the caller's AdLoadCallback. The callback is held weakly, so
 * events that arrive after it has been collected skip the callback. Statistics reported outside
 * the callback check are still sent.
 */
class MaxAdListener implements LeoListener {

    /**
     * A weak reference does not keep the callback object alive on its own.
     */
    private WeakReference<AdLoadCallback> listenerRef;
    private AdRequest request;
    final MaxAdEngine engine;

    public MaxAdListener(MaxAdEngine engine, AdRequest request, AdLoadCallback listener) {
        this.engine = engine;
        this.listenerRef = new WeakReference<AdLoadCallback>(listener);
        this.request = request;
    }

    @Override
    public void onAdLoadFailed(int errorCode, String message) {
        engine.reportFillFailed(request);

        AdLoadCallback listener = listenerRef.get();
        if (listener != null) {
            AdResponseBuilder builder = new AdResponseBuilder();
            // The failure response carries the SDK's error code and message, with no ad info or
            // campaign.
            builder.setCode(errorCode).setMsg(message);
            AdResponse response = builder.build();
            listener.onAdResponse(request, response);
            LogUtils.log(Log.WARN, "AdEngine_Max", "<ls> onAdLoadFailed, message: + " + message + " | request: + " + request + " | response: "
                    + response);
        }
    }

    @Override
    public void onLeoAdClick(Campaign wrappedCampaign, String unitId) {
        AdLoadCallback listener = listenerRef.get();
        if (listener != null) {
            // A null campaign gives a null NativeAdInfo, since fromCampaign dereferences the
            // campaign.
            listener.onAdClick(wrappedCampaign != null ? NativeAdInfo.fromCampaign(engine.context, wrappedCampaign) : null, unitId);
        } else {
            LogUtils.logInfo("AdEngine_Max", "ad listener is null");
        }
        engine.reportClick(request);
        LogUtils.logInfo("AdEngine_Max", "<ls> onLeoAdClick, wrappedCampaign: " + wrappedCampaign + " | unitId: " + unitId);
    }

    @Override
    public void onLeoAdLoadFinished(int errorCode, List<Campaign> ads, String msg) {
        // Fill is counted whenever ads arrive, before the error code is checked.
        if (ads != null && !ads.isEmpty()) {
            engine.reportFill(request);
        }

        AdLoadCallback listener = listenerRef.get();
        if (listener != null) {
            AdResponseBuilder builder = new AdResponseBuilder();
            AdResponse response = null;
            builder.setCode(errorCode).setMsg(msg);
            // Success needs both ERR_OK and at least one campaign; only the first campaign is used
            // and the rest are ignored.
            if (errorCode == Ad.ERR_OK && ads != null && !ads.isEmpty()) {
                Campaign wrappedCampaign = ads.get(0);
                NativeAdInfo adInfo = NativeAdInfo.fromCampaign(engine.context, wrappedCampaign);
                builder.setAdType(1);
                builder.setAdInfo(adInfo);
                builder.setCampaign(wrappedCampaign);

                response = builder.build();
                listener.onAdResponse(request, response);
            } else {
                // Any other outcome, including ERR_OK with no ads, is reported with code
                // ERR_RESULT_NULL while keeping the SDK's message.
                builder.setCode(BaseEngine.ERR_RESULT_NULL);
                response = builder.build();
                listener.onAdResponse(request, response);
                // This fill-failed report sits inside the live-callback branch, so it is sent only
                // while the callback is still reachable.
                engine.reportFillFailed(request);
            }
            LogUtils.logInfo("AdEngine_Max", "<ls> onAdLoadFinish, request: + " + request + " | response: " + response);
        }
    }
}

/*
 * Callbacks to the app for a finished load with code, campaigns and slot, a clicked ad, and a
 * failed load.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.business.request.Campaign;

import java.util.List;

/**
 * 广告平台提供的listener
 */
public interface LeoListener {

    public void onLeoAdLoadFinished(int code, List<Campaign> campaigns, String slotId);

    public void onLeoAdClick(Campaign clickedAd, String slotId);

    public void onAdLoadFailed(int errorCode, String eMsg);

}

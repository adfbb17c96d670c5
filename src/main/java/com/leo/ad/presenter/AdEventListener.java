/*
 * Passes each show and click to the ad cache under the request's position as a string, so position
 * 3 is counted as "3".
 */
package com.leo.ad.presenter;

import com.leo.ad.AdCacheManager;
import com.leo.ad.AdRequest;

/**
 * Keeps the ad cache's show and click counts for a controller's ads, whose cache key is their
 * position. It holds no state, so controllers may share one.
 */
public class AdEventListener {

    public void onAdShown(AdRequest request) {
        AdCacheManager.getInstance().handleNativeAdShow(String.valueOf(request.pos));
    }

    public void onAdClicked(AdRequest request) {
        AdCacheManager.getInstance().handleNativeAdClick(String.valueOf(request.pos));
    }
}

/*
 * Controller for the full-screen native ad: it builds a single request for position 98 with
 * AdEventIds201 and renders it with FullScreenAdView. Loading is gated on PrefStore values.
 * canLoad needs the base check, a network, the never-show flag unset, and a configured show
 * interval that has passed since the last recorded show. onAdShown and the first eligible canLoad
 * call store that time.
 */
package com.leo.commonadimpl.fullscreen;

import com.leo.ad.AdEventIds201;
import com.leo.ad.AdRequest;
import com.leo.ad.AdRequestBuilder;
import com.leo.ad.AdResponse;
import com.leo.ad.device.DeviceUtil;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdEventListener;
import com.leo.ad.util.AppContext;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.view.AdViewHolder;

public class FullScreenAdPresenter extends AdController {

    @Override
    protected AdRequest createRequest() {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setPos(98);
        AdRequest request = builder.build();
        request.eventIds = new AdEventIds201();

        return request;
    }

    @Override
    protected void onAdShown(AdRequest request) {
        recordShowTime();
    }

    @Override
    protected void onAdFilled(AdRequest request, AdResponse response) {

    }

    @Override
    protected int getRequestCount() {
        // Each load asks for one ad.
        return 1;
    }

    @Override
    protected void onAdClosed(AdRequest request) {

    }

    @Override
    protected AdEventListener createEventListener() {
        return new AdEventListener();
    }

    @Override
    protected AdViewHolder createViewHolder() {
        return new FullScreenAdView();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean canLoad() {
        boolean isNetworkAvailable = DeviceUtil.isNetworkAvailable(AppContext.getContext());
        boolean neverShow = PrefStore.getBoolean("key_full_screen_ad_never_show", false);

        // A missing interval reads as -1, which makes timeForAd false and blocks loading.
        long showingTimeInterval = PrefStore.getLong("key_full_screen_native_ad_showing_interval", -1L);
        long latestShowingTime = PrefStore.getLong("key_full_screen_ad_latest_showing_time", 0L);
        // With no recorded show yet, the current time is stored first, so the interval starts
        // counting now rather than allowing an ad at once.
        if (latestShowingTime == 0 && showingTimeInterval >= 0) {
            recordShowTime();
            latestShowingTime = System.currentTimeMillis();
        }
        // Example: with an interval of 3600000 and a last show at T, loading is allowed only once
        // the current time exceeds T + 3600000; an interval of 0 allows any time strictly after T.
        boolean timeForAd = showingTimeInterval >= 0
                && System.currentTimeMillis() - latestShowingTime > showingTimeInterval;

        LogUtils.logDebug("native ad", "full screen never show?" + neverShow + ", showing time interval:" + showingTimeInterval
        + ", time for ad?" + timeForAd);
        return super.canLoad() && isNetworkAvailable && !neverShow && timeForAd;
    }

    @Override
    public void recordShowTime() {
        // Shared with canLoad through the same PrefStore key.
        PrefStore.putLong("key_full_screen_ad_latest_showing_time", System.currentTimeMillis());
    }
}

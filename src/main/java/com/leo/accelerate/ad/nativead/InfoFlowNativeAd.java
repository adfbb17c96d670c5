/*
 * Configures an AdController for one info-flow native ad slot. createRequest tags each request
 * with the slot's position and event ids. The overrides turn off preloading and caching, ask for
 * one ad per request, and render through DefaultAdView. The fill, fail, click and close callbacks
 * do nothing, and a shown ad only logs.
 */
package com.leo.accelerate.ad.nativead;

import com.leo.ad.AdEventIds;
import com.leo.ad.AdRequest;
import com.leo.ad.AdRequestBuilder;
import com.leo.ad.AdResponse;
import com.leo.ad.view.AdViewHolder;
import com.leo.ad.device.DeviceUtil;
import com.leo.ad.util.AppContext;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdEventListener;
import com.leo.accelerate.util.LogUtils;

public class InfoFlowNativeAd extends AdController {



    private final int position;
    private final AdEventIds eventIds;

    /**
     * NativeAdManager passes a pair's position and event ids here.
     */
    public InfoFlowNativeAd(int position, AdEventIds eventIds) {
        this.position = position;
        this.eventIds = eventIds;
    }

    @Override
    protected AdRequest createRequest() {
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        adRequestBuilder.setPos(position);
        AdRequest data = adRequestBuilder.build();
        data.eventIds = eventIds;
        return data;
    }



    @Override
    protected void onAdFilled(AdRequest data, AdResponse response) {

    }

    @Override
    protected void onAdFailed(AdRequest data, AdResponse response) {

    }

    @Override
    protected void onAdClicked(AdRequest data) {

    }

    @Override
    protected void onAdShown(AdRequest data) {
        LogUtils.logDebug("native ad", "info flow native ad show default");
    }

    @Override
    protected void onAdClosed(AdRequest data) {

    }

    @Override
    protected boolean shouldPreload() {
        return false;
    }

    @Override
    protected boolean isCacheable() {
        return false;
    }

    @Override
    protected int getRequestCount() {
        return 1;
    }

    @Override
    protected AdEventListener createEventListener() {
        return new AdEventListener();
    }

    @Override
    protected AdViewHolder createViewHolder() {
        return new DefaultAdView();
    }

    /**
     * Checks the network first; with no connection the superclass check is skipped and loading is
     * refused.
     */
    @Override
    public boolean canLoad() {
        return DeviceUtil.isNetworkAvailable(AppContext.getContext())
                && super.canLoad();
    }
}

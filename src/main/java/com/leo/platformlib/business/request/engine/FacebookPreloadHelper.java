package com.leo.platformlib.business.request.engine;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.leo.platformlib.tools.Debug;

import java.util.LinkedList;

/**
 * Preloads up to cacheSize Facebook native ads for a slot through one NativeAdsManager. The
 * wrapped ads are handed to the PreloadManager as that slot's cache.
 */
public class FacebookPreloadHelper extends PreloadHelperBase implements NativeAdsManager.Listener {

    private NativeAdsManager adManager;
    private PreloadManager preloadManager;
    /**
     * Ads are only ever added here. Each onAdsLoaded wraps every ad received by this helper so
     * far.
     */
    private LinkedList<NativeAd> loadedAds = new LinkedList<>();

    /**
     * The manager is created once and reused by later startPreload calls, with its size fixed at
     * cacheSize.
     */
    private void createManager() {
        if (adManager == null) {
            adManager = new NativeAdsManager(context, adUnitId, cacheSize);
        }
    }

    private LinkedList<BaseNativeAd> buildCachedAds() {
        // Returns null rather than an empty list when nothing has loaded, and the caller then
        // skips addToCache.
        LinkedList<BaseNativeAd> cachedAds = null;
        if (loadedAds.size() > 0) {
            cachedAds = new LinkedList<>();

            for (NativeAd nativeAd : loadedAds) {
                FBPreloadNativeAd ad = new FBPreloadNativeAd();
                ad.setNativeAd(nativeAd, slot);
                cachedAds.add(ad);
            }
        }

        return cachedAds;
    }

    public void startPreload() {
        createManager();
        // The listener is attached before the request, so onAdsLoaded and onAdError reach this
        // helper.
        adManager.setListener(this);
        try {
            Debug.d("AD_LOG_PL1", "start preload " + slot + " preload request cacheSize :" + cacheSize);
            adManager.loadAds();
        } catch (Exception e) {

            Debug.e("AD_LOG_PL1", " loadAds in FacebookPreloadHelper :" + e.getMessage());
        }
    }

    /**
     * Must be called before startPreload, because the callbacks read preloadManager, slot,
     * sourceIndex and retryState.
     */
    public void configure(String slot, String adUnitId, PreloadManager managers, int sourceIndex, PreloadRetryState retryState) {
        this.slot = slot;
        this.adUnitId = adUnitId;
        this.preloadManager = managers;
        this.sourceIndex = sourceIndex;
        this.retryState = retryState;

    }

    @Override
    public void onAdError(AdError adError) {
        Debug.e("AD_LOG_PL1", "广告位:" + slot + " facebook cache拉取失败 "
                + " error code " + adError.getErrorCode() + " error msg " + adError.getErrorMessage());
        // On error the manager moves this slot on to its next source.
        preloadManager.preloadNext(slot, "facebook", sourceIndex, retryState);
    }

    @Override
    public void onAdsLoaded() {

        if (adManager != null) {
            int adNum = adManager.getUniqueNativeAdCount();
            Debug.d("AD_LOG_PL1", slot + " facebook preload receive " + adNum + " campaigns");
            for (int i = 0; i < adNum; i++) {
                NativeAd ad = adManager.nextNativeAd();
                loadedAds.add(ad);
                Debug.d("AD_LOG_PL1", " title " + ad.getAdTitle());
            }
            LinkedList<BaseNativeAd> cachedAds = buildCachedAds();

            // The class-level lock serializes addToCache calls from every Facebook helper.
            synchronized (FacebookPreloadHelper.class) {
                if (preloadManager != null && cachedAds != null) {
                    preloadManager.addToCache(slot, cachedAds);
                }

            }
            preloadManager.release();
            Debug.d("AD_LOG_PL1", "广告位:" + slot + " facebook cache拉取成功 ");
        }
    }
}

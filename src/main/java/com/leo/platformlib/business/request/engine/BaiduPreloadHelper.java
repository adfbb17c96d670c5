package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.tools.Debug;

import java.util.LinkedList;

/**
 * Preloads one Baidu native ad for a slot and hands the list to the PreloadManager as that
 * slot's cached ads.
 */
public class BaiduPreloadHelper extends PreloadHelperBase implements PreloadListener {

    private PreloadManager manager;

    private LinkedList<BaseNativeAd> cachedAds;

    public void startPreload() {
        // Each start builds a new list, so ads from an earlier preload are dropped.
        cachedAds = new LinkedList<>();
        try {
            BaiduPreloadNativeAd preloadNativeAd = new BaiduPreloadNativeAd(slot,adUnitId,new NativeAdType());
            preloadNativeAd.setPreloadListener(this);
            preloadNativeAd.loadAd();

            // The ad is listed only if loadAd returns without throwing.
            cachedAds.add(preloadNativeAd);
            Debug.d("AD_LOG_PL1", "start preload " + slot + " preload request cacheSize :" + cacheSize);
        } catch (Exception e) {
            Debug.d("AD_LOG_PL1", "start preload " + slot + " BaiduPreloadHelper error:" + e.getMessage());
        }
    }

    @Override
    public void onLoaded(String error) {
        Debug.d("AD_LOG_PL1", "广告位:" + slot + " baidu cache拉取失败 ");
        // 加载失败，直接选择下一组
        manager.preloadNext(slot, "baidu", sourceIndex, retryState);
    }

    /**
     * Must be called before startPreload, because the callbacks read manager, slot,
     * sourceIndex and retryState.
     */
    public void configure(String slot, String adUnitId, PreloadManager managers, int sourceIndex, PreloadRetryState retryState) {
        this.slot = slot;
        this.adUnitId = adUnitId;
        this.manager = managers;
        this.sourceIndex = sourceIndex;
        this.retryState = retryState;

    }

    @Override
    public void onFailed() {
        // The class-level lock serializes addToCache calls from every Baidu helper.
        synchronized (BaiduPreloadHelper.class) {
            if (manager != null) {
                manager.addToCache(slot, cachedAds);
            }
        }
        manager.release();
        Debug.d("AD_LOG_PL1", "广告位:" + slot + " baidu cache拉取成功 ");
    }

}

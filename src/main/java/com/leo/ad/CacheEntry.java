/*
 * One cached ad with its creation time, lifetime, show limit and click rule, written by
 * AdCacheManager.cacheAd and counted by handleNativeAdShow.
 */
package com.leo.ad;

class CacheEntry {
    AdRequestResponse data;
    long createTime;
    long validityMillis;
    int availableTimes;// 有效展示次数
    boolean removeOnClick;
    int showCount;// 已展示次数
    final AdCacheManager owner;

    CacheEntry(AdCacheManager owner) {
        this.owner = owner;
        removeOnClick = true;
        showCount = 0;
    }

}

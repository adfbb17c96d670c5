/*
 * Keeps an in-memory cache of preloaded native ads for each slot, along with each slot's ordered
 * ad source list. setSourceList installs a slot's sources and drops that slot's cache. preloadSlot
 * picks the first source not keyed "max" and starts a Facebook or Baidu helper when the cache
 * holds at most one ad; the helper receives this manager, the source index and a retry state.
 * pollCachedAd hands out a random valid ad, discards unusable ones, then schedules a refresh on
 * TaskRunner. Most list edits lock on the manager, but the maps are plain HashMaps and some reads
 * happen outside the lock.
 */
package com.leo.platformlib.business.request.engine;

import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.config.Constants;
import com.leo.platformlib.entity.AdSourceItem;
import com.leo.platformlib.tools.AdCacheStore;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ListUtils;
import com.leo.platformlib.tools.ReflectUtils;
import com.leo.platformlib.tools.TaskRunner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PreloadManager {

    /**
     * addToCache persists a list only when its first element's class is exactly one of these
     * classes; a subclass does not match.
     */
    private static final Class<? extends BaseNativeAd>[] nativeAdClasses
            = new Class[]{FBPreloadNativeAd.class,MaxPreloadNativeAd.class, BaiduPreloadNativeAd.class};

    private static PreloadManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; because the
     * constructor is public, other instances can also be created.
     */
    public static PreloadManager getInstance(){
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /**
     * Maps a slot name to its cached ads. A new slot keeps the very list passed to addToCache, and
     * clearCache removes the entry.
     */
    private Map<String, LinkedList<BaseNativeAd>> cacheMap;

    /**
     * Maps a slot name to the ordered source list given to setSourceList; the index that
     * startPreload and preloadNext pass around is a position in this list.
     */
    private Map<String, List<AdSourceItem>> sourceMap;

    public PreloadManager() {
        cacheMap = new HashMap<>();
        sourceMap = new HashMap<>();
    }

    /**
     * Spends one retry attempt on every call, before dispatching. Only the facebook and baidu tags
     * start a helper; a null tag or any other tag does nothing beyond the decrement.
     */
    final void startPreload(final String slot, String adUnitId, String sourceTag, int index,final PreloadRetryState preloadRetryState) {
        preloadRetryState.remainingAttempts--;
        if (sourceTag != null) {
            Debug.d(Constants.LOG_TAG + 1, "preload slot : " + slot + " source : " + sourceTag);
            if (sourceTag.equals(Constants.facebookKey)) {
                FacebookPreloadHelper facebookPreloadHelper = new FacebookPreloadHelper();
                facebookPreloadHelper.configure(slot, adUnitId, this,index,preloadRetryState);
                facebookPreloadHelper.startPreload();
            } else if (sourceTag.equals("baidu")) {
                BaiduPreloadHelper baiduPreloadHelper = new BaiduPreloadHelper();
                baiduPreloadHelper.configure(slot, adUnitId, this,index,preloadRetryState);
                baiduPreloadHelper.startPreload();
            }
        }
    }

    final void preloadSlot(String slot) {
        // A fresh state with two attempts for each refresh, shared by the first load and by every
        // fallback scheduled from it.
        PreloadRetryState preloadRetryState = new PreloadRetryState(this);//初始化设置2次重试机会
        if (sourceMap.get(slot) == null || sourceMap.get(slot).size() <= 0) {
            return;
        }
        AdSourceItem adSourceItem = sourceMap.get(slot).get(0);
        //第一个源是max
        int index = 0;
        // A max source is skipped only at position 0, in which case position 1 is used, and the
        // method stops if there is no second source or it is also max. For example, [max,
        // facebook] preloads facebook with index 1, while [max] or [max, max] preloads nothing.
        if (adSourceItem.engineKey.equals("max")) {
            if (sourceMap.get(slot).size() == 1) {
                return;
            } else {
                adSourceItem = sourceMap.get(slot).get(1);
            }
            if (adSourceItem.engineKey.equals("max")) {
                return;
            }
            index = 1;
        }
        String sourceTag = adSourceItem.engineKey;

        // A missing or empty cache triggers a preload right away, without taking the lock.
        if (cacheMap.get(slot) == null || cacheMap.get(slot).isEmpty()) {
            Debug.d(Constants.LOG_TAG + 1, "need to preload : " + slot + " 缓存为空");
            startPreload(slot, adSourceItem.placementId, sourceTag,index,preloadRetryState);
            return;
        }
        int cacheSize;
        // The size is read under the lock because addToCache, pollCachedAd and clearCache change
        // the lists while holding this same lock.
        synchronized (this) {
            cacheSize = cacheMap.get(slot).size();
        }

        // One remaining ad triggers a preload; two or more ads do not.
        if (cacheSize <= 1) {
            Debug.d(Constants.LOG_TAG + 1, "need to preload : " + slot + " 缓存只有一个了");
            startPreload(slot, adSourceItem.placementId, sourceTag,index,preloadRetryState);
        }
    }

    /**
     * Returns a random usable ad for the slot, or null. Each pass picks a random index and removes
     * and releases the ad there if it is not a Facebook or Max ad that passes isNativeOkey, or if
     * it has expired, reached MAX_SHOW_COUNT or has no data. The loop stops at the first ad that
     * passes all checks, and that ad stays in the list.
     */
    public BaseNativeAd pollCachedAd(String slot) {
        BaseNativeAd ad = null;
        try {
            if (!cacheMap.isEmpty() && cacheMap.get(slot) != null) {
                // The size check is made outside the lock and each pass takes the lock anew, so
                // other threads can change the list between passes.
                while (cacheMap.get(slot).size() > 0) {
                    synchronized (this) {
                        ad = null;
                        int size = cacheMap.get(slot).size();
                        Debug.d(Constants.LOG_TAG, "广告adache size " + size);
                        // nextInt(size) returns a value from 0 to size-1. If the list emptied
                        // before the lock was taken, nextInt(0) throws and the catch below returns
                        // null.
                        int index = new Random().nextInt(size);
                        if (index < size) {
                            ad = cacheMap.get(slot).get(index);
                            Debug.d(Constants.LOG_TAG, "随机广告下标是 " + index);
                        }
                        if (ad != null) {
                            // Only FBPreloadNativeAd and MaxPreloadNativeAd instances can be
                            // handed out; an ad of any other class is released and removed here.
                            if (ad instanceof FBPreloadNativeAd) {
                                FBPreloadNativeAd fbPreloadNativeAd = ((FBPreloadNativeAd) ad);
                                if (!fbPreloadNativeAd.isNativeOkey()) {
                                    ad.release();
                                    cacheMap.get(slot).remove(index);
                                    ad = null;
                                    continue;
                                }
                            } else if (ad instanceof MaxPreloadNativeAd) {
                                MaxPreloadNativeAd maxPreloadNativeAd = ((MaxPreloadNativeAd) ad);
                                if (!maxPreloadNativeAd.isNativeOkey()) {
                                    ad.release();
                                    cacheMap.get(slot).remove(index);
                                    ad = null;
                                    continue;
                                }
                            } else {
                                ad.release();
                                cacheMap.get(slot).remove(index);
                                ad = null;
                                continue;
                            }
                        }
                        // An expired ad, an ad already shown MAX_SHOW_COUNT times, or an ad with
                        // empty data is released and dropped; any other ad ends the loop as the
                        // result.
                        if (ad == null
                                || ad.isOut()
                                || ad.getAdShowCount() >= BaseNativeAd.MAX_SHOW_COUNT
                                || ad.getData() == null
                                || ad.getData().size() <= 0) {
                            ad.release();
                            cacheMap.get(slot).remove(index);
                            ad = null;
                        } else {
                            Debug.d(Constants.LOG_TAG + 1, "广告来源缓存");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If an exception occurs, the ad held so far is returned without the preview fix-up
            // and without scheduling a refresh.
            e.printStackTrace();
            return ad;
        }
        try {
            if (ad != null) {
                // For a Facebook or Max ad that AdCacheStore has not cached, reflection sets the
                // first data item's preview URL to its original image URL. The ad then records its
                // toString as its address, and removeCachedAd later matches ads by that same
                // string.
                if (ad.engineKey.equals(Constants.facebookKey) ||
                        ad.engineKey.equals(Constants.maxkey)) {
                    if(!AdCacheStore.isCached(ad)) {
                        //将预览图地址设为原图地址
                        ReflectUtils.setField(ad.getData().get(0), "mPreviewUrl", ad.getData().get(0).getImageOrigUrl());
                    }
                    ad.setObjectAddress(ad.toString());
                }
            }
            // A refresh is scheduled after every poll that gets this far, even when null is
            // returned, so preloadSlot can top up a slot left with one ad or none.
            TaskRunner.execute(new CacheRefreshTask(this,slot));
        } catch (Exception e) {
            e.printStackTrace();
            return ad;
        }

        return ad;
    }

    /**
     * Removes the ad whose toString equals objDesc, which is the value pollCachedAd stores through
     * setObjectAddress. If several ads match, the last one is removed, and the removed ad is not
     * released.
     */
    public synchronized void removeCachedAd(String slot, String objDesc) {
        if (slot == null || objDesc == null) {
            return;
        }
        if (cacheMap == null || cacheMap.isEmpty()) {
            return;
        }
        LinkedList<BaseNativeAd> linkedList = cacheMap.get(slot);
        if (linkedList != null) {
            BaseNativeAd found = null;
            for (BaseNativeAd ad : linkedList) {
                if (ad != null && ad.toString().equals(objDesc)) {
                    found = ad;
                }
            }
            if (found != null) {
                linkedList.remove(found);
            }
        }
    }


    /**
     * Moves on to the next source in list order on TaskRunner while attempts remain, and stops at
     * a max source. For example, with [facebook, baidu] the first call leaves 1 attempt, so baidu
     * at index 1 is scheduled; its startPreload leaves 0, so a further failure goes no further.
     */
    public void preloadNext(String slot, String failedSourceTag, int currentSourceIndex,PreloadRetryState preloadRetryState) {
        if(preloadRetryState.remainingAttempts > 0) {
            int nextIndex = currentSourceIndex + 1;
            if (nextIndex < sourceMap.get(slot).size()) {
                final AdSourceItem adSourceItem = sourceMap.get(slot).get(nextIndex);
                String sourceTag = adSourceItem.engineKey;
                if(sourceTag.equals("max")){
                    return;
                }
                Debug.d(Constants.LOG_TAG + 1, "广告位 slot :" + slot + " 第一位广告源拉取失败了，开始拉第二位置： " + adSourceItem.engineKey);
                TaskRunner.execute(new NextPreloadTask(this, slot, adSourceItem, nextIndex, preloadRetryState));
            }
        }
    }

    /**
     * If the slot already has a list, the new ads are appended to it; otherwise the given list
     * itself becomes the slot's list. After that, when the first ad's class matches
     * nativeAdClasses, the list is saved in the background. AdCacheStore.prepare runs before the
     * empty-name check, and exceptions are logged rather than thrown.
     */
    public synchronized void addToCache(String slot, LinkedList<BaseNativeAd> linkedList) {
        try {
            AdCacheStore.prepare(slot);
            if (!TextUtils.isEmpty(slot)) {
                if (cacheMap.containsKey(slot)) {
                    cacheMap.get(slot).addAll(linkedList);
                } else {
                    cacheMap.put(slot, linkedList);
                }
            }
            if (cacheMap == null || slot == null) {
                return;
            }
            if (linkedList.isEmpty()) {
                return;
            }
            BaseNativeAd firstAd = linkedList.get(0);
            if (firstAd == null) {
                return;
            }
            for (Class<? extends BaseNativeAd> adClass : nativeAdClasses) {
                if (firstAd.getClass().equals(adClass)) {
                    TaskRunner.execute(new CacheWriteTask(this, slot, linkedList));
                    return;
                }
            }
        } catch (Exception e) {
            Debug.e(Constants.LOG_TAG, "error in setCache : " + e.getMessage());
        }
    }

    /**
     * Only slots that LeoAdPlatform marks for preload are tracked. A list that ListUtils.isEqual
     * finds equal to the stored one keeps the existing cache, while any change stores the new list
     * and releases every cached ad of the slot.
     */
    public void setSourceList(String slot, List<AdSourceItem> data) {
        if (!LeoAdPlatform.isPreload(slot)) {
            Debug.d(Constants.LOG_TAG, slot + "--该广告位未设置预加载缓存");
            return;
        }

        if (ListUtils.isEqual(data, sourceMap.get(slot))) {
            return;
        }
        Debug.d(Constants.LOG_TAG + 1, " source list change ----------");
        sourceMap.put(slot, data);
        clearCache(slot);
    }

    public void release(){
    }

    /**
     * Under the lock, releases each cached ad of the slot and then removes the slot's entry. It
     * does nothing when no slot has a cache, and errors are logged rather than thrown.
     */
    public void clearCache(String slot) {
        try {
            if (!cacheMap.isEmpty()) {
                synchronized (this) {
                    LinkedList<BaseNativeAd> oldList = cacheMap.get(slot);
                    if (oldList != null && oldList.size() > 0) {
                        while (!oldList.isEmpty()) {
                            BaseNativeAd obj = oldList.poll();
                            if (obj != null) {
                                obj.release();
                            }
                        }
                    }
                    cacheMap.remove(slot);
                }
            }
        } catch (Exception e) {
            Debug.e(Constants.LOG_TAG, "error at clearCache : " + e.getMessage());
        }
    }

    /**
     * Returns the map field itself, so callers that use it after this call returns do so outside
     * the lock.
     */
    public synchronized Map<String, LinkedList<BaseNativeAd>> getCacheMap() {
        return cacheMap;
    }
}

/*
 * Keeps ads fetched earlier in an in-memory map keyed by string, so a later request can reuse them
 * until they expire, use up their shows, or are clicked. One process-wide instance, made lazily by
 * getInstance, owns the map, a lock object and a Timer whose CacheValidityTask calls checkValidity
 * every half hour. Callers store with cacheAd, read with getCachedAd, and report display and click
 * through handleNativeAdShow and handleNativeAdClick. Every access to the map runs inside
 * synchronized (lock), so the timer thread and callers take turns on it.
 */
package com.leo.ad;

import android.text.TextUtils;

import com.leo.accelerate.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdCacheManager {
	private static AdCacheManager instance;
	private Map<String, CacheEntry> cache;
	/**
	 * The monitor held by every map access, whether it comes from a caller or from the Timer
	 * thread.
	 */
	private Object lock = new Object();

	Timer timer;
	TimerTask validityTask = new CacheValidityTask(this);

	private AdCacheManager() {
		LogUtils.logInfo("yanqiang", "init ad cache manager");
		cache = new HashMap<>();

		// 每半小时检查一次
		timer = new Timer();
		// 30 * 60 * 1000 = 1,800,000 ms; the first sweep runs one second after construction, then
		// every half hour.
		long period = 30 * 60 * 1000;
		timer.schedule(validityTask, 1000, period);
	}

	public static AdCacheManager getInstance() {
		if (instance == null) {
			instance = new AdCacheManager();
		}
		return instance;
	}

	/**
	 * 判断该缓存是否有效
	 */
	private boolean isValid(CacheEntry entry) {
		if (entry == null) {
			return false;
		}
		long nowTimestamp = System.currentTimeMillis();

		// An entry stays valid up to and including createTime + validityMillis: created at
		// 1,000,000 with 60,000 ms, it is valid at 1,060,000 and expired at 1,060,001.
		if (entry.createTime + entry.validityMillis < nowTimestamp) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检查过期的缓存
	 */
	final void checkValidity() {
		synchronized (lock) {
			try {
				LogUtils.logInfo("yanqiang", "checkValidity begin");
				// Removal goes through the iterator, because calling cache.remove while iterating
				// a HashMap would throw ConcurrentModificationException.
				Iterator<Map.Entry<String, CacheEntry>> iterator = cache.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, CacheEntry> entry = iterator.next();
					if (!isValid(entry.getValue())) {
						LogUtils.logInfo("yanqiang", "checkValidity ad disable :" + entry.getKey());
						iterator.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当native ad发生点击的时候调用
	 */
	public void handleNativeAdClick(String cacheKey) {
		synchronized (lock) {
			LogUtils.logInfo("yanqiang", "handleNativeAdClickEvent");
			if (TextUtils.isEmpty(cacheKey)) {
				return;
			}
			CacheEntry entry = cache.get(cacheKey);
			if (entry != null) {
				// Entries cached with removeOnClick false survive clicks and leave only through
				// expiry, the show limit or removeCacheByPos.
				if (entry.removeOnClick) {
					LogUtils.logInfo("yanqiang", "handleNativeAdClickEvent remove ad");
					cache.remove(cacheKey);
				}
			}

		}
	}

	/**
	 * 缓存广告
	 * 
	 * @param cacheKey
	 *            缓存的键
	 * @param validityMillis
	 *            有效期(毫秒), 至少1分钟
	 * @param availableTimes
	 *            可用次数
	 * @param removeOnClick
	 *            点击是否删除
	 */
	public synchronized void cacheAd(String cacheKey, long validityMillis, int availableTimes, AdRequestResponse admodel,
			boolean removeOnClick) throws Exception {
		synchronized (lock) {
			LogUtils.logInfo("yanqiang",
					"cache ad by key :" + cacheKey + " availableTimes :" + availableTimes + " admodel :" + admodel);
			if (TextUtils.isEmpty(cacheKey)) {
				throw new Exception("cache key can't be empty");
			}
			// The minimum lifetime is one minute: 59,999 throws and 60,000 is accepted.
			if (validityMillis < 60 * 1000) {
				throw new Exception("wrong validity time");
			}
			if (admodel == null) {
				throw new Exception("cache object can't be null");
			}
			if (admodel.request == null || admodel.response == null) {
				throw new Exception("cache data can't be null");
			}
			// A fresh entry replaces any earlier one under the same key, so its show count starts
			// again from zero.
			CacheEntry entry = new CacheEntry(this);
			entry.data = admodel;
			entry.createTime = System.currentTimeMillis();// 當前時間戳
			entry.validityMillis = validityMillis;// 过期毫秒数
			entry.availableTimes = availableTimes;// 展示次数
			entry.removeOnClick = removeOnClick;
			cache.put(cacheKey, entry);
			LogUtils.logInfo("yanqiang", "cache ad success");
		}
	}

	/**
	 * 移除制定广告位的广告缓存
	 */
	public boolean removeCacheByPos(AdRequest req) {
		synchronized (lock) {
			if (req == null) {
				LogUtils.logInfo("yanqiang", "removecache by pos fail");
				return false;
			}
			if (cache == null) {
				LogUtils.logInfo("yanqiang", "removecache by pos fail");
				return false;
			}
			// Entries match only by the decimal form of the position, so position 3 removes the
			// entry cached under "3".
			String cacheKey = String.valueOf(req.pos);
			if (!cache.containsKey(cacheKey)) {
				LogUtils.logInfo("yanqiang", "removecache by pos fail");
				return false;
			}
			cache.remove(cacheKey);
			LogUtils.logInfo("yanqiang", "removecache by pos success");
			return true;
		}
	}

	/**
	 * 当native ad被展示
	 */
	public void handleNativeAdShow(String cacheKey) {
		synchronized (lock) {
			LogUtils.logInfo("yanqiang", "handleNativeAdShowEvent");
			if (TextUtils.isEmpty(cacheKey)) {
				return;
			}
			CacheEntry entry = cache.get(cacheKey);
			if (entry == null) {
				return;
			}
			// An entry with zero or negative availableTimes is never counted, so shows never
			// remove it.
			if (entry.availableTimes <= 0) {
				return;
			}

			int times = entry.showCount + 1;
			// The limit is reached on the last allowed show: with availableTimes 3, the first two
			// shows store 1 and 2, and the third removes the entry.
			if (times >= entry.availableTimes) {
				LogUtils.logInfo("yanqiang", "handleNativeAdShowEvent remove ad");
				// 从缓存中移除
				cache.remove(cacheKey);
			} else {
				entry.showCount = times;
				LogUtils.logInfo("yanqiang", "handleNativeAdShowEvent times " + times + " availableTimes :" + entry.availableTimes);
			}
		}
	}

	/**
	 * 查找缓存内容
	 * 
	 * @return 如果没有找到缓存或者缓存过期都会返回null
	 */
	public synchronized AdRequestResponse getCachedAd(String cacheKey) throws Exception {
		synchronized (lock) {
			if (TextUtils.isEmpty(cacheKey)) {
				throw new Exception("cache key can't be empty");
			}
			CacheEntry entry = cache.get(cacheKey);
			if (entry != null) {
				// Expired entries are also dropped here on read, so they can vanish between timer
				// sweeps; reading does not change showCount.
				if (!isValid(entry)) {
					LogUtils.logInfo("yanqiang", "cache ad was disabled by key :" + cacheKey);
					// 过期就删除
					cache.remove(cacheKey);
					return null;
				} else {
					LogUtils.logInfo("yanqiang", "find cache ad by key :" + cacheKey);
					return entry.data;
				}
			}
			return null;
		}
	}
}

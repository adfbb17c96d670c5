/*
 * Handles the ad source sequence response. A body that parseConfig accepts resets the retry
 * budget, schedules the next refresh and is cached. A network failure or an unparseable body
 * spends a retry and posts message 1 after 2.5 seconds, until both retries are gone and only the
 * periodic refresh remains.
 */
package com.leo.platformlib.business.adsource;

import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.tools.Debug;

class SequenceCallback implements NetworkCallback {
	final AdSourceManager manager;
	final RequestListener callback;

	SequenceCallback(final AdSourceManager manager, final RequestListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onFailure(String failReason) {
		Debug.d("update_sdk_sequence", "request ad source sequence failed: " + failReason);

		// 从广告源的缓存中加在广告源的配置文件
		manager.parseConfig(AdSourceCache.loadSequence());

		// The cached sequence was parsed just before, so config is set whenever a cache exists and
		// scheduleSequenceUpdate can post the refresh.
		if (manager.sequenceRetries > 0) {
			Debug.d("AD_LOG_PL", "广告源请求失败，这是第 " + (2 - manager.sequenceRetries + 2) + " 次数请求");
			manager.sequenceRetries--;
			manager.handler.removeMessages(1);
			// send message to request ad source sequence again
			manager.handler.sendEmptyMessageDelayed(1, 2500L);
		} else {
			Debug.d("AD_LOG_PL", "广告源 onRequestError 3次请求过了，不再请求了,只能等待下次更新时间");
			manager.scheduleSequenceUpdate();
		}
	}

	@Override
	public void onSuccess(byte[] responseBody) {
		Debug.d("AD_LOG_PL", "广告源请求 成功，收到数据 ： " + new String(responseBody));

		// 返回的数据正确解析吗
		if (manager.parseConfig(responseBody)) {
			if (callback != null) {
				callback.onSuccess();
				// The counter is reset only when a listener was given; SequenceTask always passes
				// the manager.
				manager.sequenceRetries = 2;
			}
			// 设置下次执行广告源请求的时间
			manager.scheduleSequenceUpdate();

			// Caching comes after a successful parse, so a response that fails to parse never
			// replaces the stored sequence.
			manager.cacheSequence(responseBody);
			Debug.d("AD_LOG_PL", "成功保存广告源信息");
		} else {
			if (manager.sequenceRetries > 0) {
				Debug.d("AD_LOG_PL", "广告源解析失败，重新请求，这是第 " + (2 - manager.sequenceRetries + 2) + " 次数请求");
				manager.sequenceRetries--;
				manager.handler.removeMessages(1);
				// send message to request ad source sequence again
				manager.handler.sendEmptyMessageDelayed(1, 2500L);
			} else {
				// 当广告源解析时候3次请求都失败的话
				manager.scheduleSequenceUpdate();

				Debug.d("AD_LOG_PL", "广告源解析失败,广告源3次请求过了，不再请求了");
			}
		}
	}
}

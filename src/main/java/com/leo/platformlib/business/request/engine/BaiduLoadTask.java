/*
 * Runs a Baidu native ad's load off the caller's thread. Any exception is only logged, so this
 * task itself sends no error callback.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.tools.Debug;

class BaiduLoadTask implements Runnable {

	private final BaiduEngine engine;
	private final BaseNativeAd nativeAd;

	protected BaiduLoadTask(BaiduEngine baiduEngine, BaseNativeAd baseNativeAd) {
		this.engine = baiduEngine;
		this.nativeAd = baseNativeAd;
	}

	@Override
	public void run() {
		try {
			nativeAd.loadAd();
		} catch (Exception e) {
			Debug.e("AD_LOG_PL","error on BaiduEngine loadAd: " + e.getMessage());
		}
	}
}

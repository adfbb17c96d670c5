package com.leo.platformlib.business.request.engine;

import com.leo.maxsdk.ad.MaxAdLoader;

class MaxLoadTask implements Runnable {
	private final MaxNativeAd nativeAd;

	protected MaxLoadTask(MaxNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void run() {
		// With no underlying ad object the load is skipped, and no callback is sent. The field is
		// read once, as release() may clear it meanwhile.
		MaxAdLoader loader = nativeAd.mNativeAd;
		if(loader == null){
			return;
		}
		loader.load(false, nativeAd);
	}
}

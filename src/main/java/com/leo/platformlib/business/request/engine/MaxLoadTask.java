package com.leo.platformlib.business.request.engine;

class MaxLoadTask implements Runnable {
	private final MaxNativeAd nativeAd;

	protected MaxLoadTask(MaxNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void run() {
		// With no underlying ad object the load is skipped, and no callback is sent.
		if(nativeAd.mNativeAd == null){
			return;
		}
		nativeAd.mNativeAd.load(false, nativeAd);
	}
}

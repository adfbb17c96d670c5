/*
 * Starts a preload ad's underlying loader, passing the preload ad as the callback target.
 */
package com.leo.platformlib.business.request.engine;

class MaxPreloadLoadTask implements Runnable {
	private final MaxPreloadNativeAd preloadAd;

	protected MaxPreloadLoadTask(MaxPreloadNativeAd preloadAd) {
		this.preloadAd = preloadAd;
	}

	@Override
	public void run() {
		// With no loader nothing is loaded and no callback follows.
		if(preloadAd.mNativeAd == null){
			return;
		}
		preloadAd.mNativeAd.load(false, preloadAd);
	}
}

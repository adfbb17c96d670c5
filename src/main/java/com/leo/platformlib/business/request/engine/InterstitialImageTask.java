/*
 * Runnable that only calls the interstitial's loadImage, so the load runs on whatever executor
 * runs this task.
 */
package com.leo.platformlib.business.request.engine;

class InterstitialImageTask implements Runnable {
	private final AdInterstitialView interstitial;

	protected InterstitialImageTask(AdInterstitialView interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void run() {
		interstitial.loadImage();
	}
}

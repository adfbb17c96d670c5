/*
 * Creates a Facebook native ad from the slot and the engine's placementId, attaches the listener
 * and loads it on the caller's thread. A load exception is printed and the ad is returned anyway.
 * registerView and releaseAD do nothing.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;

import com.leo.platformlib.entity.AdTypeObject;

public class FacebookEngine extends BaseEngine {
	public FacebookEngine() {
		super("facebook");
	}

	@Override
	public BaseNativeAd loadAd(String slotId, AdTypeObject nativeAdType, EngineListener engineListener) {
		FBNativeAd facebookAd = new FBNativeAd(slotId, placementId);

		facebookAd.setEngineListener(engineListener);
		try {
			facebookAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return facebookAd;
	}

	@Override
	public void registerView(View view) {

	}

	@Override
	public void releaseAD(String placementId) {
	}
}

/*
 * Builds a Max native ad from the slot and the engine's placementId, attaches the listener and
 * calls loadAd on the caller's thread. An exception from loadAd is printed and the ad is still
 * returned. registerView and releaseAD are empty.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;

import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;

public class MaxEngine extends BaseEngine {
	public static String engineTag = "";

	public MaxEngine() {
		super("max");
		Debug.i("LEOAdEngine [AD_DEBUG]","LEOAdEngine() called done");
	}

	@Override
	public BaseNativeAd loadAd(String slotId, AdTypeObject nativeAdType, EngineListener engineListener) {
		MaxNativeAd nativeAd = new MaxNativeAd(slotId, placementId, nativeAdType);
		nativeAd.setEngineListener(engineListener);

		try {
			nativeAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nativeAd;
	}

	@Override
	public void registerView(View view) {
	}

	@Override
	public void releaseAD(String placementId) {
	}
}

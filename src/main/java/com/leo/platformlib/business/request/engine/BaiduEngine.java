/*
 * Creates a Baidu native ad, attaches the listener and starts its load through TaskRunner, so the
 * ad object is returned before loading finishes.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.TaskRunner;

public class BaiduEngine extends BaseEngine {
	public BaiduEngine() {
		super("baidu");
	}

	@Override
	public BaseNativeAd loadAd(String placementID, AdTypeObject nativeAdType, EngineListener engineListener) {
		// Both the caller's placementID and the engine's own placementId field are passed.
		BaseNativeAd baseNativeAd = new BaiduNativeAd(placementID, placementId,nativeAdType);
		baseNativeAd.setEngineListener(engineListener);
		TaskRunner.execute(new BaiduLoadTask(this,baseNativeAd));
		
		return baseNativeAd;
	}
}

/*
 * Passes engine callbacks from a native ad back to its Ad controller, reading and writing that
 * controller's fields directly. A load marks the request complete, cancels the pending timeout
 * runnable and reports the data with code 0 and "ok". A click notifies the listener, sends an
 * ordered broadcast when broadcastOnClick is set, and removes the ad from the preload cache. An
 * error from the current engine releases its ad and starts loading with the next engine.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.content.Intent;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.tools.Debug;

class AdEventRelay implements EngineListener {
	private final Ad adController;

	protected AdEventRelay(Ad adController) {
		this.adController = adController;
	}

	@Override
	public void onLoaded() {

		// Nothing is reported when the controller has no ad object, even though the engine said it
		// loaded.
		if (adController.mBaseNativeAd != null) {
			if(adController.mBaseNativeAd.getData() != null){
				// The app name is logged only for a non-empty list; an empty list logs an empty
				// name.
				Debug.d("AD_LOG_PL", "[" +(adController.mBaseNativeAd.getData().size() > 0 ? adController.mBaseNativeAd.getData().get(0).getAppName():"") +"]被申請回來了");
			}
			adController.isComplated = true;
			adController.handler.removeCallbacks(adController.timeOVerRunnable);
			if (adController.mLeoListener != null) {
				adController.mLeoListener.onLeoAdLoadFinished(0, adController.mBaseNativeAd.getData(), "ok");
			}

		}
	}

	@Override
	public void onClick(Campaign nativeAdInfo, String adPos) {
		if(adController.mLeoListener != null){
			adController.mLeoListener.onLeoAdClick(nativeAdInfo, adController.mSlot);
		}
		// The broadcast carries only adPos, and it is skipped when the platform has no context.
		if(LeoAdPlatform.getInstance().broadcastOnClick){
			Context context = LeoAdPlatform.getContext();
			Intent i = new Intent();
			i.setAction("com.leo.platformlib.ad.onclick");
			i.putExtra("adPos",adPos);
			if(context != null){
				context.sendOrderedBroadcast(i,null);
			}
		}

		// 从预加载缓存中移除被点击的广告
		if(adController.mBaseNativeAd != null){
			String objectAddress = adController.mBaseNativeAd.getObjectAddress();
			if(adController.mBaseNativeAd.getData() != null && !adController.mBaseNativeAd.getData().isEmpty()){
				Debug.d("AD_LOG_PL","广告 " +adController.mBaseNativeAd.getData().get(0).getAppName());
			}
			// The cache entry is found by the ad position together with the ad object's address.
			adController.preloadManager.removeCachedAd(adPos,objectAddress);
		}


	}

	@Override
	public void onError(String engineKey) {
		// Errors from any engine other than the current one are ignored, so a late failure from an
		// engine that was already dropped cannot restart the fallback.
		if(null != adController.mCurrentEngine && adController.mCurrentEngine.engineKey.equals(engineKey)){
			adController.handler.removeCallbacks(adController.timeOVerRunnable);
			if(adController.mBaseNativeAd != null){
				adController.mBaseNativeAd.release();
			}
			adController.mBaseNativeAd = null;
			adController.mCurrentEngine = null;
			BaseEngine mEngine = adController.getCUrrentEngine();
			// With no further engine the fallback stops here; getCUrrentEngine has told the
			// listener -9999.
			if(mEngine == null){
				return;
			}
			adController.doLoad(mEngine);
		}
	}
}

/*
 * Decodes the downloaded interstitial image and posts the bitmap as IMAGE_COMPLETED to the view's
 * uiHandler, so the view is updated on that handler's thread. A failed request is only logged, so
 * the image listener is never called for it.
 */
package com.leo.platformlib.business.request.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.tools.Debug;

class InterstitialImageCallback implements NetworkCallback {
	private final AdInterstitialView interstitial;

	protected InterstitialImageCallback(AdInterstitialView interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void onFailure(String error) {
		Debug.d("AD_LOG_PL", "AdInterstitial ad's image request" + error);
	}

	@Override
	public void onSuccess(byte[] data) {
		Bitmap bitpmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		interstitial.uiHandler.obtainMessage(AdInterstitialView.IMAGE_COMPLETED, bitpmap).sendToTarget();
	}

}

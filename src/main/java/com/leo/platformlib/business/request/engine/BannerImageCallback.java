/*
 * Decodes the banner image bytes into a Bitmap and posts it as IMAGE_COMPLETED to the banner's
 * loadHandler, so the view is updated on that handler's thread. Failures are only logged.
 */
package com.leo.platformlib.business.request.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.tools.Debug;

class BannerImageCallback implements NetworkCallback {
	private final BannerImageTask loader;

	protected BannerImageCallback(BannerImageTask loader) {
		this.loader = loader;
	}

	@Override
	public void onFailure(String error) {
		Debug.d("AD_LOG_PL", "banner ad's request" + error);
	}

	@Override
	public void onSuccess(byte[] data) {
		// decodeByteArray returns null for bytes it cannot decode, and that null is still posted
		// as the message object.
		Bitmap bitpmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		loader.banner.loadHandler.obtainMessage(AdBannerView.IMAGE_COMPLETED, bitpmap).sendToTarget();

	}
}

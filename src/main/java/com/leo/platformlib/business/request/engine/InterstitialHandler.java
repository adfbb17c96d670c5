/*
 * Handles IMAGE_COMPLETED for the interstitial. It shows the bitmap, marks the view loaded,
 * notifies the image listener if one is set, sizes the image, and starts the close countdown. If
 * the image view is null, none of this happens.
 */
package com.leo.platformlib.business.request.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class InterstitialHandler extends Handler {
	final AdInterstitialView interstitial;

	protected InterstitialHandler(AdInterstitialView interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case AdInterstitialView.IMAGE_COMPLETED:
				Bitmap mBitmap = (Bitmap) msg.obj;
				if (interstitial.mInterstitialImage != null) {
					interstitial.mInterstitialImage.setImageBitmap(mBitmap);
					interstitial.isLoaded = true;
					if(interstitial.mImageListener != null){
						interstitial.mImageListener.onImageLoaded();
					}

					// The params object is changed in place and is not set back on the view.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) interstitial.mInterstitialImage.getLayoutParams();
					params.width = interstitial.mWidth;
					params.height = interstitial.mHeigth;

					// mCloseInterval is in seconds and ticks are one second apart, so an interval
					// of 5 counts down from 5000 ms.
					new CloseCountDownTimer(this, interstitial.mCloseInterval * 1000, 1000).start();
				}
				break;
			default:
				break;
		}
	}
}

/*
 * Applies the downloaded banner image on the handler's thread when an IMAGE_COMPLETED message
 * arrives. It shows the bitmap, marks the banner loaded, makes the close button visible, and sizes
 * both the parent and the image to the banner's width and height.
 */
package com.leo.platformlib.business.request.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class BannerHandler extends Handler {
	private final AdBannerView banner;

	protected BannerHandler(AdBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case AdBannerView.IMAGE_COMPLETED:
				Bitmap mBitmap = (Bitmap) msg.obj;
				if (banner.mBannerImage != null) {
					banner.mBannerImage.setImageBitmap(mBitmap);
					banner.isLoaded = true;
				}
				if (banner.mClose != null) {
					banner.mClose.setVisibility(View.VISIBLE);
				}
				// The banner's parent must be a RelativeLayout, or this cast throws
				// ClassCastException.
				RelativeLayout p = (RelativeLayout) banner.getParent();
				RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) p.getLayoutParams();
				pl.height = banner.mHeight;
				pl.width = banner.mWidth;

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.mBannerImage.getLayoutParams();
				// Anchors the image to the bottom of its RelativeLayout parent.
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.height = banner.mHeight;
				params.width = banner.mWidth;
				banner.mBannerImage.setLayoutParams(params);
				break;
			default:
		}
	}
}

/*
 * Click listener for the banner's close control that calls removeAdBanner on its banner.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
	private final AdBannerView banner;

	protected BannerCloseListener(AdBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.removeAdBanner();
	}
}

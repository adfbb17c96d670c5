/*
 * Requests the banner's image URL with GET and hands the response to a BannerImageCallback that
 * holds this task.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.network.NetworkRequest;

class BannerImageTask implements Runnable {
	final AdBannerView banner;

	protected BannerImageTask(AdBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		NetworkRequest.sendRequest("GET", banner.mImageUrl, 0, null, null, new BannerImageCallback(this));
	}
}

/*
 * Builds an AdRequest with only its position set; unitId, ad and eventIds stay null until they are
 * set elsewhere.
 */
package com.leo.ad;

public class AdRequestBuilder {
	private int pos;

	public AdRequest build() {
		AdRequest request = new AdRequest();
		request.pos = pos;
		return request;
	}

	/**
	 * 广告位
	 */
	public AdRequestBuilder setPos(int pos) {
		this.pos = pos;
		return this;
	}
}

/*
 * Collects response fields and copies every one of them in build, so any field left unset takes
 * the builder's default instead of AdResponse's.
 */
package com.leo.ad;

import com.leo.platformlib.business.request.Campaign;

public class AdResponseBuilder {
	private int code;
	private String msg;
	private int adType;
	private NativeAdInfo adInfo;
	private Campaign campaign;

	/**
	 * A builder given only a code yields adType 0 and msg null, not the 1 and "" that a bare
	 * AdResponse starts with.
	 */
	public AdResponse build() {
		AdResponse response = new AdResponse();
		response.code = code;
		response.msg = msg;
		response.adType = adType;
		response.adInfo = adInfo;
		response.campaign = campaign;
		return response;
	}

	public AdResponseBuilder setCode(int code) {
		this.code = code;
		return this;
	}

	public AdResponseBuilder setAdInfo(NativeAdInfo info) {
		this.adInfo = info;
		return this;
	}
	
	public AdResponseBuilder setCampaign(Campaign campaign) {
		this.campaign = campaign;
		return this;
	}

	public AdResponseBuilder setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public AdResponseBuilder setAdType(int type) {
		this.adType = type;
		return this;
	}
}

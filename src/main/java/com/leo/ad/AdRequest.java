/*
 * Describes one ad load. pos picks the placement, MaxAdEngine.loadAd fills unitId and ad, and
 * eventIds picks which statistics ids are reported, with none sent when it is null.
 */
package com.leo.ad;

import com.leo.platformlib.business.request.engine.Ad;

/**
 * 广告请求
 * 
 */
public class AdRequest {
	/**
	 * 渠道id
	 */
	public String unitId;
	/**
	 * 广告位
	 */
	public int pos;

	public Ad ad;

    public AdEventIds eventIds;

	@Override
	public String toString() {
		return "[unitId: " + unitId + " , adpos: " + pos + "]";
	}
}

/*
 * Pairs a request with its response so the two can be cached together; AdCacheManager.cacheAd
 * rejects the pair if either half is null.
 */
package com.leo.ad;

/**
 * 广告请求和响应
 * 
 */
public class AdRequestResponse {
	public AdRequest request;
	public AdResponse response;

	public AdRequestResponse(AdRequest request, AdResponse response) {
		this.request = request;
		this.response = response;
	}
}

package com.leo.ad;

/**
 * 广告请求回調接口
 * 
 */
public interface AdLoadCallback {
	/**
	 * 广告加载回调
	 * 
	 * @param request 广告请求
	 * @param response 广告回调
	 */
	void onAdResponse(AdRequest request, AdResponse response);

    /**
     * adInfo is null when the SDK gives no campaign for the click.
     */
    void onAdClick(NativeAdInfo adInfo, String unitId);
}

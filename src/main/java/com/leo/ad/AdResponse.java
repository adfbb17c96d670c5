/*
 * Result of one ad load that is passed to AdLoadCallback: code and msg carry the network's status,
 * and a successful load also carries adInfo and the campaign.
 */
package com.leo.ad;

import com.leo.platformlib.business.request.Campaign;

/**
 * 广告加载回调结果
 * 
 */
public class AdResponse {

	/**
	 * 错误码
	 */
	public int code;
	/**
	 * 广告类型
	 */
	public int adType = 1;
	/**
	 * 错误消息, 有错误码时消息为错误消息, 否则是信息内容
	 */
	public String msg = "";
	/**
	 * 解析好的广告信息
	 */
	public NativeAdInfo adInfo;
	/**
	 * 广告返回对象
	 */
	public Campaign campaign;

	@Override
	public String toString() {
		return "[code: " + code + " , msg: " + msg + " , adType: " + adType + "]";
	}
}

/*
 * Handles the report response. A body that ReportConfig.parse accepts is stored in
 * manager.response, schedules the next periodic report and updates the max engine URL. A network
 * failure or an unparseable body spends a retry and posts message 3 after 2.5 seconds.
 */
package com.leo.platformlib.business.adsource;

import com.leo.platformlib.business.request.report.ReportConfig;
import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.tools.Debug;

class ReportCallback implements NetworkCallback {
	final AdSourceManager manager;

	ReportCallback(AdSourceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(String failReason) {
		Debug.d("AD_LOG_PL", "report info request error ：" + failReason);
		// Starting at 2, the counter allows two retries, so three attempts in all before falling
		// back to the periodic refresh.
		if (manager.reportRetries > 0) {
			Debug.d("AD_LOG_PL", "report info 请求失败，这是第 " + (2 - manager.reportRetries + 2) + " 次数请求");
			manager.reportRetries--;
			manager.handler.removeMessages(3);
			// send message to request report again
			manager.handler.sendEmptyMessageDelayed(3, 2500L);
		} else {
			Debug.d("AD_LOG_PL", "report info onRequestError 3次请求过了，不再请求了,只能等待下次更新时间");
			manager.scheduleReportUpdate();
		}
	}

	@Override
	public void onSuccess(byte[] responseBody) {
		Debug.d("AD_LOG_PL", "report info 请求成功，收到数据 ： " + new String(responseBody));
		manager.response = ReportConfig.parse(responseBody);
		if (manager.response != null) {
			// reportRetries is not reset here; it only returns to 2 through restartReportRequest.
			manager.scheduleReportUpdate();
			manager.updateMaxRequestUrl();
		} else {
			if (manager.reportRetries > 0) {
				Debug.d("AD_LOG_PL", "report info解析失败，重新请求，这是第 " + (2 - manager.reportRetries + 2) + " 次数请求");
				manager.reportRetries--;
				manager.handler.removeMessages(3);
				// send message to request report again
				manager.handler.sendEmptyMessageDelayed(3, 2500L);
			} else {
				Debug.d("AD_LOG_PL", "report info 解析失败,3次请求过了，不再请求了");
				manager.scheduleReportUpdate();
			}
		}
	}
}

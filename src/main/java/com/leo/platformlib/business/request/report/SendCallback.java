/*
 * Receives the result of one report request; success logs the URL that was sent, and failure does
 * nothing.
 */
package com.leo.platformlib.business.request.report;

import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.tools.Debug;

class SendCallback implements NetworkCallback {

	final SendTask task;
	final RequestRecord endpoint;

	SendCallback(SendTask task, RequestRecord endpoint) {
		this.task = task;
		this.endpoint = endpoint;
	}

	@Override
	public void onSuccess(byte[] response) {

		Debug.d("AD_LOG_PL", "日志上报： " + endpoint.url);
	}

	@Override
	public void onFailure(String reason) {
	}

}

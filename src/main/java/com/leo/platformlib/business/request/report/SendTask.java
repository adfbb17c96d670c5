package com.leo.platformlib.business.request.report;

import com.leo.platformlib.network.NetworkRequest;

class SendTask implements Runnable {

	final RequestHelper queue;
	final RequestRecord endpoint;

	SendTask(RequestHelper queue, RequestRecord endpoint) {
		this.queue = queue;
		this.endpoint = endpoint;
	}

	@Override
	public void run() {

		if (null != endpoint) {
			SendCallback callback = new SendCallback(this, endpoint);
			// "post" or "get" in any case; any other value sends nothing, and a null method throws.
			// A record without a body posts none.
			if (endpoint.method.equalsIgnoreCase("post")) {
				NetworkRequest.sendRequest("post", endpoint.url, 0, null, endpoint.body == null ? null : endpoint.getBodyBytes(), callback);
			} else if (endpoint.method.equalsIgnoreCase("get")) {
				NetworkRequest.sendRequest("get", endpoint.url, 0, null, null, callback);
			}
		}
	}

}

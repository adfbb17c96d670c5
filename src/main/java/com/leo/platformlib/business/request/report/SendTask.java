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
			// Methods must be lowercase "post" or "get". Any other value sends nothing, and a null
			// method throws. Posts require a body.
			if (endpoint.method.equals("post")) {
				NetworkRequest.sendRequest("post", endpoint.url, 0, null, endpoint.getBodyBytes(), callback);
			} else if (endpoint.method.equals("get")) {
				NetworkRequest.sendRequest("get", endpoint.url, 0, null, null, callback);
			}
		}
	}

}

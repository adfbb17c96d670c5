/*
 * Receives the result of NetworkRequest.sendRequest, either the response body bytes or an error
 * message.
 */
package com.leo.platformlib.network;

public interface NetworkCallback {

	void onSuccess(byte[] data);

	void onFailure(String errorMessage);

}

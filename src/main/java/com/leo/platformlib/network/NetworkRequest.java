/*
 * Performs one blocking HTTP GET or POST with Apache HttpClient and reports the result to a
 * NetworkCallback on the calling thread. Bad arguments throw IllegalArgumentException before any
 * request is made. GET folds the headers map into the URL through UrlUtils.buildUrl. POST sends
 * postData as the body and does not use the headers map. Each call builds its own
 * DefaultHttpClient and aborts the request in finally.
 */
package com.leo.platformlib.network;

import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NetworkRequest {

	private static String TAG = NetworkRequest.class.getSimpleName();

	public static void sendRequest(String httpMethod, String url, int timeout,
			Map<String, String> headers, byte[] postData,
			NetworkCallback callback) {
		// The context is only checked here, but it must be set, which means LeoAdPlatform.start
		// must already have run.
		if (LeoAdPlatform.getContext() == null) {
			throw new IllegalArgumentException("context is null");
		}

		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("url is null");
		}

		if (callback == null) {
			throw new IllegalArgumentException(
					"network request call back listener is null");
		}

		HttpRequestBase httpRequest = null;
		try {
			// A null method means GET. The method is compared case-insensitively, so "post" is
			// accepted.
			if (httpMethod == null) {
				httpMethod = "GET";
			} else if ("GET".equalsIgnoreCase(httpMethod)
					|| "POST".equalsIgnoreCase(httpMethod)) {
				// NOOP
			} else {
				// This is thrown inside the try block, so it is caught below and reported as
				// onFailure("http method illegal") rather than reaching the caller.
				throw new IllegalArgumentException("http method illegal");
			}

			if ("GET".equalsIgnoreCase(httpMethod)) {
				httpRequest = new HttpGet(
						UrlUtils.buildUrl(url, headers));
			} else if ("POST".equalsIgnoreCase(httpMethod)) {
				httpRequest = new HttpPost(url);
				if (postData != null) {
					((HttpPost) httpRequest).setEntity(new ByteArrayEntity(
							postData));
				}
			}

			// 设置User-Agent为平台默认
			httpRequest.addHeader("User-Agent",
					System.getProperty("http.agent"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// With -1 the client defaults apply; 0 means the usual 10000 ms. The timeout is split
			// evenly: 10000 ms gives 5000 to connect and 5000 to read.
			if (timeout == 0) {
				timeout = 10000;
			}
			if (timeout != -1) {
				httpClient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, timeout / 2);
				httpClient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, timeout / 2);
			}

			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only 200 to 207 count as success. For example, 204 goes on to read the entity, while
			// 301 or 404 report "response code:301" or "response code:404".
			if (statusCode < 200 || statusCode > 207) {
				callback.onFailure("response code:"
						+ Integer.toString(statusCode));
				return;
			}

			HttpEntity httpEntity = httpResponse.getEntity();
			// If the response has no entity, neither callback method is called, so callers must
			// not wait for exactly one callback.
			if (httpEntity != null) {
				callback.onSuccess(EntityUtils.toByteArray(httpEntity));
			}
		} catch (Exception e) {
			// Covers connection errors and timeouts as well as bad method names. getMessage may be
			// null, and then null is passed to onFailure.
			callback.onFailure(e == null ? "error" : e.getMessage());
		} catch (OutOfMemoryError e) {
			// A response body too large to buffer into a byte array is reported as a failure
			// instead of being thrown.
			callback.onFailure(e.getMessage());
		} finally {
			if (httpRequest != null) {
				// Aborting releases the connection whether the call succeeded or failed, because
				// the client is never shut down explicitly.
				httpRequest.abort();
			}
			InputStream inputStream = null;
			BufferedReader bufferedReader = null;
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}

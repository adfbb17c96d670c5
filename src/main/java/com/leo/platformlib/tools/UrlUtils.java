/*
 * Adds query parameters to URLs, either appending through Uri.Builder or replacing one key by
 * rebuilding the query by hand.
 */
package com.leo.platformlib.tools;

import android.net.Uri;

import java.util.Map;

public class UrlUtils {

	/**
	 * Appends each parameter to the url's query, encoded.
	 */
	public static String buildUrl(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		// Appending keeps existing parameters, so a key already in the URL ends up there twice.
		for (Map.Entry<String, String> param : params.entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().toString();
	}

	/**
	 * Sets one query parameter, replacing any value it had; the other parameters keep their place.
	 */
	public static String setQueryParam(String url, String key, String value) {
		int query = url.indexOf('?');
		StringBuilder result = new StringBuilder(query < 0 ? url : url.substring(0, query));
		char separator = '?';
		if (query >= 0) {
			for (String pair : url.substring(query + 1).split("&")) {
				if (!pair.isEmpty() && !pair.split("=", 2)[0].equals(key)) {
					result.append(separator).append(pair);
					separator = '&';
				}
			}
		}
		return result.append(separator).append(key).append('=').append(Uri.encode(value == null ? "" : value)).toString();
	}
}

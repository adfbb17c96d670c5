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
		for (Map.Entry<String, String> param : params.entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().toString();
	}

	/**
	 * Sets one query parameter, replacing any value it had; the other parameters keep their order.
	 */
	public static String setQueryParam(String url, String key, String value) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon().clearQuery();
		for (String name : uri.getQueryParameterNames()) {
			if (!name.equals(key)) {
				for (String old : uri.getQueryParameters(name)) {
					builder.appendQueryParameter(name, old);
				}
			}
		}
		return builder.appendQueryParameter(key, value == null ? "" : value).build().toString();
	}
}

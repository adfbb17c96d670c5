/*
 * Builds the JSON description of the device and the app. build adds a random UUID, so each ad
 * request body differs, while the report body alone repeats between calls.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.adsource.AdSourceCache;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies sent to the ad server: the device and app description, and for an ad request a
 * fresh request id under "id".
 */
public class RequestBodyBuilder {

	public static JSONObject buildReportBody(Context context) {
		JSONObject body = new JSONObject();
		try {
			body.put("pkg", context.getPackageName());
			// org.json's put removes the key for a null value, so a null app key or channel leaves
			// that key out.
			body.put("appkey", LeoAdPlatform.appKey);
			body.put("channel", AdSourceCache.getChannelKey());
			body.put("version", versionCode(context));
			body.put("os_version", Build.VERSION.SDK_INT);
			body.put("model", Build.MODEL);
			body.put("language", Locale.getDefault().getLanguage());
			body.put("country", Locale.getDefault().getCountry());
		} catch (JSONException e) {
			Debug.e("AD_LOG_PL", "error at buildReportBody : " + e.getMessage());
		}
		return body;
	}

	public static JSONObject build(Context context) {
		JSONObject body = buildReportBody(context);
		try {
			body.put("id", UUID.randomUUID().toString());
		} catch (JSONException e) {
			Debug.e("AD_LOG_PL", "error at build : " + e.getMessage());
		}
		return body;
	}

	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package reports version 0.
			return 0;
		}
	}
}

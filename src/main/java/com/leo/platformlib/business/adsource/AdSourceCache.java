/*
 * Supplies ad source data and keys. The ad source sequence is stored as a string in
 * PreferenceHelper, and the bundled config.json asset is the fallback. The app and channel keys
 * come from ConfigUtils or, in demo mode, from default SharedPreferences.
 */
package com.leo.platformlib.business.adsource;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.ConfigUtils;
import com.leo.platformlib.tools.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdSourceCache {

	private static PreferenceHelper prefs = PreferenceHelper.getInstance();

	public static void saveSequence(byte[] data) {
		// Null or empty data is ignored, so a stored sequence is never cleared here; bytes become
		// a string with the platform default charset, matching getBytes in loadSequence.
		if (data != null && data.length > 0) {
			prefs.put("ad_source_sequence", new String(data));
		}
	}

	public static byte[] loadSequence() {
		String cacheSequenceStr = (String) prefs.get("ad_source_sequence", String.class, "");
		if (cacheSequenceStr == null) {
			return null;
		}
		return cacheSequenceStr.getBytes();
	}

	public static byte[] loadDefaultSequence() {

		Resources res = LeoAdPlatform.getContext().getResources();
		byte[] data = null;
		byte[] temp = new byte[1024];
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		try {
			is = res.getAssets().open("config.json");
			// If the asset reports nothing available, data stays null; an IOException is printed
			// and also yields null.
			if (is != null && is.available() > 0) {
				baos = new ByteArrayOutputStream();
				int len = 0;
				while ((len = is.read(temp)) != -1) {
					baos.write(temp, 0, len);
				}
				baos.flush();
				data = baos.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	public static String getAppKey() {
		String AdAppkey = "";
		// In demo mode a non-empty appkey in default SharedPreferences wins; otherwise leo_ad_key
		// from ConfigUtils is used, with undefine passed as its default.
		if ((Boolean) ConfigUtils.getValue("leo_ad_demo_application", boolean.class)) {
			SharedPreferences DemoPreferences = PreferenceManager.getDefaultSharedPreferences(LeoAdPlatform
					.getContext());
			AdAppkey = DemoPreferences.getString("appkey", "");
			if (TextUtils.isEmpty(AdAppkey)) {
				AdAppkey = ConfigUtils.getString("leo_ad_key", "undefine");
			}
		} else {
			AdAppkey = ConfigUtils.getString("leo_ad_key", "undefine");
		}

		return AdAppkey;
	}

	public static String getChannelKey() {
		return ConfigUtils.getString("leo_channel_key", "");
	}

}

/*
 * Reads the host app's manifest meta-data afresh on each call. It gives an empty Bundle when there
 * is none or the package can't be found.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.leo.platformlib.LeoAdPlatform;

/**
 * Reads the host application's manifest meta-data.
 */
public class ConfigUtils {

	private static Bundle metaData() {
		Context context = LeoAdPlatform.getContext();
		try {
			Bundle data = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return data != null ? data : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/**
	 * The meta-data value, or false for an absent boolean and null for anything else absent.
	 */
	public static Object getValue(String key, Class<?> type) {
		Object value = metaData().get(key);
		// The type only chooses the default; a present value is returned whatever its type.
		if (value == null && (type == boolean.class || type == Boolean.class)) {
			return Boolean.FALSE;
		}
		return value;
	}

	public static String getString(String key, String def) {
		Object value = metaData().get(key);
		// String.valueOf turns a non-string value, such as the integer 12, into "12".
		return value != null ? String.valueOf(value) : def;
	}
}

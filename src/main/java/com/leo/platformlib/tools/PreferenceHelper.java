/*
 * A singleton over one private SharedPreferences file, looked up on each call. put writes
 * asynchronously through apply.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.leo.platformlib.LeoAdPlatform;

/**
 * The platform's one preferences file.
 */
public class PreferenceHelper {

	private static final PreferenceHelper instance = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return LeoAdPlatform.getContext().getSharedPreferences("leo_ad_platform", Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * Returns the stored value when it is of the given type, else def.
	 */
	public Object get(String key, Class<?> type, Object def) {
		Object value = prefs().getAll().get(key);
		// An absent key, a stored String asked for as Long, or a primitive class such as
		// long.class all give def.
		return type.isInstance(value) ? value : def;
	}
}

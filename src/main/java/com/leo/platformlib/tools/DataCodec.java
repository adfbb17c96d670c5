/*
 * Wraps Android Base64 with NO_WRAP both ways, so decode reverses encode with no line breaks.
 */
package com.leo.platformlib.tools;

import android.util.Base64;

/**
 * The encoding of the ad server's /sdkconfig request body: Base64 without line breaks.
 */
public class DataCodec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}

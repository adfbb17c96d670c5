/*
 * Serialises the report body to JSON text, takes its bytes in the default charset and
 * Base64-encodes them.
 */
package com.leo.platformlib.tools;

import android.content.Context;

/**
 * The /sdkconfig request body: the device and app description, encoded with DataCodec.
 */
public class RequestParams {

	public static byte[] buildSequenceBody(Context context) {
		return DataCodec.encode(RequestBodyBuilder.buildReportBody(context).toString().getBytes());
	}
}

/*
 * Filters by the platform's log level before calling Log.println.
 */
package com.leo.platformlib.tools;

import android.util.Log;

import com.leo.platformlib.config.Constants;

/**
 * The platform's log: a message is written when its priority is at least Constants.logLevel.
 */
public class Debug {

	public static void v(String tag, String msg) {
		log(Log.VERBOSE, tag, msg);
	}

	public static void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}

	public static void e(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}

	private static void log(int priority, String tag, String msg) {
		// Android priorities rise from VERBOSE 2 to ERROR 6; with logLevel INFO, d is dropped
		// while i and e are written.
		if (priority >= Constants.logLevel) {
			Log.println(priority, tag, String.valueOf(msg));
		}
	}
}

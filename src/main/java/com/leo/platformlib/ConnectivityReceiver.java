/*
 * Passes any broadcast it gets on to the platform's network listener.
 */
package com.leo.platformlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.leo.platformlib.tools.NetworkUtils;

/**
 * Tells the platform's network listener when the device's connectivity changes.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Availability is read from the device at this moment, not from the intent.
		// networkListener must be set before a broadcast arrives.
		LeoAdPlatform.networkListener.onNetworkStateChanged(context, NetworkUtils.isAvailable(context));
	}
}

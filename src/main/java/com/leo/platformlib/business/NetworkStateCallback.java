/*
 * A single callback carrying the context and the new availability.
 */
package com.leo.platformlib.business;

import android.content.Context;

/**
 * Told when the device's network comes or goes.
 */
public interface NetworkStateCallback {
	void onNetworkStateChanged(Context context, boolean isAvailable);
}

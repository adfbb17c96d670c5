/*
 * A Robolectric shadow that records each package passed to killBackgroundProcesses instead of
 * acting on it. A test must list it among its shadows to use it.
 */
package com.leo.accelerate;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's activity manager, noting each package whose background processes it kills.
 */
@Implements(ActivityManager.class)
public class KillRecordingActivityManager extends ShadowActivityManager {
	/**
	 * Static and never cleared here, so it collects names across tests; the synchronized list lets
	 * any thread add.
	 */
	public static final List<String> killed = Collections.synchronizedList(new ArrayList<>());

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		killed.add(packageName);
	}
}

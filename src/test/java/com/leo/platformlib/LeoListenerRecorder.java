/*
 * Records the platform's listener callbacks in public lists and advances Robolectric's paused main
 * looper in small steps, with short real sleeps, until a condition holds. Tests start a load, call
 * runUntil with answered or their own condition, then read finished, failures and clicks.
 */
package com.leo.platformlib;

import android.os.Looper;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.LeoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Records what the platform tells a load's listener, and runs the main looper until it is told.
 */
public class LeoListenerRecorder implements LeoListener {
	public final List<List<Campaign>> finished = new ArrayList<>();
	public final List<String> failures = new ArrayList<>();
	public final List<String> clicks = new ArrayList<>();

	@Override
	public void onLeoAdLoadFinished(int code, List<Campaign> campaigns, String slotId) {
		// A nonzero code adds a null entry, so finished counts every call but keeps campaigns only
		// for code 0.
		finished.add(code == 0 ? campaigns : null);
	}

	@Override
	public void onLeoAdClick(Campaign clickedAd, String slotId) {
		clicks.add(slotId);
	}

	@Override
	public void onAdLoadFailed(int errorCode, String eMsg) {
		failures.add(errorCode + " " + eMsg);
	}

	/**
	 * Either kind of load result counts; clicks don't.
	 */
	public boolean answered() {
		return !finished.isEmpty() || !failures.isEmpty();
	}

	/**
	 * Lets the main thread and the app's background threads run until done, for up to a minute of
	 * app time. Its first five seconds, past the ad loads' three-second waits, run at most twice as
	 * fast as real time, so that a slow background thread still answers before they run out.
	 */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		// Worked: 500 rounds of 10 ms cover the first 5000 ms, then 1100 rounds of 50 ms reach
		// 60000. If done is already true, nothing runs; on timeout it returns quietly and leaves
		// the check to the caller.
		for (int ran = 0; ran < 60000 && !done.getAsBoolean(); ran += ran < 5000 ? 10 : 50) {
			if (ran < 5000) {
				step();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
				Thread.sleep(2);
			}
		}
	}

	/** Ten milliseconds of app time, and five of real time for the background threads. */
	public static void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		Thread.sleep(5);
	}
}

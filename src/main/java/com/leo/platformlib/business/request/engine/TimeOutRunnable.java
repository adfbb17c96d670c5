/*
 * Reports a timeout for an ad's current engine through AdEventRelay, as an error keyed by that
 * engine.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.tools.Debug;

/**
 * Posted with the current engine's wait: when it runs, that engine is given up and the load moves
 * to the slot's next engine, as on an engine error.
 */
class TimeOutRunnable implements Runnable {
	private final Ad ad;

	TimeOutRunnable(Ad ad) {
		this.ad = ad;
	}

	@Override
	public void run() {
		// The engine is read when the runnable fires, so it acts on whichever engine is current
		// then; with none, nothing happens.
		BaseEngine engine = ad.mCurrentEngine;
		if (engine != null) {
			Debug.d("AD_LOG_PL", engine.engineKey + " load timed out after " + engine.maxWait + " ms");
			engine.alreadyTimeout = true;
			new AdEventRelay(ad).onError(engine.engineKey);
		}
	}
}

/*
 * Runnable that requests the ad source sequence, reporting the outcome to the manager's own
 * RequestListener methods.
 */
package com.leo.platformlib.business.adsource;

class SequenceTask implements Runnable {
	final AdSourceManager manager;

	private RequestListener callback;

	SequenceTask(final AdSourceManager manager) {
		this.manager = manager;
		this.callback = manager;
	}

	@Override
	public void run() {
		manager.requestSequence(callback);
	}
}

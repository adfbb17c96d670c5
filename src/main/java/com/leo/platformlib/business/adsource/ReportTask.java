/*
 * Runnable that makes one report request on the manager's executor.
 */
package com.leo.platformlib.business.adsource;

class ReportTask implements Runnable {
	final AdSourceManager manager;

	ReportTask(final AdSourceManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.requestReport();
	}

}

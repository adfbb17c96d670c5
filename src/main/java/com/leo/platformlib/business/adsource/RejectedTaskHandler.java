/*
 * Logs a refused task by its class name and the pool's description, then drops it; the manager
 * passed in is not kept.
 */
package com.leo.platformlib.business.adsource;

import com.leo.platformlib.tools.Debug;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A request the manager's pool refuses is dropped and logged; the scheduled refresh asks again.
 */
class RejectedTaskHandler implements RejectedExecutionHandler {
	RejectedTaskHandler(AdSourceManager manager) {
	}

	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		Debug.e("AD_LOG_PL", "Task " + task.getClass().getName() + " rejected from " + executor);
	}
}

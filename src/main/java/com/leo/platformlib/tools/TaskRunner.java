/*
 * The cached pool starts threads as needed and reuses idle ones, with no limit. The main-thread
 * Handler is created once, when the class loads.
 */
package com.leo.platformlib.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the platform's background work on one shared pool; getHandler posts to the main thread.
 */
public class TaskRunner {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void execute(Runnable task) {
		executor.execute(task);
	}

	public static Handler getHandler() {
		return handler;
	}
}

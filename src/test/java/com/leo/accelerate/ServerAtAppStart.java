/*
 * Gives each test class one ServerStandIn over src/test/resources/server for its whole run, and
 * removes leo.server.url afterwards. waitForTheConfig lets subclasses block until the start has
 * stored the config.
 */
package com.leo.accelerate;

import com.leo.accelerate.pref.PrefStore;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.LeoListenerRecorder;
import com.leo.platformlib.ServerTestBase;
import com.leo.standin.ServerStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

/**
 * Runs the server stand-in, on the test data in src/test/resources/server, before each test's
 * application is created, with leo.server.url naming it: the app's start fetches its common config
 * there, and its ad platform the ad sources.
 */
public abstract class ServerAtAppStart {
	protected static ServerStandIn server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ServerStandIn(new File("src/test/resources/server"));
		// start returns the address stored in leo.server.url. It is set in static setup so it is
		// in place before Robolectric creates the application.
		System.setProperty("leo.server.url", server.start());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("leo.server.url");
	}

	/** Once a test's ad load has started the ad platform, it has the server's ad sources. */
	@After
	public void forgetTheServerSequence() {
		// Without a context the platform never started, and there is nothing to forget.
		if (LeoAdPlatform.getContext() != null) {
			ServerTestBase.forgetTheServerSequence();
		}
	}

	/** Lets the app's start store the common config. */
	protected static void waitForTheConfig() throws InterruptedException {
		// The screen-lock interval leaving its -1 default is taken as the config having been
		// stored.
		LeoListenerRecorder.runUntil(() -> PrefStore.getLong("key_screen_lock_native_ad_showing_interval", -1L) != -1L);
	}
}

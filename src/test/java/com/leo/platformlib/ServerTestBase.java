/*
 * Base for tests that talk to a local HTTP server. Before each test, it starts ServerStandIn on
 * the test data folder, publishes its address in the leo.server.url system property and empties
 * the in-memory sequence. After each test, it stops the server, clears the property and forgets
 * the saved sequence. Subclasses call startPlatform first, then load ads with load and check with
 * received what the server got.
 */
package com.leo.platformlib;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.MaxEngine;
import com.leo.platformlib.entity.AdSequenceConfig;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.PreferenceHelper;
import com.leo.standin.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the platform against the stand-in ad server, started on this machine from the test data
 * in src/test/resources/server and named by the leo.server.url setting.
 */
public abstract class ServerTestBase {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = new ServerStandIn(new File("src/test/resources/server"));
		// The property is set before any test calls startPlatform, so the platform's requests go
		// to this server.
		System.setProperty("leo.server.url", server.start());
		LeoAdPlatform.getInstance().setConfig(new AdSequenceConfig());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("leo.server.url");
		forgetTheServerSequence();
	}

	/** The next test starts from the bundled sequence, as a fresh install would. */
	public static void forgetTheServerSequence() {
		PreferenceHelper.getInstance().put("ad_source_sequence", "");
		LeoAdPlatform.getInstance().setConfig(new AdSequenceConfig());
	}

	/** Starts the platform and waits for the server's sequence and report config. */
	protected void startPlatform() throws InterruptedException {
		LeoAdPlatform.getInstance().start(app, false);
		// Two signs that start-up has reached the server: a nonempty saved sequence, and
		// MaxEngine.engineTag pointing at the server's /max/ads path. Waiting for both keeps a
		// load from racing the config fetch. If either never comes, runUntil gives up after a
		// minute and the test carries on.
		LeoListenerRecorder.runUntil(() -> !"".equals(PreferenceHelper.getInstance().get("ad_source_sequence", String.class, ""))
				&& MaxEngine.engineTag.equals(server.address() + "/max/ads"));
	}

	/** The requests the server received on a path, as "METHOD path?query body". */
	protected List<String> received(String path) {
		List<String> requests = new ArrayList<>();
		for (String request : server.received()) {
			// Example: "GET /max/ads?id=1 body" gives "/max/ads?id=1" after the first split and
			// "/max/ads" after the second, so a query string never stops a match.
			if (request.split(" ")[1].split("\\?")[0].equals(path)) {
				requests.add(request);
			}
		}
		return requests;
	}

	protected void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
	}

	protected Campaign load(Ad ad, AdTypeObject type, LeoListenerRecorder listener) throws InterruptedException {
		ad.load(type, listener);
		LeoListenerRecorder.runUntil(listener::answered);
		// Null when the load failed, when nothing answered, or when the first finish had a nonzero
		// code (stored as null).
		List<Campaign> campaigns = listener.finished.isEmpty() ? null : listener.finished.get(0);
		return campaigns == null ? null : campaigns.get(0);
	}
}

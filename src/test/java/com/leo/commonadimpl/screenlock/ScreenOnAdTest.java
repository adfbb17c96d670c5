/*
 * Runs the screen-lock ad the way the app drives it after start, with the config that
 * ServerAtAppStart supplies. The test never sends commands itself. startServices drains every
 * service start the app requests into one ScreenLockWindowNativeAdService controller and records
 * each command. runUntil and run call it on every step, so commands sent from screen broadcasts
 * reach the service. The single test walks several show cycles: waiting out the interval, closing
 * with and without a follow-up ad, and confirming never-show. After each screen-on it checks for
 * the floating window.
 */
package com.leo.commonadimpl.screenlock;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.leo.accelerate.ServerAtAppStart;
import com.leo.accelerate.TestApps;
import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.AdCacheManager;
import com.leo.ad.AdRequestBuilder;
import com.leo.commonadimpl.R;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen-lock ad as the phone runs it: the app's start with its common config, the screen
 * going off and on, a finger on the floating window, drawn with the real text sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenOnAdTest extends ServerAtAppStart {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every command extra the app sent, in order. The last assertion counts the show commands
	 * here.
	 */
	private final List<String> commands = new ArrayList<>();
	private ServiceController<ScreenLockWindowNativeAdService> service;
	/**
	 * Incremented by each screenOffAndOn, then compared with the number of show commands received.
	 */
	private int screenOns;

	@Before
	public void setUp() throws InterruptedException {
		AdCacheManager.getInstance().removeCacheByPos(new AdRequestBuilder().setPos(97).build());
		// Waits for the config fetched at app start before any ad or screen event is sent.
		waitForTheConfig();
	}

	/** Starts each service the app asks for, as the system does: one service takes every command. */
	private void startServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			commands.add(intent.getStringExtra("screen_lock_window_native_ad_cmd"));
			// The first requested start creates the controller, and later ones reuse it. The
			// startId is the running count of commands, so ids go 1, 2, 3 and so on.
			if (service == null) {
				service = Robolectric.buildService(ScreenLockWindowNativeAdService.class, intent).create();
			}
			service.withIntent(intent).startCommand(0, commands.size());
		}
	}

	private void runUntil(BooleanSupplier done) throws InterruptedException {
		LeoListenerRecorder.runUntil(() -> {
			startServices();
			return done.getAsBoolean();
		});
	}

	private void run(long millis) throws InterruptedException {
		// Calls step once per 10 ms of the requested length, delivering service starts before each
		// step. For example, run(1500) makes 150 steps.
		for (long ran = 0; ran < millis; ran += 10) {
			startServices();
			LeoListenerRecorder.step();
		}
	}

	private boolean adReady() {
		// Stays false until the app has started the service at least once.
		return service != null && service.get().presenter.isAdReady(service.get().nativeAd);
	}

	private static void handAd(String title) {
		MaxAdFactory.fillNext(new MaxNativeAdData(title, "Lock text", "assets://ad_icon_default_appwall.png",
				"Install", "assets://ad_img_default_appwall.png"));
	}

	/** The last ad was shown longer ago than the server's interval. */
	private static void intervalPasses() {
		// Sets the last showing time 1800001 ms before now, one millisecond over thirty minutes.
		PrefStore.putLong("key_screen_lock_ad_latest_showing_time", System.currentTimeMillis() - 1800001L);
	}

	private void screenOffAndOn() {
		PowerManager power = app.getSystemService(PowerManager.class);
		// The interactive state is set before each broadcast, so a receiver that asks PowerManager
		// sees a state matching the broadcast it got.
		shadowOf(power).setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(power).setIsInteractive(true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		screenOns++;
	}

	/** The floating window the service puts on screen, or null. */
	private View window() {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	private void screenOnShowsNothing() throws InterruptedException {
		screenOffAndOn();
		// 1500 ms' worth of steps must pass with no window added.
		run(1500);
		assertNull(window());
	}

	private View shownAd(String title) throws InterruptedException {
		runUntil(() -> window() != null);
		assertEquals(title, ((TextView) window().findViewById(R.id.ad_name_text)).getText().toString());
		return window();
	}

	@Test
	public void eachScreenOnAfterTheIntervalShowsTheReadyAdUntilNeverShowIsConfirmed() throws Exception {
		handAd("Lock one");
		runUntil(this::adReady);
		// The interval begins at the first screen-on that knows it.
		screenOnShowsNothing();

		intervalPasses();
		screenOffAndOn();
		// The show is not immediate: after 900 ms' worth of steps there is no window, but after
		// 200 more the first ad must be on screen.
		run(900);
		assertNull(window());
		run(200);
		View window = shownAd("Lock one");

		handAd("Lock two");
		// The next ad is queued before closing, so the load that follows the close can fill. The
		// window must be gone at once.
		TestApps.touch(window.findViewById(R.id.ad_close));
		assertNull(window());
		runUntil(this::adReady);
		// Right after a show, a screen-on shows nothing, even with an ad ready, until the interval
		// has passed again.
		screenOnShowsNothing();
		intervalPasses();
		screenOffAndOn();
		window = shownAd("Lock two");

		// Closed with no ad to follow: the next screen-ons have none ready, and each asks for one.
		TestApps.touch(window.findViewById(R.id.ad_close));
		// Waits for the request made after the close, which has no queued ad, to finish before
		// moving the showing time back.
		runUntil(() -> !service.get().presenter.isRequesting(service.get().nativeAd));
		intervalPasses();
		screenOnShowsNothing();
		handAd("Lock three");
		// The ad is queued between two empty screen-ons. The wait below then needs the later
		// request to pick it up.
		screenOnShowsNothing();
		runUntil(this::adReady);
		screenOffAndOn();
		window = shownAd("Lock three");
		// Every screen-on, including those that showed nothing, must have produced exactly one
		// show command.
		assertEquals(screenOns, Collections.frequency(commands, "cmd_show_native_ad"));

		handAd("Lock four");
		// Opens the footer through the control area and gives it 100 ms before touching
		// never-show. The window must then close.
		TestApps.touch(window.findViewById(R.id.control_layout));
		run(100);
		TestApps.touch(window.findViewById(R.id.never_show_ad_footer));
		assertNull(window());
		runUntil(this::adReady);
		intervalPasses();
		// Even with an ad ready and the interval passed, a screen-on after never-show displays
		// nothing.
		screenOnShowsNothing();
	}
}

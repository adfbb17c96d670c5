/*
 * Drives ScreenLockWindowNativeAdService directly through its command extra and watches the
 * WindowManager for its floating window. setUp allows a show, clears started services, removes any
 * cached ad for position 97, and creates one service controller. Every command is delivered to
 * that one controller, so the service's presenter and nativeAd carry from load to show.
 * loadAndShow queues an ad, sends load, waits until the presenter reports the ad ready, then sends
 * show and waits for a window. The tests check that the drawer handle toggles height and icon, and
 * that a service destroyed after show displays nothing.
 */
package com.leo.commonadimpl.screenlock;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockAdTest {
	private Application app;
	private ServiceController<ScreenLockWindowNativeAdService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		PrefStore.putLong("key_screen_lock_native_ad_showing_interval", 3600000L);
		PrefStore.putLong("key_screen_lock_ad_latest_showing_time", 1L);
		shadowOf(app).clearStartedServices();
		AdCacheManager.getInstance().removeCacheByPos(new AdRequestBuilder().setPos(97).build());
		// Only create() is run here. Each command below goes to this same instance through
		// withIntent.
		service = Robolectric.buildService(ScreenLockWindowNativeAdService.class).create();
	}

	private static void handAd(String title) {
		MaxAdFactory.fillNext(new MaxNativeAdData(title, "Lock text", "assets://ad_icon_default_appwall.png",
				"Install", "assets://ad_img_default_appwall.png"));
	}

	/**
	 * Every call passes flags 0 and startId 1, and delivers the new intent to the already-created
	 * service.
	 */
	private void command(String cmd) {
		service.withIntent(new Intent(app, ScreenLockWindowNativeAdService.class)
				.putExtra("screen_lock_window_native_ad_cmd", cmd)).startCommand(0, 1);
	}

	/** The floating window the service puts on screen, or null. */
	private View window() {
		// The window manager's added views are read through its shadow, and the last one is taken
		// as the service's window. An empty list gives null.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	private View loadAndShow(String title) throws InterruptedException {
		handAd(title);
		command("cmd_load_native_ad");
		ScreenLockWindowNativeAdService running = service.get();
		// Reads the service's presenter and nativeAd fields directly, so show is sent only once
		// the loaded ad is ready.
		LeoListenerRecorder.runUntil(() -> running.presenter.isAdReady(running.nativeAd));
		command("cmd_show_native_ad");
		LeoListenerRecorder.runUntil(() -> window() != null);
		return window();
	}

	private static int resource(ImageView view) {
		// getCreatedFromResId gives the resource id the drawable was made from, so the handle's
		// icon can be compared with mipmap ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void shownAdFloatsInADrawerThatResizesTheWindow() throws Exception {
		View window = loadAndShow("Lock title");
		ImageView handle = window.findViewById(R.id.handle);
		int openHeight = app.getResources().getDimensionPixelOffset(R.dimen.screen_lock_window_height_opened);
		int closedHeight = app.getResources().getDimensionPixelOffset(R.dimen.screen_lock_window_height_closed);

		assertEquals("Lock title", ((TextView) window.findViewById(R.id.ad_name_text)).getText().toString());
		// The window opens expanded: the height from the layout params equals the opened
		// dimension, and the handle shows its opened icon.
		assertEquals(openHeight, window.getLayoutParams().height);
		assertEquals(R.mipmap.screen_lock_handle_opened, resource(handle));

		handle.performClick();
		// The height is polled rather than read at once, so a delayed or stepwise resize still
		// passes. The icon is checked only after the height has settled.
		LeoListenerRecorder.runUntil(() -> window.getLayoutParams().height == closedHeight);
		assertEquals(R.mipmap.screen_lock_handle_closed, resource(handle));
		handle.performClick();
		// On reopening the order is reversed: wait for the opened icon, then the height must
		// already be the opened value.
		LeoListenerRecorder.runUntil(() -> resource(handle) == R.mipmap.screen_lock_handle_opened);
		assertEquals(openHeight, window.getLayoutParams().height);
	}

	@Test
	public void serviceStoppedBeforeItsShowShowsNothing() throws Exception {
		handAd("Lock title");
		command("cmd_load_native_ad");
		ScreenLockWindowNativeAdService running = service.get();
		LeoListenerRecorder.runUntil(() -> running.presenter.isAdReady(running.nativeAd));
		command("cmd_show_native_ad");
		// Destroys the service right after the show command. A further second of main-looper time
		// must still leave no window.
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(window());
	}
}

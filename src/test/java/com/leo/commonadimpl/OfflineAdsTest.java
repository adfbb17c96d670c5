/*
 * Checks that with no active network, the full-screen, notification and screen-lock ad entry
 * points show nothing and throw nothing. Prefs are set so that each slot would otherwise be
 * allowed to show. The full-screen pair is cleared, and the started services and broadcast count
 * are baselined before each entry point is triggered. Ten seconds of main-looper time then pass
 * before the test asserts there is no started activity, no posted notification, no new broadcast
 * and no started service.
 */
package com.leo.commonadimpl;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.fullscreen.FullScreenAdManager;
import com.leo.commonadimpl.notification.NotificationAdManager;
import com.leo.commonadimpl.screenlock.ScreenLockWindowNativeAdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineAdsTest {

	@Test
	public void withoutNetworkNoAdShowsAndNothingFails() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (String ad : new String[] {"full_screen", "notification", "screen_lock"}) {
			// Keys are built per ad type, for example
			// "key_notification_native_ad_showing_interval". A last showing time of 1 ms puts the
			// one-hour interval far in the past, so timing cannot be what blocks a show.
			PrefStore.putLong("key_" + ad + "_native_ad_showing_interval", 3600000L);
			PrefStore.putLong("key_" + ad + "_ad_latest_showing_time", 1L);
		}
		PresenterPairCache.getInstance().put("presenter_pair_full_screen", null);
		// Forgets services started before this point, so the final assertNull sees only what the
		// calls below start.
		shadowOf(app).clearStartedServices();
		// Only broadcasts sent after this count are compared at the end.
		int broadcasts = shadowOf(app).getBroadcastIntents().size();

		FullScreenAdManager.preparePresenterPair();
		NotificationAdManager.refresh();
		Robolectric.buildService(ScreenLockWindowNativeAdService.class,
				new Intent().putExtra("screen_lock_window_native_ad_cmd", "cmd_show_native_ad")).create().startCommand(0, 1);
		// Ten seconds lets any delayed main-thread work from the three calls run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
		assertNull(shadowOf(app).getNextStartedService());
	}
}

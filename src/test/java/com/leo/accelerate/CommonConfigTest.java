/*
 * Checks that the app's start fetches the common config from the local server and stores it: the
 * three ad showing intervals and the cleaning white list. Each test waits in setUp until the
 * config is stored, then checks one effect. The full-screen ad opens on a relaunch once its
 * interval has passed. The white-listed app is kept off the scan list. Stored values survive a
 * partial config and an unreachable server.
 */
package com.leo.accelerate;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.leo.accelerate.activity.MainActivity;
import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.cleanmemory.WhiteListManager;
import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.fullscreen.FullScreenNativeAdActivity;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;
import com.leo.standin.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonConfigTest extends ServerAtAppStart {
	private final LeoAccelerateApplication app = (LeoAccelerateApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws InterruptedException {
		waitForTheConfig();
	}

	private static List<Long> intervals() {
		List<Long> intervals = new ArrayList<>();
		for (String ad : new String[]{"full_screen", "notification", "screen_lock"}) {
			// -1 marks an interval that was never stored.
			intervals.add(PrefStore.getLong("key_" + ad + "_native_ad_showing_interval", -1L));
		}
		return intervals;
	}

	@Test
	public void startStoresTheServerValuesAndTheNextLaunchAfterTheIntervalOpensTheFullScreenAd() throws Exception {
		assertTrue(server.received().contains("GET /booster/commonconfig/d.html"));
		// One hour, one hour and half an hour in milliseconds, for full-screen, notification and
		// screen-lock, as served.
		assertEquals(List.of(3600000L, 3600000L, 1800000L), intervals());
		assertEquals("[\"com.example.whitelisted\"]", PrefStore.getString("key_app_clean_white_list_data", ""));

		PresenterPairCache.getInstance().put("presenter_pair_full_screen", null);
		MaxAdFactory.fillNext(new MaxNativeAdData("Full title", "Full text", "assets://ad_icon_default_appwall.png",
				"Play", "assets://ad_img_default_appwall.png"));
		// An hour after the interval began, the app is launched again.
		PrefStore.putLong("key_full_screen_ad_latest_showing_time", System.currentTimeMillis() - 3600001L);
		// The last showing was set 3600001 ms back, one millisecond past the one-hour interval, so
		// this second start is due to open the full-screen ad.
		app.onCreate();
		// Waits until some activity has been started; the assertion then takes it.
		LeoListenerRecorder.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(FullScreenNativeAdActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aScanLeavesOutTheWhiteListedApp() throws Exception {
		TestApps.install("com.example.whitelisted", "com.example.mail");
		// A new process loads the stored white list.
		Field instance = WhiteListManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With the field nulled, the next getInstance builds a fresh manager, and the wait below
		// lasts until its list is filled.
		instance.set(null, null);
		LeoListenerRecorder.runUntil(() -> !WhiteListManager.getInstance().getWhiteList().isEmpty());

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView status = (TextView) home.findViewById(R.id.txt_main_status);
		// The rows are read only after the status shows "using memory".
		LeoListenerRecorder.runUntil(() -> status.getText().toString().contains("using memory"));
		RecyclerView list = (RecyclerView) home.findViewById(R.id.lst_main_apps);
		List<String> listed = new ArrayList<>();
		// Only rows the RecyclerView has laid out are read.
		for (int i = 0; i < list.getChildCount(); i++) {
			listed.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_app_in_list)).getText().toString());
		}
		assertEquals(List.of("com.example.mail"), listed);
	}

	@Test
	public void aConfigLackingAFieldOrNoServerLeavesWhatWasStored() throws Exception {
		File partial = Files.createTempDirectory("config").toFile();
		// This config holds only the notification interval, 60000 ms.
		Files.writeString(new File(partial, "commonconfig.json").toPath(), "{\"key_notification_native_ad_showing_interval\": 60000}");
		ServerStandIn other = new ServerStandIn(partial);
		// Pointing leo.server.url at the second server makes the next start fetch from it; the
		// finally points it back for the rest of the class.
		System.setProperty("leo.server.url", other.start());
		try {
			app.onCreate();
			LeoListenerRecorder.runUntil(() -> intervals().get(1) == 60000L);
			// With the server stopped, the next start's fetch fails, and two seconds of
			// main-looper time let that start run on.
			other.stop();
			app.onCreate();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} finally {
			System.setProperty("leo.server.url", server.address());
		}
		// Only the notification interval changed; the other fields and the white list from the
		// first config remain.
		assertEquals(List.of(3600000L, 60000L, 1800000L), intervals());
		assertEquals("[\"com.example.whitelisted\"]", PrefStore.getString("key_app_clean_white_list_data", ""));
	}
}

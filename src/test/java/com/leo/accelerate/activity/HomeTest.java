/*
 * Checks the path from launcher to home screen and the home screen's memory scan. The splash logs
 * its event and must start MainActivity after more than 900 ms but no later than 1000 ms, once,
 * and must start nothing if stopped first. scan() builds MainActivity step by step, so a receiver
 * for the check broadcast is in place before the scan starts, then waits for the boost button to
 * come back on. The scan tests then check the listed apps, the status line and its coloured
 * figure, and what a recently boosted home shows instead.
 */
package com.leo.accelerate.activity;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.leo.accelerate.R;
import com.leo.accelerate.TestApps;
import com.leo.accelerate.cleanmemory.AppMemoryUsage;
import com.leo.accelerate.cleanmemory.BoostEventReceiver;
import com.leo.accelerate.pref.PrefStore;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The one Robolectric application; its package manager, started-activity queue and broadcasts
	 * are what the assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherShowsTheSplashThenTheHomeScreen() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertTrue(TestApps.events().contains("z100"));

		// Idling 900 ms and then 100 ms pins the splash delay: nothing may be started at 900 ms,
		// and home must be started by 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		// peek leaves the queue intact, so the getNextStartedActivity below still finds the
		// intent.
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Robolectric.buildActivity(MainActivity.class, home).setup();
		assertTrue(TestApps.events().contains("z1000"));
	}

	@Test
	public void splashResumedAgainOpensHomeOnceAndSplashLeftOpensNothing() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Pausing and resuming halfway through the wait must not schedule a second start: after
		// another 1000 ms exactly one MainActivity intent is queued.
		splash.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A splash paused and stopped before its delay ends starts nothing at all.
		Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Opens the home screen and waits for the scan it starts; boost is off while the scan runs. */
	private ActivityController<MainActivity> scan() throws InterruptedException {
		// Only create() here, so the receiver below is registered before start and resume send
		// ACTION_START_CHECK. Built with setup() instead, the broadcast would come before anyone
		// listens.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity home = controller.get();
		List<Boolean> boostEnabledAtCheck = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Records the boost button's state at the moment a check is requested. The later
				// assertion demands exactly one entry, false: one check per open, with boost off
				// while it runs.
				boostEnabledAtCheck.add(home.boostButton.isEnabled());
			}
		}, new IntentFilter(BoostEventReceiver.ACTION_START_CHECK));
		controller.start().postCreate(null).resume().visible();
		// The boost button turning back on marks the end of the scan.
		LeoListenerRecorder.runUntil(() -> home.boostButton.isEnabled());
		assertEquals(List.of(false), boostEnabledAtCheck);
		return controller;
	}

	@Test
	public void scanListsTheAppsAndTheMemoryToFree() throws Exception {
		TestApps.install("com.example.mail", "com.example.maps", "com.example.music");
		ActivityController<MainActivity> controller = scan();
		MainActivity home = controller.get();

		assertEquals(3, home.appAdapter.getItemCount());
		assertEquals(View.VISIBLE, home.appList.getVisibility());
		assertEquals(View.GONE, home.loadingView.getVisibility());
		Spanned status = (Spanned) home.statusText.getText();
		String text = status.toString();
		assertTrue(text, text.matches("3 apps are using memory, boost to free \\d+M "));
		// The search for a space starts at the second-to-last character, which skips the trailing
		// space. For "... boost to free 312M " the index lands on the '3'. The span lookup then
		// covers just "312M ".
		int memory = text.lastIndexOf(' ', text.length() - 2) + 1;
		ForegroundColorSpan[] spans = status.getSpans(memory, text.length(), ForegroundColorSpan.class);
		assertEquals(app.getResources().getColor(R.color.home_status_text_color_sp), spans[0].getForegroundColor());

		// Boosted a moment ago: the home screen shows the info flow and asks it for an ad.
		PrefStore.putLong("scan.running.app.time", System.currentTimeMillis());
		// The scan time written just above makes the next resume of the same activity, with no new
		// scan, switch from the list to the info flow.
		controller.pause().resume();
		assertEquals(View.VISIBLE, home.infoFlowView.getVisibility());
		assertEquals(View.GONE, home.appList.getVisibility());
		assertTrue(TestApps.events().contains("z1011 Max"));
	}

	@Test
	public void withTheNotificationSwitchOffEachScanListsTheAppsNowInstalledAndPostsNothing() throws Exception {
		// With the switch stored off, no notification may be posted even though each scan still
		// runs.
		PrefStore.putBoolean("notification.switch", false);
		TestApps.install("com.example.mail", "com.example.maps");
		// The second scan runs in a fresh MainActivity and must reflect the package removed and
		// the one added in between.
		assertEquals(List.of("com.example.mail", "com.example.maps"), listed(scan().get()));

		shadowOf(app.getPackageManager()).deletePackage("com.example.mail");
		TestApps.install("com.example.music");
		assertEquals(List.of("com.example.maps", "com.example.music"), listed(scan().get()));
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	private static List<String> listed(MainActivity home) {
		List<String> packages = new ArrayList<>();
		for (AppMemoryUsage usage : home.runningApps) {
			packages.add(usage.getPackageName());
		}
		// Sorted, so the comparison ignores the order the scan produced.
		Collections.sort(packages);
		return packages;
	}

	@Test
	public void scanWithNoAppsToListShowsAnEmptyList() throws Exception {
		// Nothing is installed, so both the count and the figure are zero; the list view must
		// still exist in the layout.
		MainActivity home = scan().get();

		assertEquals(0, home.appAdapter.getItemCount());
		assertEquals("0 apps are using memory, boost to free 0M ", home.statusText.getText().toString());
		assertNotNull(home.findViewById(R.id.lst_main_apps));
	}
}

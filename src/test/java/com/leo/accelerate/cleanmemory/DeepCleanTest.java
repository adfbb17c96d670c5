/*
 * Drives the memory check that can post notification 20170321 and the deep clean its tap starts.
 * Available memory is set as a fraction of the total the checker reports, and scan() broadcasts
 * ACTION_START_CHECK and waits for one more "finishcheck" broadcast. drive() repeatedly lets time
 * pass. It picks up the overlay window the first time it appears, hooks its app-name text, and
 * builds each activity the app starts so that its code runs too. Notes are kept in opened, named
 * and screens. The tests check the notification's rate limit, the order of names and screens, the
 * kills and freed figure, and what closing the overlay cancels.
 */
package com.leo.accelerate.cleanmemory;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.KillRecordingActivityManager;
import com.leo.accelerate.R;
import com.leo.accelerate.TestApps;
import com.leo.accelerate.cleanmemory.task.CleanTaskManager;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.util.AppUtils;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecordingActivityManager.class)
public class DeepCleanTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Total memory in KB as the checker reports it, read once per test; each memory level set
	 * below is a fraction of it.
	 */
	private long total;

	/** What the device showed while the deep clean ran: screens opened, apps named in the overlay. */
	private final List<String> opened = new ArrayList<>();
	/**
	 * Each app label once, in the order the overlay first showed it.
	 */
	private final Set<String> named = new LinkedHashSet<>();
	/**
	 * Every activity drive() built, in the order handled; screens.get(0) is the first one opened.
	 */
	private final List<android.app.Activity> screens = new ArrayList<>();
	/**
	 * Set once, the first time the overlay appears, and kept after it is removed, so assertions
	 * can still read its views.
	 */
	private View overlay;

	@Before
	public void setUp() {
		total = new AppMemoryUsageChecker(app, null).getTotalMemoryKb();
		KillRecordingActivityManager.killed.clear();
		// Frames come with the clock, as the test moves it, not by themselves.
		ShadowChoreographer.setPaused(true);
	}

	private void setAvailableMemory(long kiloBytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// availMem is in bytes: a total of 2,000,000 KB divided by 4 gives 500,000 KB, set as
		// 512,000,000 bytes.
		info.availMem = kiloBytes * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	private int checks() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// getBroadcastIntents keeps every broadcast sent so far, so this counts all finish
			// checks since the test began.
			count += "com.leo.accelerate.finishcheck".equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}

	/** A memory check, as the home screen asks for one; its report goes on to the notification. */
	private void scan() throws InterruptedException {
		int before = checks();
		app.sendBroadcast(new Intent(BoostEventReceiver.ACTION_START_CHECK));
		LeoListenerRecorder.runUntil(() -> checks() > before);
		// The half-second sleep gives the work that follows the finish broadcast time to reach the
		// notification before the caller looks.
		Thread.sleep(500);
	}

	/** The deep clean's overlay window, while it is on screen. */
	private View window() {
		// Looks through every view added to the window manager; the overlay is the one containing
		// rocket_layout.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (view.findViewById(R.id.rocket_layout) != null) {
				return view;
			}
		}
		return null;
	}

	/** Runs the device: opens each screen the app starts and notes what the overlay names. */
	private void drive(BooleanSupplier done) throws InterruptedException {
		LeoListenerRecorder.runUntil(() -> {
			// Only the first sighting hooks the watcher, so each label is recorded once per change
			// and not by several watchers.
			if (overlay == null && window() != null) {
				overlay = window();
				TestApps.onTextSet((TextView) overlay.findViewById(R.id.app_name_tv), named::add);
			}
			List<Intent> started = new ArrayList<>();
			// Drains the queue, inserting each intent at the front, so started holds them in the
			// reverse of the order getNextStartedActivity gave them.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				started.add(0, next);
			}
			for (Intent next : started) {
				if (next.getComponent() != null) {
					// e.g. a monitor screen started with process_cmd 100 is noted as
					// ".cleanmemory.BoostProcessingMonitorActivity 100"; an absent extra reads as
					// 0.
					opened.add(next.getComponent().getShortClassName() + " " + next.getIntExtra("process_cmd", 0));
					screens.add(Robolectric.buildActivity(activity(next), next).setup().get());
				} else {
					// Intents with no component, such as the app-details settings screen, are
					// noted as action and data and are not opened.
					opened.add(next.getAction() + " " + next.getDataString());
				}
			}
			return done.getAsBoolean();
		});
	}

	private static Class<? extends android.app.Activity> activity(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	@Test
	public void lowMemoryPostsTheNotificationAtMostEveryFourHours() throws Exception {
		TestApps.install("com.example.mail", "com.example.maps", "com.example.music");
		// A quarter of total memory free counts as low and must post the notification with three
		// icons.
		setAvailableMemory(total / 4);
		scan();

		Notification notification = shadowOf(notifications).getNotification(20170321);
		FrameLayout shown = new FrameLayout(app);
		// Applies the notification's RemoteViews into a real view, so its icons and text can be
		// checked.
		shown.addView(notification.contentView.apply(app, shown));
		for (int i = 0; i < 3; i++) {
			// The ids app_icon_iv_0 to app_icon_iv_2 are looked up by name through reflection.
			assertTrue(((ImageView) shown.findViewById(R.id.class.getField("app_icon_iv_" + i).getInt(null))).getDrawable() != null);
		}
		assertTrue(((TextView) shown.findViewById(R.id.remain_set_time)).getText().toString().matches("\\d+M "));

		notifications.cancelAll();
		// Right after one was posted, a second low scan must post nothing.
		scan();
		assertEquals(0, shadowOf(notifications).size());

		// A latest-shown time of 1 is long past, so the time limit no longer holds; three quarters
		// free must still post nothing.
		PrefStore.putLong("key_boost_notification_latest_showed_time", 1L);
		setAvailableMemory(total * 3 / 4);
		scan();
		assertEquals(0, shadowOf(notifications).size());
	}

	/** A check that found one running app; the installed apps top the list up. */
	private void tapNotification() throws Exception {
		TestApps.install("com.example.mail", "com.example.maps", "com.example.game");
		AppMemoryUsage game = new AppMemoryUsage();
		game.packageName = "com.example.game";
		game.memoryUsage = 200 * 1024;
		List<AppMemoryUsage> found = new ArrayList<>();
		found.add(game);
		// Reports one running app with a quarter of memory free, straight to the receiver; mail
		// and maps are then added from the installed apps.
		new MemoryReportReceiver(new BoostEventReceiver(), app).onMemoryChecked(total, total / 4, found);
		// Sending the content intent acts as a tap on the notification.
		shadowOf(notifications).getNotification(20170321).contentIntent.send();
	}

	@Test
	public void tappingTheNotificationCleansEachAppUnderTheOverlay() throws Exception {
		tapNotification();
		// The tasks' memory is summed before the clean runs, to work out the expected freed
		// figure.
		long memory = 0;
		for (AppMemoryUsage usage : CleanNotificationManager.getInstance(app).getTasks()) {
			memory += usage.getMemoryUsage();
		}
		// The clean has ended once more than three screens were opened, the latest is finishing
		// and the result text is set.
		drive(() -> screens.size() > 3 && screens.get(screens.size() - 1).isFinishing()
				&& ((TextView) overlay.findViewById(R.id.hor_result_size_tv)).getText().length() > 0);

		// The running game is named first, then the installed apps that topped the list up.
		assertEquals(List.of(AppUtils.getAppLabel("com.example.game"), AppUtils.getAppLabel("com.example.mail"),
				AppUtils.getAppLabel("com.example.maps")), new ArrayList<>(named));
		// The game is opened in app-details settings rather than killed, so only mail and maps
		// appear among the kills.
		assertEquals(List.of(".cleanmemory.BoostTempActivity 0", ".cleanmemory.BoostProcessingMonitorActivity 100",
				Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.example.game"), opened.subList(0, 3));
		assertEquals(List.of("com.example.mail", "com.example.maps"), KillRecordingActivityManager.killed);
		assertTrue(opened.contains(".cleanmemory.BoostFinishTempActivity 0"));
		// The cast applies before the division: tasks totalling 512,000 become 614,400 and then
		// 600, giving "Freed 600M".
		assertEquals("Freed " + (long) (memory * 1.2) / 1024 + "M", ((TextView) overlay.findViewById(R.id.hor_result_size_tv)).getText().toString());
		drive(() -> screens.get(0).isFinishing());
		assertTrue(screens.get(0).isFinishing());

		overlay.findViewById(R.id.screen_lock_float_close_btn).performClick();
		// The close button must take the overlay window away.
		drive(() -> window() == null);
		assertNull(window());
	}

	@Test
	public void closingTheOverlayCancelsTheRemainingApps() throws Exception {
		tapNotification();
		// Stops once the first three entries are noted: the temp screen, the monitor screen with
		// 100, and the game's settings page.
		drive(() -> opened.size() >= 3);

		overlay.findViewById(R.id.screen_lock_float_close_btn).performClick();
		// The condition never holds, so the device runs for as long as runUntil allows, letting
		// everything the close set off play out.
		drive(() -> false);

		assertNull(window());
		assertTrue(KillRecordingActivityManager.killed.isEmpty());
		// After the close, the only further screen is the monitor with 101, and no installed app
		// is killed.
		assertEquals(List.of(".cleanmemory.BoostProcessingMonitorActivity 101"), opened.subList(3, opened.size()));
		assertFalse(CleanTaskManager.getInstance().isRunning());
	}

	@Test
	public void removingTheOverlayTwiceRemovesItOnce() throws Exception {
		// The overlay is shown without any clean running; removing it twice must leave no window
		// and must not throw.
		BoostLockScreenView view = new BoostLockScreenView(app);
		view.showLockView();
		assertTrue(window() != null);

		view.removeLockView();
		view.removeLockView();
		drive(() -> false);

		assertNull(window());
	}
}

/*
 * Drives the boost from the home screen with KillRecordingActivityManager recording each killed
 * package. tapBoost waits for the scan, touches boost and checks that BoostAnimationActivity is
 * requested from "home". open builds that screen step by step, so a watcher on the progress text
 * notes each app name with its progress before the animation starts. The tests then compare what
 * was shown and killed with the scanned list, the freed figure with the promised one, and the
 * result ad and buttons. They also check home's info-flow layout afterwards, and that with no apps
 * the boost ends on "Freed 0M".
 */
package com.leo.accelerate.cleanmemory;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leo.accelerate.KillRecordingActivityManager;
import com.leo.accelerate.R;
import com.leo.accelerate.TestApps;
import com.leo.accelerate.activity.MainActivity;
import com.leo.accelerate.cleanmemory.animation.widget.InfoFlowView;
import com.leo.accelerate.util.AppUtils;
import com.leo.commonadimpl.appwall.DuAppWallActivity;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecordingActivityManager.class)
public class BoostTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A LinkedHashSet keeps first-seen order and drops repeats, in case a progress text is set
	 * more than once for one app.
	 */
	private final Set<String> shown = new LinkedHashSet<>();
	/**
	 * name and progress are set by open() and read inside the progress watcher.
	 */
	private TextView name;
	private TextView progress;

	/** Lets the home screen's scan finish and taps boost; the boost screen is asked for. */
	private Intent tapBoost(ActivityController<MainActivity> home) throws InterruptedException {
		LeoListenerRecorder.runUntil(() -> home.get().findViewById(R.id.mach_boost_btn).isEnabled());
		// Counted before the tap, so the wait below looks for one new "z1013 Max", not one left
		// from earlier.
		int homeAdsFailed = Collections.frequency(TestApps.events(), "z1013 Max");
		TestApps.touch(home.get().findViewById(R.id.mach_boost_btn));
		// peek waits without consuming; the get below takes the intent off the queue.
		LeoListenerRecorder.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BoostAnimationActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("home", intent.getStringExtra("request_from"));
		// The home screen asks for its first ad as the boost starts.
		LeoListenerRecorder.runUntil(() -> Collections.frequency(TestApps.events(), "z1013 Max") > homeAdsFailed);
		return intent;
	}

	/** Opens the boost screen, noting each app it shows in the centre with its progress. */
	private BoostAnimationActivity open(Intent intent) {
		// Only create() here, so the watcher is attached before start and resume set the animation
		// going; with setup() the first texts would be missed.
		ActivityController<BoostAnimationActivity> boost = Robolectric.buildActivity(BoostAnimationActivity.class, intent).create();
		name = (TextView) boost.get().findViewById(R.id.app_name_tv);
		progress = (TextView) boost.get().findViewById(R.id.footer_text_layout);
		// The name is read when the progress changes, pairing the app in the centre at that moment
		// with, e.g., "2/3".
		TestApps.onTextSet(progress, text -> shown.add(name.getText() + " " + text));
		return boost.start().postCreate(null).resume().visible().get();
	}

	@Test
	public void boostCleansEachListedAppThenShowsTheResult() throws Exception {
		TestApps.install("com.example.mail", "com.example.maps", "com.example.music");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		LeoListenerRecorder.runUntil(() -> home.get().findViewById(R.id.mach_boost_btn).isEnabled());
		// Clears kills from earlier work, so only the boost's kills are compared.
		KillRecordingActivityManager.killed.clear();
		List<String> packages = new ArrayList<>();
		// The order getTasks returns is the order the boost must name and kill the apps in.
		for (AppMemoryUsage usage : CleanNotificationManager.getInstance(app).getTasks()) {
			packages.add(usage.getPackageName());
		}
		// Read before the tap, e.g. "3 apps are using memory, boost to free 312M ".
		String promised = ((TextView) home.get().findViewById(R.id.txt_main_status)).getText().toString();
		Intent intent = tapBoost(home);
		// Queued after tapBoost, so home's own ad request cannot take it and the result screen's
		// ad receives it.
		MaxAdFactory.fillNext(new MaxNativeAdData("Result ad", "Result text", "assets://ad_icon_default_appwall.png",
				"Get", "assets://ad_img_default_appwall.png"));
		BoostAnimationActivity boost = open(intent);
		ViewGroup resultAd = ((InfoFlowView) boost.findViewById(R.id.boosting_result_info_stream_view)).getAdContainer(0);
		LeoListenerRecorder.runUntil(() -> resultAd.findViewById(R.id.ad_title_textView) != null);

		List<String> expected = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// e.g. the first task's label followed by " 1/3", then " 2/3" and " 3/3".
			expected.add(AppUtils.getAppLabel(packages.get(i)) + " " + (i + 1) + "/3");
		}
		assertEquals(expected, new ArrayList<>(shown));
		assertEquals(packages, KillRecordingActivityManager.killed);
		String freed = ((TextView) boost.findViewById(R.id.hor_result_size_tv)).getText().toString();
		// "Freed 312M" minus "Freed " leaves "312M", which must be the figure home promised,
		// followed by the trailing space.
		assertTrue(promised + " / " + freed, promised.endsWith(" boost to free " + freed.substring("Freed ".length()) + " "));
		assertEquals("Result ad", ((TextView) resultAd.findViewById(R.id.ad_title_textView)).getText().toString());
		assertTrue(TestApps.events().containsAll(List.of("z1100", "z1200", "z1206 Max")));

		TestApps.touch(boost.findViewById(R.id.boosting_app_wall_iv));
		assertEquals(DuAppWallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The app wall opens on top of the boost screen without finishing it; only the exit button
		// does.
		assertFalse(boost.isFinishing());
		TestApps.touch(boost.findViewById(R.id.boosting_exit_iv));
		assertTrue(boost.isFinishing());

		// Home's info flow: its head stands where home's Boost button does, below the status line.
		home.pause().resume();
		// Idling lets the resumed home finish laying out before positions are read.
		shadowOf(Looper.getMainLooper()).idle();
		View flow = home.get().findViewById(R.id.mainListContainer);
		assertEquals(View.VISIBLE, flow.getVisibility());
		// The flow's top must be at or below the status line's bottom, and the boost button inside
		// the flow must cover exactly the screen rectangle of home's boost button.
		assertTrue(onScreen(flow)[1] >= onScreen(home.get().findViewById(R.id.txt_main_status))[3]);
		assertArrayEquals(onScreen(home.get().findViewById(R.id.mach_boost_btn)), onScreen(flow.findViewById(R.id.mach_boost_btn)));
	}

	/** The view's left, top, right and bottom on the screen. */
	private static int[] onScreen(View view) {
		int[] at = new int[2];
		// On-screen coordinates include the window's offset, unlike the window coordinates touch()
		// uses.
		view.getLocationOnScreen(at);
		return new int[]{at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
	}

	@Test
	public void boostWithNoAppsEndsOnTheResult() throws Exception {
		// Nothing is installed, so the scan lists no apps and the boost screen goes straight to
		// its result.
		BoostAnimationActivity boost = open(tapBoost(Robolectric.buildActivity(MainActivity.class).setup()));
		TextView size = (TextView) boost.findViewById(R.id.hor_result_size_tv);
		// The result text is filled in later than the screen opens, so the test waits for it.
		LeoListenerRecorder.runUntil(() -> size.getText().length() > 0);

		assertEquals("Freed 0M", size.getText().toString());
		TestApps.touch(boost.findViewById(R.id.screen_lock_float_close_btn));
		assertTrue(boost.isFinishing());
	}
}

/*
 * Sets up device state for Robolectric tests and reads it back, always through the single test
 * Application. install registers each package with the shadow package manager, gives it a 48x48
 * bitmap icon and a launcher entry. events and onTextSet observe what the app logs and what a text
 * view displays. touch delivers a real down/up pair and then drains the main looper, so the tap
 * has played out before the caller asserts. All helpers are static and share no state of their
 * own.
 */
package com.leo.accelerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests set up on the device and read back from it: installed apps with an icon and a
 * launcher entry, the statistics events the analytics stand-in logged, the texts a view shows, and a
 * finger's touch.
 */
public class TestApps {

	/**
	 * Each name gets a PackageInfo and ApplicationInfo carrying only the package name, an icon,
	 * and an activity named by appending ".Main", e.g. "com.example.mail.Main".
	 */
	public static void install(String... packageNames) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String packageName : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = packageName;
			packages.installPackage(info);
			packages.setApplicationIcon(packageName, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
					Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = new ActivityInfo();
			launcher.activityInfo.packageName = packageName;
			launcher.activityInfo.name = packageName + ".Main";
			// The resolve info is bound to this exact intent: ACTION_MAIN, CATEGORY_LAUNCHER and
			// the package set. That is the query used to find a package's launch intent, so only
			// these packages appear launchable.
			packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(packageName), launcher);
		}
	}

	/** The statistics events sent so far, each as "id value". */
	public static List<String> events() {
		List<String> events = new ArrayList<>();
		// Only messages under the "StatServiceStandIn" tag that start with "onEvent " count. The
		// prefix is cut and the rest trimmed, so "onEvent z1011 Max " becomes "z1011 Max". The log
		// is not cleared here, so earlier events of the same test stay in the list, in log order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatServiceStandIn")) {
			if (item.msg.startsWith("onEvent ")) {
				events.add(item.msg.substring("onEvent ".length()).trim());
			}
		}
		return events;
	}

	/** Calls the action with each text the view is given from now on. */
	public static void onTextSet(TextView view, Consumer<String> action) {
		view.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only afterTextChanged reports, with the whole new text rather than the changed
				// range, once per change.
				action.accept(s.toString());
			}
		});
	}

	/**
	 * Touches the view's centre on its window, as a finger would: whatever is drawn there gets it.
	 * The main thread then handles the tap.
	 */
	public static void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre is in window coordinates: a 200x80 view at (20, 100) is touched at (120,
		// 140).
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Dispatching to the root view lets hit-testing choose whatever lies on top at that point,
		// so a view covering the target gets the tap instead. The up event comes 50 ms after the
		// down at the same spot, so it stays a tap.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A view runs its click from a message posted on ACTION_UP, so idling the main looper
		// makes the click happen before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

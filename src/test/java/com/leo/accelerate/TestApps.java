package com.leo.accelerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests set up on the device and read back from it: installed apps with an icon and a
 * launcher entry, and the statistics events the analytics stand-in logged.
 */
public class TestApps {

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
			packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(packageName), launcher);
		}
	}

	/** The statistics events sent so far, each as "id value". */
	public static List<String> events() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatServiceStandIn")) {
			if (item.msg.startsWith("onEvent ")) {
				events.add(item.msg.substring("onEvent ".length()).trim());
			}
		}
		return events;
	}
}

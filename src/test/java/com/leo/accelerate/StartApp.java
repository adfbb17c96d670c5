/*
 * Walks the app's screens from the launcher intent. Each activity is created and set up, given two
 * seconds of main-looper time and drawn to a PNG. The activity it started becomes the next screen,
 * until none is started.
 */
package com.leo.accelerate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the server stand-in runs on this machine and leo.server.url names it
 * before the application is created; Robolectric starts the manifest's launcher activity, lets the
 * splash's second pass, writes a picture of each screen it reaches to target/screen-N.png and prints
 * the paths the server received.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerAtAppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getNextStartedActivity returns null when a screen started nothing, which ends the loop.
		for (int screen = 1; intent != null; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Twenty rounds of 100 ms looper time and a 20 ms real sleep: two simulated seconds,
			// with real time for background threads to post results.
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			shot(activity, "target/screen-" + screen + ".png");
			intent = shadowOf(app).getNextStartedActivity();
		}
		for (String request : server.received()) {
			// A received entry such as GET /booster/commonconfig/d.html prints its path, the part
			// after the first space.
			System.out.println("server received: " + request.split(" ")[1]);
		}
	}

	private static void shot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The decor view must have been laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target folder must already exist, because the stream doesn't create folders.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file);
	}
}

/*
 * Follows a native ad from its notification to its screen and back out. The prefs allow a show,
 * and MaxAdFactory queues one ad. NotificationAdManager.refresh must post notification 9823, whose
 * RemoteViews are inflated to read the bound title and text. Sending its content intent starts
 * NotificationNativeAdActivity, which the close button finishes. Sending its delete intent starts
 * nothing. The test ends by checking that the interval now blocks a new load, and that the screen
 * finishes itself when no pair is cached.
 */
package com.leo.commonadimpl.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.R;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdTest {

	@Test
	public void refreshPostsTheAdNotificationWhichOpensTheAd() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PrefStore.putLong("key_notification_native_ad_showing_interval", 3600000L);
		PrefStore.putLong("key_notification_ad_latest_showing_time", 1L);
		MaxAdFactory.fillNext(new MaxNativeAdData("Note title", "Note text", "assets://ad_icon_default_appwall.png",
				"Open", "assets://ad_img_default_appwall.png"));

		NotificationAdManager.refresh();
		// The refresh posts asynchronously, so the test polls until id 9823 is present.
		LeoListenerRecorder.runUntil(() -> shadowOf(notifications).getNotification(9823) != null);

		Notification notification = shadowOf(notifications).getNotification(9823);
		FrameLayout shown = new FrameLayout(app);
		// apply() inflates the RemoteViews into real views. Adding them to a parent lets
		// findViewById search them.
		shown.addView(notification.contentView.apply(app, shown));
		assertEquals("Note title", ((TextView) shown.findViewById(R.id.ad_name_text)).getText().toString());
		assertEquals("Note text", ((TextView) shown.findViewById(R.id.ad_description_text)).getText().toString());

		// Sending the PendingIntent records a started activity, which is polled for and then taken
		// just below.
		notification.contentIntent.send();
		LeoListenerRecorder.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(NotificationNativeAdActivity.class, intent).setup().get();
		assertEquals("Note title", ((TextView) activity.findViewById(R.id.ad_name_text)).getText().toString());
		activity.findViewById(R.id.ad_close).performClick();
		assertTrue(activity.isFinishing());

		notification.deleteIntent.send();
		// Idles so any work queued by the delete intent runs before the test asserts that nothing
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Shown just now: the next refresh waits for the interval.
		assertFalse(new NotificationAdPresenter().canLoad());

		// Opened again with no ad kept, as after the process was recreated: the screen closes.
		PresenterPairCache.getInstance().put("presenter_pair_notification", null);
		// Reuses the same intent. With no pair cached, setup() must end with the activity already
		// finishing.
		assertTrue(Robolectric.buildActivity(NotificationNativeAdActivity.class, intent).setup().get().isFinishing());
	}
}

/*
 * Opens SettingsActivity while notification 20170321 is posted and works its controls. The
 * notification switch starts selected; a click unselects it, stores false under
 * "notification.switch" and removes the posted notification, and a second click stores true. About
 * opens WebActivity with the title "About" and the English about page, and back finishes settings.
 */
package com.leo.accelerate.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.leo.accelerate.R;
import com.leo.accelerate.pref.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void switchTurnsTheBoostNotificationOffAndOnAndAboutOpensItsPage() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The boost notification is up.
		notifications.notify(20170321, new Notification());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View notificationSwitch = settings.findViewById(R.id.btn_settings_switch);
		// Selected with nothing yet stored under "notification.switch".
		assertTrue(notificationSwitch.isSelected());

		notificationSwitch.performClick();
		assertFalse(notificationSwitch.isSelected());
		// The read defaults to true, so false here proves the click wrote the value.
		assertFalse(PrefStore.getBoolean("notification.switch", true));
		// Turning the switch off removes the notification already up, not just future ones.
		assertEquals(0, shadowOf(notifications).size());
		notificationSwitch.performClick();
		// The read now defaults to false, so true proves the second click wrote it back.
		assertTrue(PrefStore.getBoolean("notification.switch", false));

		settings.findViewById(R.id.settings_about_layout).performClick();
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("About", about.getStringExtra("web.title"));
		assertEquals("file:///android_asset/about/about_en.html", about.getStringExtra("web.url"));

		settings.findViewById(R.id.nav_back).performClick();
		assertTrue(settings.isFinishing());
	}
}

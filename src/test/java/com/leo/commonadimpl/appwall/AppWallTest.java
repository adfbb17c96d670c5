/*
 * Drives the app wall's shortcut popup. openWall starts the wall through AppWallController and
 * checks the launched intent. popup() builds DuAppWallActivity from that intent and idles two
 * seconds, then returns the latest dialog. The first test cancels one popup and confirms the next,
 * then checks the install-shortcut broadcast and that no newer popup follows. Finally it opens the
 * shortcut's proxy activity. The second test checks that a pause and resume gives one popup, and
 * that a wall stopped at once gives none. Both tests end with releaseAppWall.
 */
package com.leo.commonadimpl.appwall;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.leo.commonadimpl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	private Intent openWall(Application app) {
		AppWallController.openAppWall(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Only the component's class name is compared, so the package the component names does not
		// matter.
		assertEquals(DuAppWallActivity.class.getName(), intent.getComponent().getClassName());
		// The pid extra must be exactly 137207. The default of 0 makes a missing extra fail.
		assertEquals(137207, intent.getIntExtra("pid", 0));
		return intent;
	}

	/** Opens the wall and waits the two seconds after which the popup shows. */
	private Dialog popup(Intent intent) {
		Robolectric.buildActivity(DuAppWallActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void wallOffersItsShortcutUntilConfirmed() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = openWall(app);

		Dialog cancelled = popup(intent);
		assertTrue(cancelled.isShowing());
		// Cancelling hides the dialog but leaves the popup enabled, so the next open offers it
		// again.
		cancelled.findViewById(R.id.popup_cancel).performClick();
		assertFalse(cancelled.isShowing());
		assertTrue(DuAppWallActivity.isPopupEnabled());

		Dialog confirmed = popup(intent);
		// A new Dialog instance must be showing, not the cancelled one shown again.
		assertTrue(confirmed != cancelled && confirmed.isShowing());
		confirmed.findViewById(R.id.popup_confirm).performClick();
		assertFalse(confirmed.isShowing());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The shortcut request is taken to be the most recent broadcast the app sent.
		Intent shortcut = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app.getString(R.string.du_app_wall), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is compared by full resource name, since a shortcut icon resource carries a
		// name rather than an id.
		assertEquals(app.getResources().getResourceName(R.drawable.icon_launcher), icon.resourceName);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(AppWallOpenProxyActivity.class.getName(), target.getComponent().getClassName());

		// Confirming is what turns the popup off; cancelling above left it on.
		assertFalse(DuAppWallActivity.isPopupEnabled());
		// The same dialog object coming back means no new dialog was shown during the two seconds.
		assertTrue(popup(intent) == confirmed);

		// create() alone is enough: the proxy must already be finishing, having started the wall
		// again with the same pid.
		AppWallOpenProxyActivity proxy = Robolectric.buildActivity(AppWallOpenProxyActivity.class).create().get();
		assertTrue(proxy.isFinishing());
		assertEquals(137207, shadowOf(app).getNextStartedActivity().getIntExtra("pid", 0));

		AppWallController.releaseAppWall();
	}

	@Test
	public void wallResumedAgainOffersOnePopupAndWallLeftOffersNone() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = openWall(app);
		int shown = ShadowDialog.getShownDialogs().size();

		ActivityController<DuAppWallActivity> wall = Robolectric.buildActivity(DuAppWallActivity.class, intent).setup();
		// Pauses and resumes halfway through the two-second delay, then lets two more seconds
		// pass. Exactly one new dialog may appear, not one per resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		wall.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

		// A second wall is stopped right after setup. Two seconds later the count of shown dialogs
		// must be unchanged.
		Robolectric.buildActivity(DuAppWallActivity.class, intent).setup().pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		AppWallController.releaseAppWall();
	}
}

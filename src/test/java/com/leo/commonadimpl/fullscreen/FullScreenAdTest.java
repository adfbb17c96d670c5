/*
 * Tests the full-screen native ad from preparation to dismissal. setUp allows a show by pref, puts
 * null as the cached full-screen pair, and queues one native ad for MaxAdFactory to hand out.
 * openAd asks FullScreenAdManager to prepare, waits until it starts FullScreenNativeAdActivity,
 * builds that activity from the intent, and waits for the icon image. The tests then check the
 * bound texts and the tap that closes the screen, and that confirming never-show makes a new
 * FullScreenAdPresenter refuse to load.
 */
package com.leo.commonadimpl.fullscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.R;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Before;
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
public class FullScreenAdTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// As the server would: one ad an hour, the last one long ago.
		PrefStore.putLong("key_full_screen_native_ad_showing_interval", 3600000L);
		PrefStore.putLong("key_full_screen_ad_latest_showing_time", 1L);
		// Stores null under the full-screen pair key, so the manager starts this test without a
		// cached pair.
		PresenterPairCache.getInstance().put("presenter_pair_full_screen", null);
		// Both images are asset URIs, so the icon and main image load from the app's assets rather
		// than the network.
		MaxAdFactory.fillNext(new MaxNativeAdData("Full title", "Full text", "assets://ad_icon_default_appwall.png",
				"Play", "assets://ad_img_default_appwall.png"));
	}

	/** Prepares the ad and opens the screen that the manager starts for it. */
	private Activity openAd() throws InterruptedException {
		FullScreenAdManager.preparePresenterPair();
		// Preparation finishes off the test thread, so the test polls. peekNextStartedActivity
		// leaves the intent in place for getNextStartedActivity to take on the next line.
		LeoListenerRecorder.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FullScreenNativeAdActivity.class.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(FullScreenNativeAdActivity.class, intent).setup().get();
		// Returns only once the icon drawable is set, so later assertions never see a half-bound
		// screen.
		LeoListenerRecorder.runUntil(() -> ((ImageView) activity.findViewById(R.id.ad_icon_imageView)).getDrawable() != null);
		return activity;
	}

	@Test
	public void preparedAdOpensItsScreenAndATapOnTheBackgroundClosesIt() throws Exception {
		Activity activity = openAd();

		assertEquals("Full title", ((TextView) activity.findViewById(R.id.ad_title_textView)).getText().toString());
		assertEquals("Full text", ((TextView) activity.findViewById(R.id.ad_description_textView)).getText().toString());
		assertEquals("Play", ((Button) activity.findViewById(R.id.ad_call_button)).getText().toString());
		assertTrue(((ImageView) activity.findViewById(R.id.ad_imageView)).getDrawable() != null);

		// A tap on the background container alone must finish the screen.
		activity.findViewById(R.id.ad_view_container).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmedNeverShowStopsLaterLoads() throws Exception {
		Activity activity = openAd();

		// Two clicks in this order: first the never-show row, then its confirm container. The
		// screen must finish after the second.
		activity.findViewById(R.id.full_screen_ad_never_show_layout).performClick();
		activity.findViewById(R.id.full_screen_ad_never_show_container).performClick();

		assertTrue(activity.isFinishing());
		// Resets the last showing time to 1 ms, so the interval cannot be the reason canLoad
		// returns false. Only the never-show choice can block it.
		PrefStore.putLong("key_full_screen_ad_latest_showing_time", 1L);
		assertFalse(new FullScreenAdPresenter().canLoad());
	}
}

/*
 * Checks NativeAdManager as the info flow uses it. prepareAd loads an ad through MaxAdFactory and
 * places its views in the card's native_ad_container slot, logging event ids along the way. Three
 * cards, each with its own queued data, must each show their own ad, and a click on the ad choice
 * logs one more event. release empties every slot. With nothing queued, a slot stays empty, and
 * only two load and two failure events are logged.
 */
package com.leo.accelerate.ad.nativead;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.TestApps;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The info flow's native ads, loaded as the home screen asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Clearing the log makes events() and count see only this test's events, which the exact
		// counts depend on.
		ShadowLog.clear();
	}

	private ViewGroup card() {
		// Inflated with no parent, so the card is never attached to a window.
		return (ViewGroup) LayoutInflater.from(app).inflate(R.layout.fb_ad_layout, null);
	}

	private static ViewGroup slot(ViewGroup container) {
		return container.findViewById(R.id.native_ad_container);
	}

	@Test
	public void eachInfoFlowSlotShowsItsAdAndReportsItsEvents() throws Exception {
		NativeAdManager manager = new NativeAdManager();
		List<ViewGroup> containers = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Each fill is queued right before its prepareAd, and the loop waits until that slot
			// has children. So card i always gets "Title i".
			MaxAdFactory.fillNext(new MaxNativeAdData("Title " + i, "Text " + i, "assets://ad_icon_default_appwall.png",
					"Get " + i, "assets://ad_img_default_appwall.png"));
			ViewGroup container = card();
			containers.add(container);
			manager.prepareAd(0, i, container);
			LeoListenerRecorder.runUntil(() -> slot(container).getChildCount() > 0);
		}

		for (int i = 0; i < 3; i++) {
			ViewGroup container = containers.get(i);
			assertEquals("Title " + i, ((TextView) container.findViewById(R.id.ad_title_textView)).getText().toString());
			assertEquals("Text " + i, ((TextView) container.findViewById(R.id.ad_description_textView)).getText().toString());
			assertEquals("Get " + i, ((Button) container.findViewById(R.id.ad_call_button)).getText().toString());
		}
		ViewGroup first = containers.get(0);
		// The images arrive after the text views; waiting for the first card's icon lets both
		// image checks run.
		LeoListenerRecorder.runUntil(() -> ((ImageView) first.findViewById(R.id.ad_icon_imageView)).getDrawable() != null);
		assertTrue(((ImageView) first.findViewById(R.id.ad_imageView)).getDrawable() != null);
		assertTrue(((ImageView) first.findViewById(R.id.ad_icon_imageView)).getDrawable() != null);
		// containsAll ignores order, repeats and any other events.
		assertTrue(TestApps.events().containsAll(List.of("z1011 Max", "z1012 Max", "z1014 Max", "z1016 Max", "z1017 Max",
				"z1019 Max", "z1021 Max", "z1022 Max", "z1024 Max")));

		first.findViewById(R.id.max_ad_choice).performClick();
		assertTrue(TestApps.events().contains("z1015 Max"));

		// release must empty the slot of every card the manager filled, not just the last one.
		manager.release();
		for (ViewGroup container : containers) {
			assertEquals(0, slot(container).getChildCount());
		}
	}

	@Test
	public void slotWithNoFillStaysEmptyAndLoadsAgainUpToTwice() throws Exception {
		NativeAdManager manager = new NativeAdManager();
		ViewGroup container = card();
		for (int attempt = 0; attempt < 3; attempt++) {
			// Copied so the lambda gets an effectively final value for this attempt.
			int failures = attempt;
			manager.prepareAd(1, 2, container);
			LeoListenerRecorder.runUntil(() -> count("z1218 Max") > failures);
		}

		assertEquals(0, slot(container).getChildCount());
		assertEquals(2, count("z1216 Max"));
		assertEquals(2, count("z1218 Max"));
	}

	private static int count(String event) {
		// Counts exact matches only, so a longer id that starts the same way is not counted.
		return (int) TestApps.events().stream().filter(event::equals).count();
	}
}

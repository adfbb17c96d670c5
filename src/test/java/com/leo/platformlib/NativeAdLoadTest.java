/*
 * Runs Ad.load for native slots under Robolectric, where the ad SDKs' fillNext hooks decide which
 * engine has an ad and LeoListenerRecorder waits for the answer. LeoAdPlatform is one instance
 * shared by every test, so setUp empties its in-memory sequence and tearDown also clears the saved
 * one. Whether a Facebook app is installed changes which engines a sequence keeps, so tests that
 * need the facebook engine install it before start.
 */
package com.leo.platformlib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.NativeAdFlagLayout;
import com.leo.platformlib.entity.AdSequenceConfig;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.tools.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native ad loads as the app makes them: the platform started with no ad server reachable, a slot's
 * engines tried in the sequence's order.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A fresh process has no sequence in memory.
		LeoAdPlatform.getInstance().setConfig(new AdSequenceConfig());
	}

	@After
	public void tearDown() {
		// The next test starts from the bundled sequence, as a fresh install would.
		PreferenceHelper.getInstance().put("ad_source_sequence", "");
		LeoAdPlatform.getInstance().setConfig(new AdSequenceConfig());
	}

	/**
	 * Adds a package with the Facebook app's name to Robolectric's package manager;
	 * ParseConfigTest shows facebook sources are dropped without one.
	 */
	private void installFacebook() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Waits only for the first success or failure. If nothing answers within runUntil's minute,
	 * the recorder comes back empty and the caller's assertions fail.
	 */
	private LeoListenerRecorder load(Ad ad) throws InterruptedException {
		LeoListenerRecorder listener = new LeoListenerRecorder();
		ad.load(new NativeAdType(), listener);
		LeoListenerRecorder.runUntil(listener::answered);
		return listener;
	}

	@Test
	public void bundledSequenceIsTriedInOrderUntilAnEngineFills() throws Exception {
		installFacebook();
		LeoAdPlatform.getInstance().start(app, false);
		// Both fills are queued before any load, and each serves one later load of its SDK: Max's
		// ad goes to the first load and Du's to the second, which is why max has nothing left for
		// the second slot.
		MaxAdFactory.fillNext(new MaxNativeAdData("Max title", "Max text", "http://ads.test/icon.png", "Install", "http://ads.test/image.jpg"));
		DuNativeAd.fillNext("Du title", "Du text", "Open", "http://ads.test/du-icon.png", "http://ads.test/du-image.jpg");

		// facebook has no fill, max fills.
		LeoListenerRecorder first = load(new Ad("homepage_informationflow_1"));
		// One entry shows the load reported once, although more than one engine was tried.
		assertEquals(1, first.finished.size());
		Campaign campaign = first.finished.get(0).get(0);
		assertEquals("Max title", campaign.getAppName());
		assertEquals("Max text", campaign.getDescription());
		assertEquals("http://ads.test/icon.png", campaign.getIconUrl());
		assertEquals("http://ads.test/image.jpg", campaign.getImageUrl());
		assertEquals("Install", campaign.getAdCall());

		// facebook and max have no fill, baidu fills.
		LeoListenerRecorder second = load(new Ad("homepage_informationflow_2"));
		campaign = second.finished.get(0).get(0);
		assertEquals("Du title", campaign.getAppName());
		assertEquals("http://ads.test/du-icon.png", campaign.getIconUrl());
		assertEquals("Open", campaign.getAdCall());
		// Engines with no fill were passed over without an onAdLoadFailed reaching the listener.
		assertTrue(first.failures.isEmpty() && second.failures.isEmpty());
	}

	@Test
	public void engineThatDoesNotAnswerWithinItsWaitPassesTheLoadOn() throws Exception {
		// The sequence a server sent earlier: max waits 50 ms, less than it takes to answer.
		app.getSharedPreferences("leo_ad_platform", Context.MODE_PRIVATE).edit().putString("ad_source_sequence",
				"{\"next_interval\":3600,\"providers\":[{\"slot\":\"native_lock\",\"provider\":["
						+ "{\"name\":\"max\",\"access\":\"m1\",\"max_wait\":50},"
						+ "{\"name\":\"baidu\",\"access\":\"7\",\"max_wait\":3000}]}]}").commit();
		// start runs after the preference is written, so native_lock follows the saved sequence
		// (max, then baidu) rather than the bundled one.
		LeoAdPlatform.getInstance().start(app, false);
		MaxAdFactory.fillNext(new MaxNativeAdData("Late", "Late", "http://ads.test/late.png", "Late", "http://ads.test/late.jpg"));
		DuNativeAd.fillNext("Du title", "Du text", "Open", "http://ads.test/du-icon.png", "http://ads.test/du-image.jpg");

		LeoListenerRecorder listener = new LeoListenerRecorder();
		new Ad("native_lock").load(new NativeAdType(), listener);
		// The max load reaches the SDK on the platform's thread before its wait runs out.
		Thread.sleep(200);
		LeoListenerRecorder.runUntil(listener::answered);
		// max's late ad is not taken for the next engine's.
		LeoListenerRecorder.runUntil(() -> listener.finished.size() > 1 || !listener.failures.isEmpty());

		// The second wait ends early only on a second result or a failure. Otherwise it runs its
		// full minute of app time, so these checks would also see anything max delivered late.
		assertEquals(1, listener.finished.size());
		assertEquals("Du title", listener.finished.get(0).get(0).getAppName());
		assertTrue(listener.failures.isEmpty());
	}

	@Test
	public void slotWhoseEnginesAllFailEndsInNoAd() throws Exception {
		LeoAdPlatform.getInstance().start(app, false);

		// Nothing is queued with fillNext and no Facebook app is installed, so none of the engines
		// tried for inform has an ad.
		LeoListenerRecorder listener = load(new Ad("inform"));

		assertTrue(listener.finished.isEmpty());
		// The expected text is errorCode and eMsg joined by a space, as the recorder stores them,
		// with exactly one failure and no finished entry.
		assertEquals("[-9999 no ad]", listener.failures.toString());
	}

	@Test
	public void clickOnRegisteredViewReachesTheListener() throws Exception {
		installFacebook();
		LeoAdPlatform.getInstance().start(app, false);
		// The Facebook app is installed before start and the fill queued before load, so
		// native_desk's facebook engine is the one that fills.
		NativeAd.fillNext("Fb title", "Fb text", "Play", "http://ads.test/fb-icon.png", "http://ads.test/fb-image.jpg");
		Ad ad = new Ad("native_desk");
		LeoListenerRecorder listener = load(ad);
		Campaign campaign = listener.finished.get(0).get(0);
		assertEquals("Fb title", campaign.getAppName());

		FrameLayout container = new FrameLayout(app);
		FrameLayout adLayout = new FrameLayout(app);
		// The assertion below expects registerView to find this flag layout inside adLayout and
		// put an AdChoicesView as its first child.
		NativeAdFlagLayout flag = new NativeAdFlagLayout(app);
		TextView title = new TextView(app);
		adLayout.addView(flag);
		adLayout.addView(title);
		container.addView(adLayout);
		ad.registerView(container, adLayout, campaign);
		// The click is on a child view, not on adLayout itself, and it should still reach
		// onLeoAdClick, which records the slot id.
		title.performClick();

		assertTrue(flag.getChildAt(0) instanceof AdChoicesView);
		assertEquals("[native_desk]", listener.clicks.toString());
	}
}

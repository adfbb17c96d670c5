/*
 * Tests the ad platform against a local HTTP server from ServerTestBase, whose received(path)
 * lists each request made to that path as text. The tests cover fetching and storing the source
 * sequence and fetching it again after 61 seconds, and retrying against a server with no data.
 * They also check the req, fill, imp and click reports and the report queue's limit of 100.
 * Further tests cover the preload cache's ten uses per ad, banner and interstitial views, the
 * click broadcast, and a fetch that waits for the network. Most tests call startPlatform, queue
 * ads through a network's fillNext, load through the base class's load, and poll with
 * LeoListenerRecorder.runUntil.
 */
package com.leo.platformlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxBannerAdData;
import com.leo.maxsdk.data.MaxInterstitialAdData;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.AdBannerView;
import com.leo.platformlib.business.request.engine.AdInterstitialView;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.NativeAdFlagLayout;
import com.leo.platformlib.business.request.engine.PreloadManager;
import com.leo.platformlib.business.request.report.RequestHelper;
import com.leo.platformlib.business.request.report.RequestRecord;
import com.leo.platformlib.business.request.report.RequestType;
import com.leo.platformlib.entity.BannerAdType;
import com.leo.platformlib.entity.InterstitialAdType;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.tools.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdServerTest extends ServerTestBase {

	@Test
	public void serverSequenceIsFetchedStoredUsedAndRefreshed() throws Exception {
		startPlatform();

		String request = received("/sdkconfig").get(0);
		// Each recorded request reads "METHOD path body". The request is passed as the failure
		// message, so a mismatch prints what was actually sent.
		assertTrue(request, request.startsWith("POST /sdkconfig {\"pkg\":\"com.leo.accelerate\""));
		// The stored sequence must equal the served file byte for byte, read from
		// ad_source_sequence with "" as the default.
		assertEquals(new String(Files.readAllBytes(Paths.get("src/test/resources/server/sdkconfig.json"))),
				PreferenceHelper.getInstance().get("ad_source_sequence", String.class, ""));

		// The server's sequence tries baidu (no fill) before max.
		MaxAdFactory.fillNext(new MaxNativeAdData("Max title", "Max text", "http://ads.test/i.png", "Get", "http://ads.test/m.jpg"));
		LeoListenerRecorder listener = new LeoListenerRecorder();
		// One load, however many sources it tries, must give exactly one req report.
		assertEquals("Max title", load(new Ad("homepage_informationflow_1"), new NativeAdType(), listener).getAppName());
		assertEquals(1, received("/report/req").size());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// After 61 seconds of main-looper time, a second fetch must follow. runUntil waits for its
		// request to arrive.
		LeoListenerRecorder.runUntil(() -> received("/sdkconfig").size() == 2);
		assertEquals(2, received("/sdkconfig").size());
	}

	@Test
	public void failedFetchIsRetriedTwiceAndTheBundledSequenceStays() throws Exception {
		// Replaces the server with one serving an empty temporary directory, so every fetch fails.
		// leo.server.url is set to its address before start.
		server.stop();
		server = new com.leo.standin.ServerStandIn(Files.createTempDirectory("no-data").toFile());
		System.setProperty("leo.server.url", server.start());
		LeoAdPlatform.getInstance().start(app, false);

		LeoListenerRecorder.runUntil(() -> received("/sdkconfig").size() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		// The real-time sleep gives background threads a chance to act. After 2400 ms of looper
		// time there must still be only the first fetch.
		Thread.sleep(200);
		assertEquals(1, received("/sdkconfig").size());
		LeoListenerRecorder.runUntil(() -> received("/sdkconfig").size() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(200);
		// Ten more seconds must give no fourth fetch, so a failed fetch is retried twice in all.
		assertEquals(3, received("/sdkconfig").size());

		LeoListenerRecorder listener = new LeoListenerRecorder();
		load(new Ad("inform"), new NativeAdType(), listener);
		// With nothing fetched, the load must fail with exactly one failure, "-9999 no ad", shown
		// as the list's text.
		assertEquals("[-9999 no ad]", listener.failures.toString());
	}

	@Test
	public void loadFillImpressionAndClickAreReported() throws Exception {
		startPlatform();
		DuNativeAd.fillNext("Du title", "Du text", "Open", "http://ads.test/i.png", "http://ads.test/m.jpg");
		Ad ad = new Ad("homepage_informationflow_1");
		LeoListenerRecorder listener = new LeoListenerRecorder();
		Campaign campaign = load(ad, new NativeAdType(), listener);
		FrameLayout container = new FrameLayout(app);
		FrameLayout adLayout = new FrameLayout(app);
		container.addView(adLayout);
		// Registering the view and clicking it should add an impression and a click to the req and
		// fill reports. The wait ends when the four paths hold four requests together.
		ad.registerView(container, adLayout, campaign);
		adLayout.performClick();
		LeoListenerRecorder.runUntil(() -> received("/report/req").size() + received("/report/fill").size()
				+ received("/report/imp").size() + received("/report/click").size() == 4);

		String req = received("/report/req").get(0);
		// The reqid is cut from the query string. For example, "...reqid=ab-12&instl=5 {...}"
		// gives "ab-12".
		String reqid = req.replaceAll(".*reqid=([^&]*).*", "$1");
		// The req report is a POST whose JSON body carries the same id. The fill, imp and click
		// reports must be GETs with no body, the same slot, reqid and instl.
		assertTrue(req, req.matches("POST /report/req\\?slot=max_home_1&reqid=[-0-9a-f]+&instl=5 \\{.*\"id\":\"" + reqid + "\".*"));
		for (String event : new String[] {"fill", "imp", "click"}) {
			assertEquals("GET /report/" + event + "?slot=max_home_1&reqid=" + reqid + "&instl=5", received("/report/" + event).get(0));
		}

		// While the main thread is busy, reports past the queue's 100 are dropped, and the one
		// who reports is not kept waiting.
		Thread reporter = new Thread(() -> {
			for (int i = 0; i < 101; i++) {
				// 101 enqueues are made from a thread other than main, each a GET to
				// /report/burst.
				RequestHelper.getInstance().enqueue(new RequestRecord(null, RequestType.click, server.address() + "/report/burst", "get"));
			}
		});
		reporter.start();
		reporter.join(5000);
		// The reporter finishing within the five-second join shows that none of the 101 enqueue
		// calls blocked.
		assertFalse(reporter.isAlive());
		LeoListenerRecorder.runUntil(() -> received("/report/burst").size() == 100);
		// The wait ends at 100. This check confirms no 101st request arrived meanwhile.
		assertEquals(100, received("/report/burst").size());
	}

	@Test
	public void preloadedSlotIsServedFromTheCacheAtMostTenTimesAnAd() throws Exception {
		installFacebook();
		startPlatform();
		LeoAdPlatform.getInstance().setPreloadSet(List.of("native_desk"));
		try {
			// 20 is two cached ads served ten times each, as counted by servedFromCache.
			assertEquals(20, servedFromCache());
		} finally {
			LeoAdPlatform.getInstance().setPreloadSet(List.of());
			// Resetting the preload set and clearing the cache in finally keeps preloaded ads from
			// outliving this test, even when the assertion fails.
			PreloadManager.getInstance().clearCache("native_desk");
		}
	}

	/** Loads the preloaded slot once, then again as long as the cache serves it, showing each ad. */
	private int servedFromCache() throws InterruptedException {
		// Three ads are queued: the first load consumes one, and the wait below expects the cache
		// to hold two.
		for (int i = 0; i < 3; i++) {
			NativeAd.fillNext("Fb " + i, "Text", "Play", "http://ads.test/i.png", "http://ads.test/m.jpg");
		}
		load(new Ad("native_desk"), new NativeAdType(), new LeoListenerRecorder());
		LeoListenerRecorder.runUntil(() -> PreloadManager.getInstance().getCacheMap().get("native_desk") != null
				&& PreloadManager.getInstance().getCacheMap().get("native_desk").size() == 2);

		int served = 0;
		for (int i = 0; i < 25; i++) {
			Ad ad = new Ad("native_desk");
			LeoListenerRecorder listener = new LeoListenerRecorder();
			ad.load(new NativeAdType(), listener);
			// An empty finished list right after load means the cache served nothing, so the loop
			// stops. At most 25 tries are made.
			if (listener.finished.isEmpty()) {
				break;
			}
			served++;
			FrameLayout adLayout = new FrameLayout(app);
			adLayout.addView(new TextView(app));
			// Registers each served ad's view, so every cached serve is also shown before the next
			// load.
			ad.registerView(new FrameLayout(app), adLayout, listener.finished.get(0).get(0));
			LeoListenerRecorder.runUntil(() -> true);
		}
		return served;
	}

	@Test
	public void bannerAndInterstitialShowTheirImagesAndClose() throws Exception {
		startPlatform();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MaxAdFactory.fillNext(new MaxBannerAdData(server.address() + "/banner.png", 320, 50));
		Campaign banner = load(new Ad("homepage_informationflow_1"), new BannerAdType(), new LeoListenerRecorder());
		// The banner's slot sits in a RelativeLayout, as the banner's own sizing expects.
		RelativeLayout screen = new RelativeLayout(activity);
		RelativeLayout slot = new RelativeLayout(activity);
		screen.addView(slot);
		activity.setContentView(screen);
		// The campaign keeps its banner until it is asked for, whatever the collector does.
		System.gc();
		AdBannerView bannerView = banner.getBannerView();
		slot.addView(bannerView);
		// Polls isloaded, then the banner image must have a drawable. Clicking close must remove
		// the banner view from its slot.
		LeoListenerRecorder.runUntil(bannerView::isloaded);
		assertTrue(((ImageView) bannerView.findViewById(R.id.banner_view)).getDrawable() != null);
		bannerView.findViewById(R.id.close).performClick();
		assertEquals(0, slot.getChildCount());

		// The interstitial's image comes from the same server at 300×250, and its last argument is
		// 3.
		MaxAdFactory.fillNext(new MaxInterstitialAdData(server.address() + "/interstitial.png", 300, 250, 3));
		Campaign interstitial = load(new Ad("homepage_informationflow_1"), new InterstitialAdType(activity), new LeoListenerRecorder());
		AdInterstitialView view = interstitial.getInterstitialView();
		view.show();
		assertTrue(view.isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// 1100 ms after show, the close_interval label must read 1 or 2. Two more seconds then
		// pass before close is clicked and the view must hide.
		assertTrue(((TextView) view.findViewById(R.id.close_interval)).getText().toString().matches("[12]"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.findViewById(R.id.close).performClick();
		assertTrue(!view.isShown());
	}

	@Test
	public void clickOnAnAdIsBroadcastWithItsPosition() throws Exception {
		// This test starts the platform itself with click broadcasts on, and switches them off
		// again once the click is made.
		LeoAdPlatform.getInstance().needBroadcastOnClick(true);
		LeoAdPlatform.getInstance().start(app, false);
		MaxAdFactory.fillNext(new MaxNativeAdData("Max title", "Max text", "http://ads.test/i.png", "Get", "http://ads.test/m.jpg"));
		Ad ad = new Ad("inform");
		Campaign campaign = load(ad, new NativeAdType(), new LeoListenerRecorder());
		FrameLayout adLayout = new FrameLayout(app);
		adLayout.addView(new NativeAdFlagLayout(app));
		ad.registerView(new FrameLayout(app), adLayout, campaign);
		adLayout.performClick();
		LeoAdPlatform.getInstance().needBroadcastOnClick(false);

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The click is taken to be the most recent broadcast. Its adPos extra must be the slot
		// name given to Ad.
		Intent click = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.leo.platformlib.ad.onclick", click.getAction());
		assertEquals("inform", click.getStringExtra("adPos"));
	}

	@Test
	public void fetchThatFailedOfflineIsMadeWhenTheNetworkComesBack() throws Exception {
		// A sequence fetched on an earlier run.
		app.getSharedPreferences("leo_ad_platform", Context.MODE_PRIVATE).edit().putString("ad_source_sequence", "{\"providers\":[]}").commit();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Clears LeoAdPlatform's static started field, so this start in the same process behaves
		// as a first start.
		ReflectionHelpers.setStaticField(LeoAdPlatform.class, "started", false);
		LeoAdPlatform.getInstance().start(app, false);
		// A condition that is never true makes runUntil run to its own limit. Even then, no fetch
		// may have been made while offline.
		LeoListenerRecorder.runUntil(() -> false);
		assertTrue(received("/sdkconfig").isEmpty());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Restores the saved network info and sends CONNECTIVITY_ACTION. Exactly one fetch must
		// follow.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		LeoListenerRecorder.runUntil(() -> received("/sdkconfig").size() == 1);
		assertEquals(1, received("/sdkconfig").size());
	}
}

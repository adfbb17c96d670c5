/*
 * Opens the home screen as just boosted, with one ad queued in MaxAdFactory, and checks its info
 * flow. The flow's row types must follow a fixed order after the head. Rebinding must put the ad
 * back, and each row's tap must open what it shows: an article in WebActivity, a store page for a
 * promoted app that is not installed, and the app itself when it is installed with a launcher
 * entry. The 2400dp-tall screen keeps the rows through position 6 laid out, which
 * findViewHolderForAdapterPosition needs.
 */
package com.leo.accelerate.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.TestApps;
import com.leo.accelerate.pref.PrefStore;
import com.leo.maxsdk.ad.MaxAdFactory;
import com.leo.maxsdk.data.MaxNativeAdData;
import com.leo.platformlib.LeoListenerRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InfoFlowTest {

	@Test
	public void infoFlowShowsAdsArticlesAndPromotionsThatOpenWhatTheyShow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// com.leo.wifi is installed with a launcher entry, so its promotion row must start that
		// package rather than a store page.
		TestApps.install("com.leo.wifi");
		// A scan time of now makes the home screen show the info flow instead of the app list.
		PrefStore.putLong("scan.running.app.time", System.currentTimeMillis());
		// Queued before the activity is built, so the first ad the flow requests receives this
		// data.
		MaxAdFactory.fillNext(new MaxNativeAdData("Flow ad", "Flow text", "assets://ad_icon_default_appwall.png",
				"Get", "assets://ad_img_default_appwall.png"));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView flow = home.infoFlowView.findViewById(R.id.flow_recycler_view);
		ViewGroup firstAd = home.infoFlowView.getAdContainer(0);
		// The ad's views are added to the container later than setup returns, so the test waits
		// for the title view to exist.
		LeoListenerRecorder.runUntil(() -> firstAd.findViewById(R.id.ad_title_textView) != null);
		assertEquals("Flow ad", ((TextView) firstAd.findViewById(R.id.ad_title_textView)).getText().toString());

		// After the head: ad, article, promotion, ad, article, promotion, ad.
		List<Integer> types = new ArrayList<>();
		// Position 0 is the head, so the loop starts at 1; seven expected types mean the adapter
		// holds eight rows.
		for (int i = 1; i < flow.getAdapter().getItemCount(); i++) {
			types.add(flow.getAdapter().getItemViewType(i));
		}
		assertEquals(List.of(1, 2, 3, 1, 2, 3, 1), types);

		// A data change rebinds every row: each ad goes back into a cell, once.
		shadowOf(Looper.getMainLooper()).idle();
		flow.getAdapter().notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Flow ad", ((TextView) flow.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_title_textView)).getText().toString());
		flow.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.more_button).performClick();
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
		// The article number may be any of 1 to 4, so only the pattern is checked.
		assertTrue(article.getStringExtra("web.url").matches("file:///android_asset/article/article_[1-4]_en.html"));

		flow.findViewHolderForAdapterPosition(3).itemView.performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// com.leo.appmaster is not installed at this point, so its promotion falls back to a VIEW
		// intent for a store details page.
		assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.leo.appmaster"));

		flow.findViewHolderForAdapterPosition(6).itemView.performClick();
		assertEquals("com.leo.wifi", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// A promoted app that is installed but has no launcher entry opens nothing.
		PackageInfo appMaster = new PackageInfo();
		appMaster.packageName = "com.leo.appmaster";
		appMaster.applicationInfo = new ApplicationInfo();
		appMaster.applicationInfo.packageName = "com.leo.appmaster";
		shadowOf(app.getPackageManager()).installPackage(appMaster);
		// A real touch through the window rather than performClick, now that com.leo.appmaster is
		// installed without a launcher entry.
		TestApps.touch(flow.findViewHolderForAdapterPosition(3).itemView);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}

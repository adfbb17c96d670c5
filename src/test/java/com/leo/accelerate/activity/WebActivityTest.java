/*
 * WebActivity shows the "web.title" extra in its navigation title, loads "web.url" into its
 * WebView and finishes when its back button is clicked. Without a title extra, the title view
 * keeps the app name.
 */
package com.leo.accelerate.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.leo.accelerate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private WebActivity open(Intent intent) {
		// setup() runs create through resume, so the layout exists and the URL is loaded before
		// any assertion.
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheGivenTitleAndPageAndItsBackClosesIt() {
		WebActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("web.title", "About").putExtra("web.url", "file:///android_asset/about/about_en.html"));

		assertEquals("About", ((TextView) web.findViewById(R.id.txt_nav_title)).getText().toString());
		// The shadow WebView records the URL handed to loadUrl; no page is rendered.
		assertEquals("file:///android_asset/about/about_en.html",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		web.findViewById(R.id.web_nav_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void withoutATitleItKeepsTheAppName() {
		// Only "web.url" is given, so the title view must keep its default text.
		WebActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("web.url", "file:///android_asset/article/article_1_en.html"));

		assertEquals(web.getString(R.string.app_name), ((TextView) web.findViewById(R.id.txt_nav_title)).getText().toString());
	}
}

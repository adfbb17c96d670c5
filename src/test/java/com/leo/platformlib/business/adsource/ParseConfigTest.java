/*
 * Feeds a fixed sequence to AdSourceManager.parseConfig and reads the result back from
 * LeoAdPlatform.config, first without and then with a Facebook app installed. The checks show that
 * admob entries are always dropped and facebook entries are kept only when a Facebook package is
 * present. A slot left with no entries (b without Facebook) reads back as null, and malformed
 * input makes parseConfig return false.
 */
package com.leo.platformlib.business.adsource;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.entity.AdSequenceConfig;
import com.leo.platformlib.entity.AdSourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParseConfigTest {
	private static final String SEQUENCE = "{\"next_interval\":60,\"providers\":["
			+ "{\"slot\":\"a\",\"provider\":[{\"name\":\"facebook\",\"access\":\"f1\",\"max_wait\":100},"
			+ "{\"name\":\"admob\",\"access\":\"x\",\"max_wait\":100},{\"name\":\"max\",\"access\":\"m1\",\"max_wait\":200}]},"
			+ "{\"slot\":\"b\",\"provider\":[{\"name\":\"facebook\",\"access\":\"f2\",\"max_wait\":100}]}]}";

	/**
	 * The platform is started so AdSourceManager has a context. The config is then emptied, so the
	 * result shows only this parse.
	 */
	private AdSequenceConfig parse() {
		Application app = RuntimeEnvironment.getApplication();
		LeoAdPlatform.getInstance().start(app, false);
		LeoAdPlatform.getInstance().setConfig(new AdSequenceConfig());
		AdSourceManager.getInstance(app).parseConfig(SEQUENCE.getBytes());
		return LeoAdPlatform.getInstance().config;
	}

	@Test
	public void facebookSourcesNeedAFacebookAppAndAdmobIsDropped() {
		AdSequenceConfig config = parse();
		// Without Facebook, slot a keeps only max; its access and max_wait come back as
		// placementId and maxWait.
		List<AdSourceItem> a = config.getSourceList("a");
		assertEquals(1, a.size());
		assertEquals("max", a.get(0).engineKey);
		assertEquals("m1", a.get(0).placementId);
		assertEquals(200, a.get(0).maxWait);
		assertNull(config.getSourceList("b"));
		assertEquals(60, config.getNextUpdateTime());

		PackageInfo facebook = new PackageInfo();
		// com.facebook.lite counts as a Facebook app, as well as com.facebook.katana.
		facebook.packageName = "com.facebook.lite";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
		config = parse();
		assertEquals("facebook", config.getSourceList("a").get(0).engineKey);
		assertEquals("f2", config.getPlacementIdBySource("b", "facebook"));
		// A provider entry with no slot or provider list makes parseConfig report failure.
		assertFalse(AdSourceManager.getInstance(RuntimeEnvironment.getApplication()).parseConfig("{\"providers\":[{}]}".getBytes()));
	}
}

/*
 * Holds process-wide ad platform settings in static fields, plus a lazily created singleton that
 * carries the sequence config. A caller gets the instance, may set the config, preload slots and
 * click broadcasting, then calls start. start stores the context and the app key from
 * AdSourceCache, starts AdSourceManager, initialises the SDK client and queues resource
 * registration on TaskRunner. On the first start it also registers a connectivity receiver.
 * getContext returns null until start has run.
 */
package com.leo.platformlib;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.leo.platformlib.business.adsource.AdSourceCache;
import com.leo.platformlib.business.adsource.AdSourceManager;
import com.leo.platformlib.entity.AdSequenceConfig;
import com.leo.platformlib.tools.TaskRunner;
import com.leo.sdk.SdkClient;

import java.util.List;

public class LeoAdPlatform {

	public AdSequenceConfig config = new AdSequenceConfig();

	private String tag = "";

	/**
	 * 是否需要广播点击
	 */
	public static boolean broadcastOnClick = false;

	public static List<String> preloadList;

	public static String appKey = null;

	static Context context;

	/**
	 * Stays true until start stores the caller's value.
	 */
	private static boolean ready = true;

	public static boolean debugMode = false;

	public static com.leo.platformlib.business.NetworkStateCallback networkListener = new NetworkChangeListener();

	private static boolean started = false;

	private LeoAdPlatform() {
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * An unset or empty list means no slot is preloaded; otherwise the slot must be present in the
	 * list exactly.
	 */
	public static boolean isPreload(String slot) {
		if (preloadList == null || preloadList.size() <= 0) {
			return false;
		}

		if (preloadList.contains(slot)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isReady() {
		return ready;
	}

	private static void initSdk() {
		SdkClient.init(getContext(), getContext().getPackageName(), LeoAdPlatform.appKey, "");
		SdkClient.getInstance().start();
		TaskRunner.execute(new ResourceRegistrar());
	}

	private static LeoAdPlatform instance = null;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized LeoAdPlatform getInstance() {
		if (instance == null) {
			instance = new LeoAdPlatform();
		}

		return instance;
	}

	/**
	 * A null config is ignored, so the previous or default config stays in use.
	 */
	public void setConfig(AdSequenceConfig config) {
		if (config != null) {
			this.config = config;
		}
	}
	
	/**
	 * 设置是否需要单独广播广告的点击事件
	 * 
	 * @param flag
	 *            true,广播点击，false，不广播点击
	 */
	public void needBroadcastOnClick(boolean flag) {
		broadcastOnClick = flag;
	}

	/**
	 * 设置预加载的应用包名列表
	 * 
	 * @param slotList
	 */
	public void setPreloadSet(List<String> slotList) {
		// A null list is ignored and keeps the earlier list. The given list is stored as the
		// reference, not copied.
		if (slotList != null) {
			preloadList = slotList;
		}
	}

	/**
	 * 启动广告平台
	 * 
	 * @param context
	 *            上下文，不能为空
	 * @param ready
	 *            是否就绪
	 */
	public void start(Context context, boolean ready) {
		// initSdk and NetworkRequest depend on getContext, so a null context is rejected before
		// any state changes.
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		LeoAdPlatform.context = context;
		LeoAdPlatform.appKey = AdSourceCache.getAppKey();
		LeoAdPlatform.ready = ready;
		// Each call to start restarts AdSourceManager and initialises the SDK again with the
		// stored context and app key. Only the receiver registration below is guarded.
		AdSourceManager.getInstance(context).start();
		initSdk();
		if (!started) {
			started = true;
			// The receiver is registered on the application context, so it is not tied to the
			// lifetime of the caller's context. The started flag stops a second registration on
			// later calls.
			context.getApplicationContext().registerReceiver(new ConnectivityReceiver(),
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
}

/*
 * Sets up the process when the app starts, in an order that matters. The static instance comes
 * first, because preference reads and the process filters go through getInstance. Then come the
 * thread pools, the statistics with the daily report, the ad layer's context and the image loader,
 * and only after those the ad calls. The common config is fetched asynchronously, and its answer
 * copies the ad showing intervals and the clean white list into the preferences. Last, the
 * screen-lock ad service is asked to load, and a receiver is registered for the screen coming on.
 */
package com.leo.accelerate.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.Response;
import com.leo.accelerate.HttpRequestAgent;
import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.util.ReportScheduler;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.ad.util.AppContext;
import com.leo.ad.util.AdImageLoader;
import com.leo.commonadimpl.fullscreen.FullScreenAdManager;
import com.leo.commonadimpl.notification.NotificationAdManager;
import com.leo.commonadimpl.screenlock.ScreenOnTaskReceiver;

import org.json.JSONObject;

/**
 * The application: starts the thread pools, the statistics with their daily report alarm, the ad
 * layer's context and the image loader, fetches the common config, asks for the full-screen,
 * notification and screen-lock ads, and listens for the screen coming on, when the screen-lock ad
 * shows.
 */
public class LeoAccelerateApplication extends Application {

    /**
     * Set in onCreate and never cleared; the three getters below all return it, and all return
     * null before onCreate has run.
     */
    private static LeoAccelerateApplication instance;

    /**
     * The server-set showing intervals, in ms, that the common config may hold; each is stored
     * under its own name.
     */
    private static final String[] COMMON_CONFIG_INTERVALS = {
            "key_full_screen_native_ad_showing_interval",
            "key_notification_native_ad_showing_interval",
            "key_screen_lock_native_ad_showing_interval"};

    public static LeoAccelerateApplication getInstance() {
        return instance;
    }

    public static LeoAccelerateApplication getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Lets callers fail early with a clear message rather than meet a null from the getters later.
     */
    public static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException("LeoAccelerateApplication has not been created");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThreadManager.init();
        StatisticsUtils.initStatistics(this);
        ReportScheduler.scheduleDailyReport();
        AppContext.setContext(this);
        AdImageLoader.init(this);
        // An error, or a value the answer lacks, leaves what was stored.
        HttpRequestAgent.getInstance(this).fetchCommonConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject config) {
                for (String key : COMMON_CONFIG_INTERVALS) {
                    if (config.has(key)) {
                        // optLong gives 0 for a value that is not a number, so such a value
                        // replaces the stored interval with 0.
                        PrefStore.putLong(key, config.optLong(key));
                    }
                }
                if (config.has("key_app_clean_white_list_data")) {
                    // opt returns the value as parsed, so a JSON array or object is stored as its
                    // JSON text.
                    PrefStore.putString("key_app_clean_white_list_data", config.opt("key_app_clean_white_list_data").toString());
                }
            }
        }, null);
        FullScreenAdManager.preparePresenterPair();
        NotificationAdManager.refresh();
        ScreenOnTaskReceiver.startService(this, "cmd_load_native_ad");
        // The screen-on broadcast reaches only receivers registered at run time, so this one is
        // registered here, on the application, and stays for the life of the process.
        registerReceiver(new ScreenOnTaskReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));
    }
}

package com.leo.accelerate.app;

import android.app.Application;
import android.content.Context;

import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.util.ReportScheduler;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.ad.util.AppContext;
import com.leo.ad.util.ImageLoader2;
import com.leo.commonadimpl.fullscreen.FullScreenAdManager;
import com.leo.commonadimpl.notification.NotificationAdManager;
import com.leo.commonadimpl.screenlock.ScreenOnTaskReceiver;

/**
 * The application: starts the thread pools, the statistics with their daily report alarm, the ad
 * layer's context and the image loader, and asks for the full-screen, notification and screen-lock ads.
 */
public class LeoAccelerateApplication extends Application {

    private static LeoAccelerateApplication instance;

    public static LeoAccelerateApplication getInstance() {
        return instance;
    }

    public static LeoAccelerateApplication getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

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
        ImageLoader2.init(this);
        FullScreenAdManager.preparePresenterPair();
        NotificationAdManager.refresh();
        ScreenOnTaskReceiver.startService(this, "cmd_load_native_ad");
    }
}

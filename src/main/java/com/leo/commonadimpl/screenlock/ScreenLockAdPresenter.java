/*
 * Controller for the lock-screen ad. It owns a ScreenLockWindowManager: showAd renders into the
 * window's ad_container, onAdShown adds the window to the screen and records the show time, and
 * onAdClosed hides the window and then releases and reloads the request. canLoad requires a
 * network connection, a cleared never-show flag, and an elapsed interval since the last show, all
 * read from PrefStore. One static event listener serves every instance.
 */
package com.leo.commonadimpl.screenlock;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import com.leo.ad.AdEventIds301;
import com.leo.ad.AdRequest;
import com.leo.ad.AdRequestBuilder;
import com.leo.ad.AdResponse;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdEventListener;
import com.leo.ad.device.DeviceUtil;
import com.leo.ad.view.AdViewHolder;

public class ScreenLockAdPresenter extends AdController
{
    /**
     * Created in the constructor, so building a presenter inflates the window layout but does not
     * show it.
     */
    private ScreenLockWindowManager window;
    private Context context;
    /**
     * Static and created on first use; nothing in this class resets it, so every presenter returns
     * the same listener.
     */
    private static AdEventListener sharedHelper;

    public ScreenLockAdPresenter(Context context)
    {
        this.context = context;
        window = new ScreenLockWindowManager(context);
    }

    @Override
    protected AdRequest createRequest()
    {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setPos(97);
        AdRequest res = builder.build();
        res.eventIds = new AdEventIds301();
        return res;
    }

    @Override
    protected void onAdShown(AdRequest request)
    {
        if(window != null)
        {
            window.show();
        }
        recordShowTime();
        LogUtils.logDebug("native ad", "screen lock native ad showed, update latest showing time");
    }

    // The ad is always shown in the lock screen window, whatever container is passed
    @Override
    public void showAd(AdRequest request, ViewGroup adContainer)
    {
        // Clears the previous ad's views before the base class renders into the container. When
        // the window has no root, the base class receives null.
        ViewGroup container = window.getContentView();
        if(container != null)
        {
            container.removeAllViews();
        }
        super.showAd(request, container);
    }

    @Override
    protected void onAdFilled(AdRequest request, AdResponse response)
    {
    }

    @Override
    protected int getRequestCount()
    {
        return 1;
    }

    @Override
    protected void onAdClosed(AdRequest request)
    {
        // The steps run in order: the request is released, the window is hidden, and the same
        // request is then reloaded.
        releaseRequest(request);
        if(window != null)
        {
            window.hide();
        }
        reloadRequest(request);
    }

    @Override
    protected AdEventListener createEventListener()
    {
        if(sharedHelper == null)
        {
            sharedHelper = new AdEventListener();
        }
        return sharedHelper;
    }

    @Override
    protected AdViewHolder createViewHolder()
    {
        return new ScreenLockAdView();
    }

    @Override
    protected boolean shouldPreload()
    {
        return true;
    }

    @Override
    public boolean canLoad()
    {
        boolean networkAvailable = DeviceUtil.isNetworkAvailable(context);
        // A missing interval (-1) makes timeFor false, and a true never-show flag blocks loading
        // whatever the interval.
        long interval = PrefStore.getLong("key_screen_lock_native_ad_showing_interval", -1L);
        boolean neverShow = PrefStore.getBoolean("key_screen_lock_ad_never_show", false);
        long showingTime = PrefStore.getLong("key_screen_lock_ad_latest_showing_time", 0L);
        // First run with an interval configured: start counting from now
        if(showingTime == 0L && interval >= 0L)
        {
            recordShowTime();
            showingTime = System.currentTimeMillis();
        }
        // Example: with interval 3600000 and the last show at t, a check at t+3600001 passes and
        // one at t+3600000 fails.
        boolean timeFor = interval >= 0L ? (System.currentTimeMillis() - showingTime > interval) : false;
        LogUtils.logDebug("native ad", "screen lock never show?" + neverShow + ", showing time interval:" + interval + ", time for ad?" + timeFor);
        return super.canLoad() && networkAvailable && !neverShow && timeFor;
    }

    @Override
    protected boolean shouldReuseRequest()
    {
        return true;
    }

    @Override
    protected long getRefreshInterval()
    {
        return DateUtils.HOUR_IN_MILLIS;
    }

    @Override
    protected int getAvailableTimes()
    {
        return 0;
    }

    @Override
    protected boolean isCacheable()
    {
        return true;
    }

    @Override
    public void destroy()
    {
        // The window is hidden after the base teardown, so the overlay does not stay on screen
        // once the presenter is destroyed.
        super.destroy();
        if(window != null)
        {
            window.hide();
        }
    }

    @Override
    public void recordShowTime()
    {
        PrefStore.putLong("key_screen_lock_ad_latest_showing_time", System.currentTimeMillis());
    }
}

/*
 * Configures the notification ad controller: one request at position 99 with AdEventIds401 events,
 * a NotificationAdView as view holder, and a canLoad gate. The gate needs a network connection and
 * more elapsed time since the last show than the configured interval; both values are read from
 * PrefStore. recordShowTime writes the timestamp that canLoad later compares against.
 */
package com.leo.commonadimpl.notification;

import com.leo.ad.AdEventIds401;
import com.leo.ad.AdRequest;
import com.leo.ad.AdRequestBuilder;
import com.leo.ad.AdResponse;
import com.leo.accelerate.util.LogUtils;
import com.leo.ad.util.AppContext;
import com.leo.accelerate.pref.PrefStore;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdEventListener;
import com.leo.ad.device.DeviceUtil;
import com.leo.ad.view.AdViewHolder;

public class NotificationAdPresenter extends AdController
{
    @Override
    protected AdRequest createRequest()
    {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.setPos(99);
        AdRequest res = builder.build();
        res.eventIds = new AdEventIds401();
        return res;
    }

    @Override
    protected void onAdShown(AdRequest request)
    {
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
    }

    @Override
    protected AdEventListener createEventListener()
    {
        return new AdEventListener();
    }

    @Override
    protected AdViewHolder createViewHolder()
    {
        return new NotificationAdView();
    }

    @Override
    protected boolean shouldPreload()
    {
        return true;
    }

    @Override
    public boolean canLoad()
    {
        boolean networkAvailable = DeviceUtil.isNetworkAvailable(AppContext.getContext());
        // The default of -1 means no interval is configured. timeFor is then false, so canLoad
        // never passes.
        long interval = PrefStore.getLong("key_notification_native_ad_showing_interval", -1L);
        long showingTime = PrefStore.getLong("key_notification_ad_latest_showing_time", 0L);
        // First run with an interval configured: start counting from now
        if(showingTime == 0L && interval >= 0L)
        {
            recordShowTime();
            showingTime = System.currentTimeMillis();
        }
        // The comparison is strict. Example: with interval 3600000 and the last show at time t, a
        // check at t+3600000 fails and one at t+3600001 passes. On the first run showingTime has
        // just been set to now, so loading waits a full interval.
        boolean timeFor = interval >= 0L ? (System.currentTimeMillis() - showingTime > interval) : false;
        LogUtils.logDebug("native ad", "notification ad showing time interval:" + interval + ", time for ad?" + timeFor);
        return super.canLoad() && networkAvailable && timeFor;
    }

    @Override
    public void recordShowTime()
    {
        PrefStore.putLong("key_notification_ad_latest_showing_time", System.currentTimeMillis());
    }
}

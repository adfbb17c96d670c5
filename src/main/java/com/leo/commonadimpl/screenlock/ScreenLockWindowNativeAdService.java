/*
 * An unbound service driven by start intents carrying a "screen_lock_window_native_ad_cmd" extra.
 * "cmd_load_native_ad" starts a request on a lazily created ScreenLockAdPresenter unless one is
 * already in flight, and keeps the request in nativeAd. "cmd_show_native_ad" shows that ad one
 * second later through ShowAdRunnable when it is ready and the screen is on; otherwise it
 * broadcasts a scheduling request. onDestroy destroys the presenter, which also hides its window.
 */
package com.leo.commonadimpl.screenlock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.ThreadManager;
import com.leo.ad.presenter.AdListener;
import com.leo.ad.device.DeviceUtil;

public class ScreenLockWindowNativeAdService extends Service implements AdListener
{
    ScreenLockAdPresenter presenter;
    /**
     * The request from the last successful requestAd. It is null before the first load and after
     * onDestroy.
     */
    AdRequest nativeAd;

    private void scheduleShow(AdRequest request)
    {
        // Skipped when the screen is off or the ad is already shown; the posted runnable reads
        // presenter only when it runs.
        if(DeviceUtil.isScreenOn(this) && presenter != null && !presenter.isShown(request))
        {
            ThreadManager.postToMainDelayed(new ShowAdRunnable(this), 1000L);
        }
    }

    @Override
    public void onAdClosed(AdRequest request)
    {
    }

    @Override
    public void onAdShown(AdRequest request, ViewGroup adContainer)
    {
    }

    @Override
    public void onAdFilled(AdRequest request, AdResponse response)
    {
    }

    @Override
    public void onAdFailed(AdRequest request, AdResponse response)
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        LogUtils.logDebug("ScreenLockWindowNativeAdService", "ScreenLockWindowNativeAdService destroy");
        if(presenter != null)
        {
            presenter.destroy();
            presenter = null;
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // With a null intent nothing happens, not even presenter creation.
        if(intent != null)
        {
            String cmd = intent.getStringExtra("screen_lock_window_native_ad_cmd");
            LogUtils.logDebug("ScreenLockWindowNativeAdService", "ScreenLockWindowNativeAdService start, cmd=" + cmd);
            if(presenter == null)
            {
                presenter = new ScreenLockAdPresenter(this);
                presenter.setListener(this);
            }
            if("cmd_show_native_ad".equals(cmd))
            {
                // Network is checked here and again inside canLoad.
                if(DeviceUtil.isNetworkAvailable(this) && presenter.canLoad())
                {
                    if(nativeAd != null && presenter.isAdReady(nativeAd))
                    {
                        LogUtils.logDebug("native ad", "screen lock native ad is prepared");
                        scheduleShow(nativeAd);
                    }
                    else
                    {
                        // Nothing is loaded here. The broadcast asks a receiver elsewhere in the
                        // app to schedule a screen-on task of type "type_screen_window_ad".
                        Intent scheduleIntent = new Intent("com.leo.commonadimpl.action.SCHEDULE_SCREEN_ON_TASK");
                        scheduleIntent.putExtra("key_screen_on_task_type", "type_screen_window_ad");
                        sendBroadcast(scheduleIntent);
                    }
                }
            }
            else if("cmd_load_native_ad".equals(cmd))
            {
                // A new request is made only when none exists or the last one is no longer in
                // flight. If requestAd throws, nativeAd keeps its previous value.
                if(nativeAd == null || !presenter.isRequesting(nativeAd))
                {
                    try
                    {
                        nativeAd = presenter.requestAd();
                    }
                    catch(Exception e)
                    {
                        LogUtils.logError("ScreenLockWindowNativeAdService", "error when preload native ad");
                    }
                }
                else
                {
                    LogUtils.logDebug("native ad", "screen lock native ad is requesting");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}

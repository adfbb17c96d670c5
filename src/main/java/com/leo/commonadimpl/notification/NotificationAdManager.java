/*
 * Keeps one notification ad controller and its request in a static PresenterPair, mirrored in
 * PresenterPairCache under "presenter_pair_notification". refresh either reuses the cached pair or
 * builds a NotificationAdPresenter, and starts a request with this manager as listener when
 * canLoad allows. When onAdFilled arrives, the ad icon is downloaded through
 * NotificationIconListener, which posts the notification and then calls recordShowTime, or calls
 * clearAd if the download fails. A click reaches onAdClicked, and showAd puts the pair back in the
 * cache, launches NotificationNativeAdActivity to read it from there, then drops the static
 * reference.
 */
package com.leo.commonadimpl.notification;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;
import com.leo.ad.NativeAdInfo;
import com.leo.accelerate.util.LogUtils;
import com.leo.ad.util.AppContext;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdListener;
import com.leo.ad.presenter.PresenterPair;
import com.leo.ad.presenter.PresenterPairCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotificationAdManager implements AdListener
{
    /**
     * Shared by every call on the manager. It is null after clearAd or showAd, and isAdReady then
     * reloads it from the cache.
     */
    private static PresenterPair presenterPair;

    /**
     * Created eagerly. preloadAd registers it as the listener of every controller it starts, so
     * all ad callbacks land on this one object.
     */
    private static NotificationAdManager instance = new NotificationAdManager();

    private NotificationAdManager()
    {
    }

    public static NotificationAdManager getInstance()
    {
        return instance;
    }

    private void loadIcon(NativeAdInfo ad)
    {
        ImageLoader.getInstance().loadImage(ad.getIconUrl(), new NotificationIconListener(this, ad));
    }

    /**
     * Replaces both the static pair and the cached entry with a new pair built around this
     * request. Any earlier pair under the same key is no longer reachable from this class.
     */
    private static void preloadAd(AdController presenter)
    {
        LogUtils.logDebug("native ad", "notification ad preload");
        presenter.setListener(instance);
        AdRequest request = presenter.requestAd();
        NotificationAdManager.presenterPair = new PresenterPair();
        NotificationAdManager.presenterPair.controller = presenter;
        NotificationAdManager.presenterPair.request = request;
        PresenterPairCache.getInstance().put("presenter_pair_notification", NotificationAdManager.presenterPair);
    }

    public static void refresh()
    {
        // The cache, not the static field, decides the path. With no cached pair a fresh presenter
        // is built; with one, its controller is reused; a cached pair whose controller is null is
        // left as it is.
        presenterPair = PresenterPairCache.getInstance().get("presenter_pair_notification");
        if(presenterPair == null)
        {
            AdController presenter = new NotificationAdPresenter();
            if(presenter.canLoad())
            {
                preloadAd(presenter);
            }
        }
        else if(presenterPair.controller != null)
        {
            // Only a request still in flight and not yet filled is left alone and re-cached.
            // Anything else, including an ad that is already filled, starts a new request when
            // canLoad allows.
            if(presenterPair.controller.isRequesting(presenterPair.request)
                    && !presenterPair.controller.isAdReady(presenterPair.request))
            {
                LogUtils.logDebug("native ad", "notification native ad is requesting");
                PresenterPairCache.getInstance().put("presenter_pair_notification", presenterPair);
            }
            else
            {
                if(presenterPair.controller.canLoad())
                {
                    preloadAd(presenterPair.controller);
                }
            }
        }
    }

    /**
     * Synchronized on the instance. It destroys the controller and clears only the static field;
     * the cache entry is not touched here.
     */
    final synchronized void clearAd()
    {
        if(NotificationAdManager.presenterPair != null && NotificationAdManager.presenterPair.controller != null)
        {
            LogUtils.logDebug("native ad", "native ad notification clear ad stuff");
            NotificationAdManager.presenterPair.controller.destroy();
            NotificationAdManager.presenterPair = null;
        }
    }

    final void recordShowTime()
    {
        if(NotificationAdManager.presenterPair != null && NotificationAdManager.presenterPair.controller != null)
        {
            LogUtils.logDebug("native ad", "record notification ad latest showing time");
            NotificationAdManager.presenterPair.controller.recordShowTime();
        }
    }

    /**
     * The pair must be in the cache before startActivity, because the activity reads it from there
     * in onCreate. Afterwards the static field is nulled, so this manager no longer holds the
     * pair.
     */
    public void showAd(Context context)
    {
        if(isAdReady())
        {
            PresenterPairCache.getInstance().put("presenter_pair_notification", presenterPair);
            Intent intent = new Intent(context, NotificationNativeAdActivity.class);
            // Required because onAdClicked passes the application context, and an activity started
            // from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            presenterPair = null;
        }
        else
        {
            LogUtils.logDebug("native ad", "try show notification ad content, but ad not prepared");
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
        LogUtils.logDebug("native ad", "notification ad is prepared, download ad icon");
        // When adInfo is null no icon is loaded, so no notification is posted for this fill.
        NativeAdInfo ad = response.adInfo;
        if(ad != null)
        {
            loadIcon(ad);
        }
    }

    public void onAdClicked()
    {
        LogUtils.logDebug("native ad", "perform notification ad click");
        showAd(AppContext.getContext());
    }

    @Override
    public void onAdFailed(AdRequest request, AdResponse response)
    {
    }

    public void onAdDeleted()
    {
        LogUtils.logDebug("native ad", "notification deleted by user or other apps");
    }

    /**
     * Falls back to the cache when the static field is null, so it still reports ready after
     * showAd has dropped the field. It returns false when neither holds a pair.
     */
    public boolean isAdReady()
    {
        if(NotificationAdManager.presenterPair == null)
        {
            NotificationAdManager.presenterPair = PresenterPairCache.getInstance().get("presenter_pair_notification");
        }
        return NotificationAdManager.presenterPair != null ? presenterPair.controller.isAdReady(NotificationAdManager.presenterPair.request) : false;
    }
}

package com.leo.commonadimpl.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;
import com.leo.accelerate.util.LogUtils;
import com.leo.ad.presenter.AdListener;
import com.leo.ad.presenter.PresenterPair;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.R;

/**
 * Full-screen host for the notification ad. It reads only the pair cached under
 * "presenter_pair_notification", which NotificationAdManager.showAd puts there just before
 * launching. It finishes once the ad closes or fails, or at once when no ready ad is kept.
 */
public class NotificationNativeAdActivity extends Activity implements AdListener
{
    private PresenterPair pair;

    private void loadPair()
    {
        pair = PresenterPairCache.getInstance().get("presenter_pair_notification");
    }

    @Override
    public void onAdClosed(AdRequest request)
    {
        finish();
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
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_ad_activity);
        loadPair();
        if(pair != null)
        {
            // Only a ready ad is shown. Otherwise the activity finishes at once instead of showing
            // an empty container.
            if(pair.controller.isAdReady(pair.request))
            {
                ViewGroup adContainer = findViewById(R.id.ad_container);
                adContainer.setBackgroundResource(R.drawable.notification_ad_background);
                // The listener is set before showAd so that close and failure callbacks during
                // display reach this activity.
                pair.controller.setListener(this);
                pair.controller.showAd(pair.request, adContainer);
            }
            else
            {
                LogUtils.logDebug("native ad", "can not find notification ad stuff");
                finish();
            }
        }
        else
        {
            // No pair kept, as after the process was recreated: there is nothing to show.
            finish();
        }
    }
}

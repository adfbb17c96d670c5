/*
 * Prepares one full-screen native ad request and shows it once filled, sharing state through the
 * static presenterPair and the PresenterPairCache entry "presenter_pair_full_screen".
 * preparePresenterPair reuses a cached pair or, when FullScreenAdPresenter.canLoad allows, starts
 * a request with the shared instance as listener. When onAdFilled fires with the screen on,
 * showFullScreenAd stores the pair in the cache and launches FullScreenNativeAdActivity, which
 * reads it back; with the screen off the ad is dropped. isPresenterReady refills the static field
 * from the cache whenever the field is null.
 */
package com.leo.commonadimpl.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;
import com.leo.ad.device.DeviceUtil;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdListener;
import com.leo.ad.presenter.PresenterPair;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.ad.util.AppContext;
import com.leo.accelerate.util.LogUtils;

public class FullScreenAdManager implements AdListener {

    private static PresenterPair presenterPair;

    /**
     * The single listener registered on every controller this class creates.
     */
    private static FullScreenAdManager instance = new FullScreenAdManager();

    public static void preparePresenterPair() {

        presenterPair = PresenterPairCache.getInstance().get("presenter_pair_full_screen");
        // Null means nothing is cached; if canLoad is then false, nothing is requested and
        // presenterPair stays null.
        if (presenterPair == null) {
            AdController adController = new FullScreenAdPresenter();

            if (adController.canLoad()) {
                adController.setListener(instance);
                AdRequest request = adController.requestAd();

                PresenterPair pair = new PresenterPair();
                pair.controller = adController;
                pair.request = request;

                presenterPair = pair;
                PresenterPairCache.getInstance().put("presenter_pair_full_screen", presenterPair);
            }
        }
    }

    public static void showFullScreenAd(Context context) {
        if (DeviceUtil.isNetworkAvailable(AppContext.getContext()) && isPresenterReady()) {
            // Put again so the activity finds this pair even when presenterPair was set only in
            // the static field.
            PresenterPairCache.getInstance().put("presenter_pair_full_screen", presenterPair);

            Intent intent = new Intent(context, FullScreenNativeAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            
            // Only the static field is cleared; the cache entry is what FullScreenNativeAdActivity
            // reads.
            presenterPair = null;
        }
    }

    public static boolean isPresenterReady() {

        if (presenterPair == null) {
            presenterPair = PresenterPairCache.getInstance().get("presenter_pair_full_screen");
        }

        // False when neither the field nor the cache holds a pair; otherwise the controller's
        // readiness for the stored request.
        return presenterPair != null ?
                presenterPair.controller.isAdReady(presenterPair.request) : false;
    }

    @Override
    public void onAdFilled(AdRequest request, AdResponse response) {

        boolean screenOn = DeviceUtil.isScreenOn(AppContext.getContext());
        LogUtils.logDebug("native ad", "full screen ad is prepared, is screen on?" + screenOn);
        // The show runs straight from the fill callback with the application context, which is why
        // showFullScreenAd adds NEW_TASK when starting the activity.
        if (screenOn) {
            showFullScreenAd(AppContext.getContext());
        } else {
            LogUtils.logDebug("native ad", "full screen ad is prepared, but screen if off, drop it");

            // Only the static field is cleared here; the cache entry written by
            // preparePresenterPair remains.
            if (presenterPair != null) {
                presenterPair.controller.dropAd(request);
                presenterPair = null;
            }
        }
    }

    @Override
    public void onAdFailed(AdRequest request, AdResponse response) {

    }

    @Override
    public void onAdShown(AdRequest request, ViewGroup parentView) {

    }

    @Override
    public void onAdClosed(AdRequest request) {

    }
}

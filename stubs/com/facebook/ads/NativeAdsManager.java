// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several native ads at once. loadAds() loads: the answer comes 100 ms later on the main thread. It takes
 * the ads handed with NativeAd.fillNext (at most the requested count); with none it is the no-fill
 * error. getUniqueNativeAdCount() is the number of ads loaded, nextNativeAd() returns the next of them
 * (null after the last).
 */
public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;
    private List<NativeAd> ads = new ArrayList<>();
    private int next;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final List<NativeAd> loaded = new ArrayList<>();
        NativeAd.Fill fill;
        // Ads come only from fills already queued with NativeAd.fillNext when this is called,
        // while the SDK's manager requests them from Facebook's servers.
        while (loaded.size() < count && (fill = NativeAd.takeFill()) != null) {
            NativeAd ad = new NativeAd(context, placementId);
            ad.apply(fill);
            loaded.add(ad);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ads = loaded;
                next = 0;
                Listener l = listener;
                if (l == null) {
                    return;
                }
                if (loaded.isEmpty()) {
                    l.onAdError(AdError.NO_FILL);
                } else {
                    l.onAdsLoaded();
                }
            }
        }, 100);
    }

    /** Number of ads loaded. */
    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The next loaded ad, or null when all have been handed out. */
    public NativeAd nextNativeAd() {
        if (next < ads.size()) {
            return ads.get(next++);
        }
        return null;
    }
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A Facebook native ad. loadAd() loads: the answer comes 100 ms later on the main thread, to the
 * listener set at that time. It is the no-fill error (1001 "No Fill") unless a test has handed an ad
 * with fillNext, which serves the next single load (or one ad of a NativeAdsManager load).
 */
public class NativeAd implements Ad {

    private static final ConcurrentLinkedQueue<Fill> FILLS = new ConcurrentLinkedQueue<>();

    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Test hook: the next single load gets an ad with these contents. */
    public static void fillNext(String title, String body, String callToAction, String iconUrl, String imageUrl) {
        FILLS.add(new Fill(title, body, callToAction, iconUrl, imageUrl));
    }

    /** The next handed ad, or null; used by this class and NativeAdsManager. */
    static Fill takeFill() {
        return FILLS.poll();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched: after a fixed 100 ms this gives the ad queued by fillNext, or the
     * no-fill error, while the SDK's loadAd requests an ad from Facebook's servers.
     */
    public void loadAd() {
        final Fill fill = takeFill();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill != null) {
                    apply(fill);
                }
                AdListener l = listener;
                if (l == null) {
                    return;
                }
                if (fill != null) {
                    l.onAdLoaded(NativeAd.this);
                } else {
                    l.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        }, 100);
    }

    void apply(Fill fill) {
        title = fill.title;
        body = fill.body;
        callToAction = fill.callToAction;
        icon = new Image(fill.iconUrl);
        cover = new Image(fill.imageUrl);
        loaded = true;
    }

    /** Destroy: unregisters the view; the ad is no longer loaded and its contents are gone. */
    public void destroy() {
        unregisterView();
        loaded = false;
        title = body = callToAction = null;
        icon = cover = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The ad's id (here its placement id). */
    public String getId() {
        return placementId;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    /** Clicks on the view and on each of the clickable views are reported to the listener. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // This only sets click listeners and never calls onLoggingImpression, which the SDK
        // reports once the registered ad has been shown.
        unregisterView();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdListener l = listener;
                if (l != null) {
                    l.onAdClicked(NativeAd.this);
                }
            }
        };
        registeredViews.add(view);
        if (clickableViews != null) {
            registeredViews.addAll(clickableViews);
        }
        for (View v : registeredViews) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
    }

    /** The registered views' clicks are no longer reported. */
    public void unregisterView() {
        for (View v : registeredViews) {
            if (v != null) {
                v.setOnClickListener(null);
            }
        }
        registeredViews.clear();
    }

    /** An image of the ad. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    static class Fill {
        final String title;
        final String body;
        final String callToAction;
        final String iconUrl;
        final String imageUrl;

        Fill(String title, String body, String callToAction, String iconUrl, String imageUrl) {
            this.title = title;
            this.body = body;
            this.callToAction = callToAction;
            this.iconUrl = iconUrl;
            this.imageUrl = imageUrl;
        }
    }
}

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
 * A Facebook native ad. b() loads: the answer comes 100 ms later on the main thread, to the listener set
 * at that time. It is the no-fill error (1001 "No Fill") unless a test has handed an ad with
 * fillNext, which serves the next single load (or one ad of a NativeAdsManager load).
 *
 * Members: b() load, c() destroy, d() is loaded, o() id, i() title, j() body, l() call to action,
 * f() icon image, g() cover image, y() unregister the view.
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

    /** Load. */
    public void b() {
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
    public void c() {
        y();
        loaded = false;
        title = body = callToAction = null;
        icon = cover = null;
    }

    /** Whether an ad is loaded. */
    public boolean d() {
        return loaded;
    }

    /** The ad's id (here its placement id). */
    public String o() {
        return placementId;
    }

    /** Title. */
    public String i() {
        return title;
    }

    /** Body text. */
    public String j() {
        return body;
    }

    /** Call-to-action text. */
    public String l() {
        return callToAction;
    }

    /** Icon image. */
    public Image f() {
        return icon;
    }

    /** Cover image. */
    public Image g() {
        return cover;
    }

    /** Clicks on the view and on each of the clickable views are reported to the listener. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        y();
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

    /** Unregister the view: its clicks are no longer reported. */
    public void y() {
        for (View v : registeredViews) {
            if (v != null) {
                v.setOnClickListener(null);
            }
        }
        registeredViews.clear();
    }

    /** An image of the ad; a() is its URL. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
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

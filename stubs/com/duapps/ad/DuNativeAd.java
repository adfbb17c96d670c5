// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad), written for this project's build and tests.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A DuAd native ad. load() answers 100 ms later on the main thread, to the listener set at that time:
 * with the "no fill" error unless a test has handed an ad with fillNext, which serves the next
 * single load.
 */
public class DuNativeAd {

    private static final ConcurrentLinkedQueue<String[]> FILLS = new ConcurrentLinkedQueue<>();

    private DuAdListener listener;
    private boolean loaded;
    private String title;
    private String shortDesc;
    private String callToAction;
    private String iconUrl;
    private String imageUrl;
    private View registeredView;

    public DuNativeAd(Context context, int pid, int count) {
    }

    /** Test hook: the next single load gets an ad with these contents. */
    public static void fillNext(String title, String shortDesc, String callToAction, String iconUrl, String imageUrl) {
        FILLS.add(new String[] {title, shortDesc, callToAction, iconUrl, imageUrl});
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String[] fill = FILLS.poll();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill != null) {
                    title = fill[0];
                    shortDesc = fill[1];
                    callToAction = fill[2];
                    iconUrl = fill[3];
                    imageUrl = fill[4];
                    loaded = true;
                }
                DuAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (fill != null) {
                    l.onAdLoaded(DuNativeAd.this);
                } else {
                    l.onError(DuNativeAd.this, AdError.NO_FILL);
                }
            }
        }, 100);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Clicks on the view are reported to the listener's onClick. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DuAdListener l = listener;
                    if (l != null) {
                        l.onClick(DuNativeAd.this);
                    }
                }
            });
        }
    }

    /** Destroy (the SDK's spelling): unregisters the view; the ad is no longer loaded. */
    public void destory() {
        unregisterView();
        loaded = false;
    }

    private void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}

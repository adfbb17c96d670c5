// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.leo.maxsdk.MaxAdListener;
import com.leo.maxsdk.data.MaxAdData;

/**
 * Loads one ad. load() answers 100 ms later on the main thread: with the ad handed by
 * MaxAdFactory.fillNext, or else onAdLoadError(1001, "no fill"). A view given to registerView
 * reports its clicks to the listener of the last load, with the last loaded ad.
 */
public class MaxAdLoader {

    private static final int NO_FILL_CODE = 1001;
    private static final String NO_FILL_MESSAGE = "no fill";

    private int width;
    private int height;
    private String channelKey;
    private MaxAdListener listener;
    private MaxAdData data;
    private ViewGroup registeredView;

    MaxAdLoader() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void load(boolean useCache, final MaxAdListener listener) {
        this.listener = listener;
        final MaxAdData fill = MaxAdFactory.takeFill();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill != null) {
                    data = fill;
                }
                if (listener == null) {
                    return;
                }
                if (fill != null) {
                    listener.onAdLoaded(fill);
                } else {
                    listener.onAdLoadError(NO_FILL_CODE, NO_FILL_MESSAGE);
                }
            }
        }, 100);
    }

    public void registerView(ViewGroup view) {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
        }
        registeredView = view;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaxAdListener l = listener;
                    if (l != null) {
                        l.onAdClick(data);
                    }
                }
            });
        }
    }
}

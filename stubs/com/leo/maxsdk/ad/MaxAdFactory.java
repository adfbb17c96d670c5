// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.ad;

import android.content.Context;

import com.leo.maxsdk.data.MaxAdData;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Makes loaders. Type codes: 5 native, 1 banner, 2 interstitial. A native loader is a
 * MaxPreloadAdLoader; the others are plain MaxAdLoaders.
 */
public class MaxAdFactory {

    private static final ConcurrentLinkedQueue<MaxAdData> FILLS = new ConcurrentLinkedQueue<>();

    public static MaxAdLoader create(Context context, String url, String placementId, int type) {
        if (type == 5) {
            return new MaxPreloadAdLoader();
        }
        return new MaxAdLoader();
    }

    /** Test hook: the next single load of any loader delivers this ad. */
    public static void fillNext(MaxAdData data) {
        FILLS.add(data);
    }

    /** The next handed ad, or null. */
    static MaxAdData takeFill() {
        return FILLS.poll();
    }
}

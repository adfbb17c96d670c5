/*
 * Loads an ad into a container; InfoFlowView passes ad index 0, 1 or 2 with the matching
 * container.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.ViewGroup;

public interface NativeAdLoader {
    void loadAd(int pos, ViewGroup container);
}

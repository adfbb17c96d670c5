/*
 * Holds the state shared by preload helpers. Subclasses fill in slot, ad unit, source index and
 * retry state.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;

import com.leo.platformlib.LeoAdPlatform;

public abstract class PreloadHelperBase {
    /**
     * Read once from the platform config when the class is initialized, and shared by every
     * helper.
     */
    protected static final int cacheSize = LeoAdPlatform.getInstance().config.getPreloadCacheSize();

    protected String slot;
    protected String adUnitId;
    protected int sourceIndex;
    /**
     * Taken from the platform each time a helper is constructed.
     */
    protected Context context = LeoAdPlatform.getContext();
    protected PreloadRetryState retryState;
}

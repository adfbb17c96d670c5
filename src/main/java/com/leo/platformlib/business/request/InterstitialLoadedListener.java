/*
 * Bridges an image-load callback to an EngineListener: once the interstitial image has loaded, the
 * engine listener is told the ad loaded.
 */
package com.leo.platformlib.business.request;

import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.ImageLoadListener;

/**
 * Forwards the interstitial image-load event to the engine listener. A null listener is ignored.
 */
class InterstitialLoadedListener implements ImageLoadListener {
    final Campaign campaign;
    final EngineListener listener;

    InterstitialLoadedListener(Campaign campaign, EngineListener listener) {
        this.campaign = campaign;
        this.listener = listener;
    }

    @Override
    public void onImageLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }
}

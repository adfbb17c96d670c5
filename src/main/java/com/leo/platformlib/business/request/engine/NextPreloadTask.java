/*
 * Runnable that starts a preload for one fallback source of a slot. PreloadManager.preloadNext
 * schedules it after a failure and passes the source's list index and the shared retry state, so
 * startPreload spends another attempt.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.entity.AdSourceItem;

class NextPreloadTask implements Runnable {
    final PreloadManager cache;
    final  String slot;
    final AdSourceItem source;
    final  int index;
    final PreloadRetryState retryState;

    NextPreloadTask(PreloadManager cache,String slot,AdSourceItem source,int index,PreloadRetryState retryState) {
        this.cache = cache;
        this.slot=slot;
        this.source=source;
        this.index=index;
        this.retryState=retryState;

    }

    @Override
    public void run() {
        cache.startPreload(this.slot, this.source.placementId, this.source.engineKey,index,retryState);
    }
}

/*
 * Runnable that, when run, asks the given PreloadManager to check one slot's cache and preload
 * more ads if it is low.
 */
package com.leo.platformlib.business.request.engine;

class CacheRefreshTask implements Runnable {
    final String slot;
    final  PreloadManager cache;
    CacheRefreshTask(PreloadManager cache,String slot) {
        this.cache = cache;
        this.slot=slot;
    }

    @Override
    public void run() {
        cache.preloadSlot(slot);
    }
}

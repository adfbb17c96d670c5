/*
 * Runnable that writes a slot's ad list through AdCacheStore.save, so that
 * PreloadManager.addToCache can hand the write to TaskRunner.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.tools.AdCacheStore;

import java.util.LinkedList;

class CacheWriteTask implements Runnable {
    final String slot;
    final LinkedList tempList;
    final  PreloadManager cache;
    CacheWriteTask(PreloadManager cache, String slot, LinkedList linkedList) {
        this.cache = cache;
        this.slot=slot;
        this.tempList=linkedList;
    }

    @Override
    public void run() {
              // The list is copied when the task runs, so changes made to the shared cache list
              // after that point do not affect what gets saved.
              new AdCacheStore(this.slot,new LinkedList(tempList)).save();
    }
}

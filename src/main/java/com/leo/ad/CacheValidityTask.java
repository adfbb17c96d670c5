/*
 * Timer task that runs the manager's expiry sweep on the Timer's own thread; checkValidity takes
 * the manager's lock itself.
 */
package com.leo.ad;

import java.util.TimerTask;

class CacheValidityTask extends TimerTask {
    final AdCacheManager manager;

    CacheValidityTask(AdCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.checkValidity();
    }

}

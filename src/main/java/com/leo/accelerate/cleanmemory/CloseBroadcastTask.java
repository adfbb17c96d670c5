/*
 * Runnable, posted 300 ms after cleaning ends, that sends the close broadcast through the lock
 * screen view's context.
 */
package com.leo.accelerate.cleanmemory;

import android.content.Intent;

class CloseBroadcastTask implements Runnable {
    final BoostLockScreenView owner;

    CloseBroadcastTask(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.context.sendBroadcast(new Intent("com.leo.appmaster.cleanmemory.ACTION_CLOSE_BOOST_TEMP"));
    }
}

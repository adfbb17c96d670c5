/*
 * Background step of Du start-up: reads the asset config off the main thread, then posts the SDK
 * init to the main thread.
 */
package com.leo.ad;

import com.leo.accelerate.ThreadManager;

class DuAdInitTask implements Runnable {

    final DuAdEngine engine;

    DuAdInitTask(DuAdEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        String config = engine.readAssetConfig(engine.context);
        ThreadManager.postToMain(new DuAdNetworkInit(this, config));
    }

}

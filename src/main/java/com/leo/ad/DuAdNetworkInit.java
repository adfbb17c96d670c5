/*
 * Main-thread step of Du start-up that passes the engine's context and the config read by
 * DuAdInitTask to DuAdNetwork.init.
 */
package com.leo.ad;

import com.duapps.ad.base.DuAdNetwork;

class DuAdNetworkInit implements Runnable {

    final DuAdInitTask initTask;
    final String config;

    DuAdNetworkInit(DuAdInitTask initTask, String config) {
        this.initTask = initTask;
        this.config = config;
    }

    @Override
    public void run() {
        DuAdNetwork.init(initTask.engine.context, config);
    }

}

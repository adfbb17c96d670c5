package com.leo.ad;

import com.duapps.ad.base.DuAdNetwork;

class DuAdNetworkInit implements Runnable {

    final DuAdInitTask wrapper;
    final String config;

    DuAdNetworkInit(DuAdInitTask wrapper, String config) {
        this.wrapper = wrapper;
        this.config = config;
    }

    @Override
    public void run() {
        // Runs on the main thread. config may be empty if the asset read failed.
        DuAdNetwork.init(wrapper.engine.context, config);
    }

}

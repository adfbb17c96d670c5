/*
 * Background task that reads the stored white list JSON from preferences, defaulting to an empty
 * string, and hands it to WhiteListManager to parse.
 */
package com.leo.accelerate.cleanmemory;

import com.leo.accelerate.pref.PrefStore;

class WhiteListLoader implements Runnable {
    final WhiteListManager manager;

    WhiteListLoader(WhiteListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String data = PrefStore.getString("key_app_clean_white_list_data", "");

        manager.updateWhiteList(data);
    }
}

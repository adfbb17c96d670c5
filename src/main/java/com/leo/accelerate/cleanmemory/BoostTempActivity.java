/*
 * Registers a close receiver that is built with this activity in onCreate, and unregisters it in
 * onDestroy, so the receiver lives exactly as long as the activity.
 */
package com.leo.accelerate.cleanmemory;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * An empty screen held under the deep-clean overlay while it runs; it closes when the overlay
 * sends ACTION_CLOSE_BOOST_TEMP.
 */
public class BoostTempActivity extends Activity {

    private final BoostTempCloseReceiver closeReceiver = new BoostTempCloseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("com.leo.appmaster.cleanmemory.ACTION_CLOSE_BOOST_TEMP"));
    }

    void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; leaving it registered would leak the receiver.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}

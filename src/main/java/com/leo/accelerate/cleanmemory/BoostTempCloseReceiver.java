/*
 * Broadcast receiver that closes the temporary boost activity when the close action sent by
 * BoostLockScreenView and CloseBroadcastTask arrives.
 */
package com.leo.accelerate.cleanmemory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.leo.accelerate.util.LogUtils;

class BoostTempCloseReceiver extends BroadcastReceiver {
    final BoostTempActivity activity;

    BoostTempCloseReceiver(BoostTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Putting the constant first means a null action simply fails to match. Any other action
        // is ignored.
        if ("com.leo.appmaster.cleanmemory.ACTION_CLOSE_BOOST_TEMP".equals(action)) {
            LogUtils.logDebug("app deep clean", "receive close action, finish temp activity");
            activity.close();
        }
    }
}

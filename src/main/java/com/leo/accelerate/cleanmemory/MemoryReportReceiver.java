/*
 * Receives the result of a memory check and broadcasts that the check finished, with the total
 * memory as an extra. It then hands the numbers and app list to the notification manager and logs
 * each value. The broadcast goes out before the notification work, so listeners learn the check
 * ended even when no notification is posted.
 */
package com.leo.accelerate.cleanmemory;

import android.content.Context;
import android.content.Intent;

import com.leo.accelerate.util.LogUtils;

import java.util.List;

class MemoryReportReceiver implements MemoryCheckCallback {
    final BoostEventReceiver receiver;
    final Context context;

    MemoryReportReceiver(BoostEventReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onMemoryChecked(long systotalmemory, long availableMemory, List<AppMemoryUsage> appUsages) {
        // Only the total is sent; available memory and the app list stay in this process.
        Intent finishIntent = new Intent("com.leo.accelerate.finishcheck");
        finishIntent.putExtra("systotal.memory", systotalmemory);
        context.sendBroadcast(finishIntent);
        // The manager keeps every report; the notification switch decides only whether it is posted.
        CleanNotificationManager.getInstance(context).showNotification(context, systotalmemory, availableMemory, appUsages);
        LogUtils.logDebug("BoostEventReceiver", "sys total memory:" + systotalmemory);
        LogUtils.logDebug("BoostEventReceiver", "available memory:" + availableMemory);
        for (AppMemoryUsage usage : appUsages) {
            LogUtils.logDebug("BoostEventReceiver", usage.toString());
        }
    }
}

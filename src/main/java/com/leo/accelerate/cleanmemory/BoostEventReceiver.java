/*
 * Handles two broadcasts. A check request starts the memory check on a background thread, with a
 * receiver for its report. A notification tap registers the notification manager as a listener of
 * the clean task manager and then starts a clean of its tasks. Any other action is ignored.
 */
package com.leo.accelerate.cleanmemory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.cleanmemory.task.CleanTaskManager;

/**
 * The boost's events: a memory check asked for by the home screen, run off the main thread, whose
 * result goes out as com.leo.accelerate.finishcheck; a tap on the boost notification, which starts
 * the deep clean of the apps it shows.
 */
public class BoostEventReceiver extends BroadcastReceiver {

    public static final String ACTION_START_CHECK = "com.leo.accelerate.action.START_CHECK";
    public static final String ACTION_BOOST_NOTIFICATION_CLICK = "com.leo.accelerate.action.BOOST_NOTIFICATION_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context, not the receiver's, is passed on because the work outlives
        // onReceive.
        Context app = context.getApplicationContext();
        if (ACTION_START_CHECK.equals(intent.getAction())) {
            ThreadManager.executeAsync(new AppMemoryUsageChecker(app, new MemoryReportReceiver(this, app)));
        } else if (ACTION_BOOST_NOTIFICATION_CLICK.equals(intent.getAction())) {
            CleanNotificationManager notification = CleanNotificationManager.getInstance(app);
            // Added before the start so that the listener hears from the very first task.
            CleanTaskManager.getInstance().addListener(notification);
            CleanTaskManager.getInstance().startCleanTasks(notification.getTasks());
        }
    }
}

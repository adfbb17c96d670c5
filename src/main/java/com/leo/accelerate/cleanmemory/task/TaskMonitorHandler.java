/*
 * Enforces a four-second time limit on each running clean task on the looper of the thread that
 * built it. Event 1001 posts message 1 to record the task and a delayed message 2. If the same
 * task is still monitored when message 2 arrives, it is marked finished, which advances the clean
 * run. Event 1002 and onCancelled remove both messages and forget the task, so a task that
 * finishes in time never hits the limit.
 */
package com.leo.accelerate.cleanmemory.task;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.SystemInfoUtils;

import java.util.Map;
import java.util.TreeMap;

// Message 1 starts monitoring a task, message 2 fires when the task runs over its time
public class TaskMonitorHandler extends Handler implements TaskEventListener {

    /**
     * Set when message 1 is handled, not when the task is scheduled.
     */
    private AppCleanTask monitoredTask;

    /**
     * Removing message 1 too means a task scheduled but not yet recorded is dropped.
     */
    private synchronized void clearMonitor() {
        removeMessages(2);
        removeMessages(1);
        monitoredTask = null;
    }

    private void reportOvertime(AppCleanTask task) {
        // Compares by identity, so a late message for an older task is ignored once another task
        // is monitored or after a clear.
        if (monitoredTask != null && monitoredTask == task) {
            LeoAccelerateApplication app = LeoAccelerateApplication.getContext();
            Map<String, String> map = new TreeMap<>();
            map.put("pkg", task.getPackageName());
            map.put("model", String.valueOf(Build.MODEL));
            map.put("device_sdk", String.valueOf(Build.VERSION.SDK_INT));
            map.put("device_release", String.valueOf(Build.VERSION.RELEASE));
            map.put("lan", SystemInfoUtils.getLocaleTag(app));
            map.put("app_ver", SystemInfoUtils.getAppVersionName(app));
            map.put("app_channel", SystemInfoUtils.getChannel(app));
            map.put("skyfall_dir", "LP_Event_boost");
            // This calls the manager's onTaskFinished, which detaches the task and announces 1002,
            // and that event clears this monitor.
            task.markFinished();
        }
    }

    public synchronized void scheduleTask(AppCleanTask task) {
        Message message = obtainMessage(1);
        message.obj = task;
        sendMessage(message);
        Message overTimeMessage = obtainMessage(2);
        overTimeMessage.obj = task;
        // Message 1 is sent first, so it is handled before the limit message from the same call.
        sendMessageDelayed(overTimeMessage, 4000L);
    }

    @Override
    public void onTaskEvent(AppCleanTask task, int event) {
        if (event == 1001) {
            scheduleTask(task);
        } else if (event == 1002) {
            clearMonitor();
        }
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onAllFinished() {

    }

    @Override
    public void onCancelled() {
        clearMonitor();
    }

    /**
     * Both messages carry the task in obj; message 1 records it and message 2 checks it against
     * the recorded one.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                LogUtils.logDebug("app deep clean", "begin to handle overtime task" + monitoredTask.getPackageName());
                reportOvertime((AppCleanTask) msg.obj);
                break;
            case 1:
                monitoredTask = (AppCleanTask) msg.obj;
                LogUtils.logDebug("app deep clean", "begin to monitor task" + monitoredTask.getPackageName());
                break;
        }
    }
}

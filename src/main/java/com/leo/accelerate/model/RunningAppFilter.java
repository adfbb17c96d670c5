/*
 * Filters a process whose name exactly matches one the activity manager reports at foreground
 * importance; the list is fetched again for every process that is checked.
 */
package com.leo.accelerate.model;

import android.app.ActivityManager;
import android.content.Context;

import com.leo.accelerate.app.LeoAccelerateApplication;

import java.util.List;

/**
 * Keeps the app in the foreground, the one the user is using, out of cleaning.
 */
public class RunningAppFilter implements ProcessFilter {
    @Override
    public boolean shouldFilter(ProcessInfo process) {
        ActivityManager manager = (ActivityManager) LeoAccelerateApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; in that case nothing is filtered.
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                // Both conditions must hold: a foreground process with another name, or this name
                // at a lower importance, does not filter.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Picks the clean task class by device model: models starting with MI get MiuiCleanTask, every
 * other model gets DefaultCleanTask, and the choice is logged.
 */
package com.leo.accelerate.cleanmemory.task;

import android.os.Build;

import com.leo.accelerate.util.LogUtils;

public class CleanTaskFactory {
    public static AppCleanTask createTask(String pkg) {
        String model = Build.MODEL;
        LogUtils.logDebug("app deep clean", "create clean task, device model:" + model + ", package:" + pkg);
        if (model.startsWith("MI")) {
            return new MiuiCleanTask(pkg);
        } else {
            return new DefaultCleanTask(pkg);
        }
    }
}

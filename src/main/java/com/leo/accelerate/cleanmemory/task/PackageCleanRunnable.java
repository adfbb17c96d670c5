package com.leo.accelerate.cleanmemory.task;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.cleanmemory.ProcessKiller;

/**
 * Kills the process of the manager's current task, read when the runnable is made, so a later task
 * or a cancel does not change it.
 */
class PackageCleanRunnable implements Runnable {
    final CleanTaskManager manager;
    final String packageName;

    PackageCleanRunnable(CleanTaskManager manager) {
        this.manager = manager;
        this.packageName = manager.currentTask.packageName;
    }

    @Override
    public void run() {
        ProcessKiller killer = ProcessKiller.getInstance(LeoAccelerateApplication.getContext());
        killer.killProcess(packageName);
    }
}

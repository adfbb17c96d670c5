package com.leo.accelerate.cleanmemory.task;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.cleanmemory.ProcessKiller;

/**
 * Kills the process of the manager's current task, read when run on the background thread, not
 * when created.
 */
class PackageCleanRunnable implements Runnable {
    final CleanTaskManager manager;

    PackageCleanRunnable(CleanTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ProcessKiller killer = ProcessKiller.getInstance(LeoAccelerateApplication.getContext());
        killer.killProcess(manager.currentTask.packageName);
    }
}

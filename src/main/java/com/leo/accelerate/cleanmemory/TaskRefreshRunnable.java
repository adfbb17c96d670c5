/*
 * Starts the next pending clean task and stores it as the owner's current task, which the clean
 * animation checks when cleaning starts.
 */
package com.leo.accelerate.cleanmemory;

import com.leo.accelerate.cleanmemory.task.CleanTaskManager;

class TaskRefreshRunnable implements Runnable {
    final CleanNotificationManager owner;

    TaskRefreshRunnable(CleanNotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CleanTaskManager manager = CleanTaskManager.getInstance();
        owner.currentTask = manager.startNextTask();
    }
}

/*
 * Called by a task's markFinished when it ends; CleanTaskManager implements it.
 */
package com.leo.accelerate.cleanmemory.task;

public interface TaskFinishListener {
    void onTaskFinished(AppCleanTask task);
}

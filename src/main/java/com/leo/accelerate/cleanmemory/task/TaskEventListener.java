/*
 * Callbacks for a clean run: task events 1001 and 1002, then start, completion and cancel.
 */
package com.leo.accelerate.cleanmemory.task;

public interface TaskEventListener {
    void onTaskEvent(AppCleanTask task, int event);

    void onStarted();

    void onAllFinished();

    void onCancelled();
}

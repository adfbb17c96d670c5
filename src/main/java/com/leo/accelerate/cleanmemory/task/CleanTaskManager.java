/*
 * Runs app clean tasks one at a time, tells registered listeners about starts, finishes and
 * cancels, and opens the activities that show each stage. startCleanTasks builds a task per app
 * usage and announces the start. startNextTask takes the first pending task, announces event 1001,
 * and either finishes it at once for a dummy or opens the monitor screen. Each finish removes the
 * task and announces 1002; when none remain, the done and finish screens open. TaskMonitorHandler
 * stays a listener through every reset and enforces the running task's time limit.
 */
package com.leo.accelerate.cleanmemory.task;

import android.content.Context;
import android.content.Intent;

import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.cleanmemory.AppMemoryUsage;
import com.leo.accelerate.cleanmemory.BoostFinishTempActivity;
import com.leo.accelerate.cleanmemory.BoostProcessingMonitorActivity;
import com.leo.accelerate.cleanmemory.BoostTempActivity;
import com.leo.accelerate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanTaskManager implements TaskFinishListener {
    private static CleanTaskManager instance;
    /**
     * Unfinished tasks in start order; startNextTask always takes the first.
     */
    private List<AppCleanTask> pendingTasks = new ArrayList<>();
    /**
     * Last task started; PackageCleanRunnable reads its package when built.
     */
    AppCleanTask currentTask;
    private boolean running;
    private List<TaskEventListener> listeners = new ArrayList<>();
    private TaskMonitorHandler monitor = new TaskMonitorHandler();

    /**
     * The monitor is registered first, so it hears each event before later listeners.
     */
    private CleanTaskManager() {
        addListener(monitor);
    }

    public static CleanTaskManager getInstance() {
        if (instance == null) {
            instance = new CleanTaskManager();
        }
        return instance;
    }

    /**
     * Calls listeners in registration order on the caller's thread.
     */
    private void notifyListeners(AppCleanTask task, int event) {
        for (TaskEventListener listener : listeners) {
            listener.onTaskEvent(task, event);
        }
    }

    /**
     * A listener already registered is ignored, so each hears an event once.
     */
    public void addListener(TaskEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * New tasks are appended to any already pending; an exception anywhere is only logged and
     * running is not set.
     */
    public void startCleanTasks(List<AppMemoryUsage> usages) {
        try {
            for (AppMemoryUsage usage : usages) {
                AppCleanTask task = CleanTaskFactory.createTask(usage.getPackageName());
                task.setMemoryUsage(usage.getMemoryUsage());
                // A dummy task is already finished before it starts.
                task.setDummy(usage.isDummy());
                pendingTasks.add(task);
            }
            beginCleaning();
            running = true;
        } catch (Exception e) {
            LogUtils.logError("app deep clean", "error when start clean");
        }
    }

    /**
     * The loop body runs at most once, on the first pending task; with none pending it returns the
     * last started task, or null after a stop or cancel.
     */
    public AppCleanTask startNextTask() {
        for (AppCleanTask task : pendingTasks) {
            // Must be set before PackageCleanRunnable is built, since it reads the package from
            // here.
            currentTask = task;
            task.setListener(this);
            LogUtils.logDebug("app deep clean", "start to clean app:" + task.toString());
            // 1001: the task has started
            notifyListeners(task, 1001);
            if (task.isDummy()) {
                // Dummy task: its process is killed in the background, the done screen opens and
                // the task finishes at once, which removes it and may end the run before this
                // returns.
                ThreadManager.executeAsync(new PackageCleanRunnable(this));
                startMonitorDoneActivity();
                onTaskFinished(task);
            } else {
                // A real task opens the monitor screen with command 100 and waits for markFinished
                // or the time limit.
                startMonitorActivity();
            }
            break;
        }
        return currentTask;
    }

    public void removeListener(TaskEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isRunning() {
        return running;
    }

    public AppCleanTask getCurrentTask() {
        return currentTask;
    }

    /**
     * Tells every listener onCancelled, which removes the lock-screen view and clears the monitor,
     * then drops all listeners except the monitor.
     */
    public void stopAll() {
        if (currentTask != null) {
            currentTask = null;
        }
        pendingTasks.clear();
        abortCleaning();
        resetListeners();
    }

    /**
     * Unlike stopAll, only the task monitor hears onCancelled; the cancel screen opens instead.
     */
    public void cancelAll() {
        if (currentTask != null) {
            currentTask = null;
        }
        pendingTasks.clear();
        // The running task's time limit would otherwise finish it and open the done screens.
        monitor.onCancelled();
        running = false;
        // Command 101 on the monitor screen; FLAG_ACTIVITY_TASK_ON_HOME puts home behind it, so
        // leaving it returns to the home screen.
        startMonitorCancelActivity();
        // Other listeners are dropped without hearing this cancel.
        resetListeners();
    }

    /**
     * Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
     * replaces whatever that task held.
     */
    private void startTempActivity() {
        Context app = LeoAccelerateApplication.getContext();
        Intent intent = new Intent(app, BoostTempActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        app.startActivity(intent);
    }

    private void startFinishActivity() {
        Context app = LeoAccelerateApplication.getContext();
        Intent intent = new Intent(app, BoostFinishTempActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        app.startActivity(intent);
    }

    private void startMonitorActivity() {
        Context app = LeoAccelerateApplication.getContext();
        Intent intent = new Intent(app, BoostProcessingMonitorActivity.class);
        intent.putExtra("process_cmd", 100);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        app.startActivity(intent);
    }

    /**
     * Same screen as startMonitorActivity, opened with command 102.
     */
    private void startMonitorDoneActivity() {
        Context app = LeoAccelerateApplication.getContext();
        Intent intent = new Intent(app, BoostProcessingMonitorActivity.class);
        intent.putExtra("process_cmd", 102);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        app.startActivity(intent);
    }

    private void startMonitorCancelActivity() {
        Context app = LeoAccelerateApplication.getContext();
        Intent intent = new Intent(app, BoostProcessingMonitorActivity.class);
        intent.putExtra("process_cmd", 101);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        app.startActivity(intent);
    }

    /**
     * Listeners hear onStarted before the temp screen opens.
     */
    private void beginCleaning() {
        for (TaskEventListener listener : listeners) {
            listener.onStarted();
        }
        startTempActivity();
    }

    private void stopRunning() {
        for (TaskEventListener listener : listeners) {
            listener.onAllFinished();
        }
        running = false;
    }

    private void abortCleaning() {
        for (TaskEventListener listener : listeners) {
            listener.onCancelled();
        }
        currentTask = null;
        running = false;
    }

    /**
     * Clears all listeners and re-adds the monitor, so the time limit still works for later runs.
     */
    private void resetListeners() {
        listeners.clear();
        addListener(monitor);
    }

    /**
     * Detaches itself first, so a later markFinished on this task, such as the time limit firing,
     * does not finish it twice; removing an absent task does nothing.
     */
    @Override
    public void onTaskFinished(AppCleanTask task) {
        LogUtils.logDebug("app deep clean", "clean task finish:" + task.getPackageName());
        task.setListener(null);
        pendingTasks.remove(task);
        // 1002: the task has finished
        notifyListeners(task, 1002);
        // After the last task, listeners hear onAllFinished, then the done monitor screen and the
        // finish screen open in that order.
        if (pendingTasks.isEmpty()) {
            stopRunning();
            startMonitorDoneActivity();
            startFinishActivity();
            running = false;
        }
    }
}

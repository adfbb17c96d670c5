/*
 * Keeps the latest list of apps found using memory, posts a deep-clean notification for them, and
 * drives the lock-screen boost view while clean tasks run. showNotification replaces the shared
 * task list from each memory report. It posts only when free memory is low, the switch is on and
 * the rate limit allows it. As a task event listener it drops each finished app from the list. As
 * a boost state listener it chains the next task and starts the clean animation, with paused and
 * currentTask deciding whether that happens on the finish event or on onCleaningStarted.
 */
package com.leo.accelerate.cleanmemory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.leo.accelerate.R;
import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.cleanmemory.task.AppCleanTask;
import com.leo.accelerate.cleanmemory.task.TaskEventListener;
import com.leo.accelerate.util.AppUtils;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.ReportScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CleanNotificationManager implements TaskEventListener, BoostStateListener {

    /**
     * Lazily built by getInstance and then reused for the life of the process.
     */
    private static CleanNotificationManager instance;
    /**
     * Apps shown in the notification and boost view; replaced on each report and trimmed as tasks
     * finish.
     */
    private List<AppMemoryUsage> tasks = new ArrayList<>();
    private BoostLockScreenView lockScreenView;
    /**
     * Set by onCleaningStarted and cleared by onIconChanged; decides whether a finished task
     * animates at once or waits.
     */
    private boolean paused;
    /**
     * Task whose finish the clean animation waits on; set by TaskRefreshRunnable and by finish
     * events while not paused, and cleared once the animation starts.
     */
    AppCleanTask currentTask;

    /**
     * The lock-screen view is built once, with the context of the first getInstance call.
     */
    private CleanNotificationManager(Context context) {
        lockScreenView = new BoostLockScreenView(context);
    }

    /**
     * Looks up a view id in R.id by field name through reflection, so icon slots can be addressed
     * by index; returns -1 when no such field exists or it can't be read.
     */
    private int getIconViewId(String name) {
        Class<?> c = R.id.class;
        Field field;
        int id;
        try {
            field = c.getField(name);
            id = field.getInt(null);
        } catch (SecurityException | NoSuchFieldException | IllegalAccessException e) {
            id = -1;
            LogUtils.logError("app deep clean", "error when get app icon widget id:"+name +", error message:"+e.getMessage());
        }
        return id;
    }

    /**
     * No locking: the context given on the first call builds the lock-screen view and later
     * contexts are ignored.
     */
    public static CleanNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanNotificationManager(context);
        }
        return instance;
    }

    /**
     * Shows the memory the listed apps use, padded by 20% and capped at the device total, divided
     * by 1024 with an M suffix. Example: usages 300000 and 200000 sum to 500000, times 1.2 is
     * 600000, under a total of 2000000, so the text reads 585M.
     */
    private void setTotalMemoryText(long totalMemory, List<AppMemoryUsage> tasks, RemoteViews views) {
        long total = 0;
        for (AppMemoryUsage usage : tasks) {
            total += usage.getMemoryUsage();
        }
        // Compound assignment converts the product back to long by truncation: 500001 becomes
        // 600001.
        total *= 1.2;
        if (total < totalMemory) {
            totalMemory = total;
        }
        long totalMb = totalMemory / 1024;
        views.setTextViewText(R.id.remain_set_time, totalMb + "M ");
    }

    private void setAppIcons(List<AppMemoryUsage> tasks, RemoteViews remoteView) {
        // At most five icon slots are filled; apps past the fifth get no icon.
        int size = tasks.size() > 5 ? 5 : tasks.size();
        for (int i = 0; i < size; i++) {
            int id = getIconViewId("app_icon_iv_" + i);
            AppMemoryUsage usage = tasks.get(i);
            Bitmap bitmap = loadAppIcon(usage.getPackageName());
            // A missing slot or an icon that is not a bitmap only logs, and that slot is left
            // unset.
            if (id != -1 && bitmap != null) {
                remoteView.setImageViewBitmap(id, bitmap);
            } else {
                LogUtils.logError("app deep clean", "init app icon failed, index:"+i+", package:"+usage.getPackageName());
            }
        }
    }

    private Bitmap loadAppIcon(String pkg) {
        Drawable drawable = AppUtils.getAppIcon(pkg);
        // Only a BitmapDrawable yields a bitmap; any other drawable kind gives null, which
        // setAppIcons logs as a failed icon.
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    // The notification is shown at most once every four hours
    private boolean shouldShowNotification() {
        // With the default of 0 the first check always passes; 14400000 ms is four hours.
        long lastShowTime = PrefStore.getLong("key_boost_notification_latest_showed_time", 0L);
        return System.currentTimeMillis() - lastShowTime > 14400000L;
    }

    private void recordNotificationTime() {
        // Called after posting even when notify threw, so a failed post still starts the wait.
        PrefStore.putLong("key_boost_notification_latest_showed_time", System.currentTimeMillis());
    }

    /**
     * Fills the shared list with the apps selected by the checker and returns the live field
     * rather than a copy.
     */
    public List<AppMemoryUsage> getTasks() {
        LeoAccelerateApplication.getContext();
        AppMemoryUsageChecker.fillSelectedApps(LeoAccelerateApplication.getAppContext(), tasks);
        return tasks;
    }

    public void showNotification(Context context, long systotalmemory, long availableMemory, List<AppMemoryUsage> usages) {
        // Cleared first so an empty report leaves no stale apps behind.
        tasks.clear();
        if (usages.isEmpty()) {
            LogUtils.logDebug("app deep clean", "app memory usages is empty, cancel the notification");
            NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same id as posting, so this removes any earlier notification.
            notificationMgr.cancel(NOTIFICATION_ID);
        } else {
            LogUtils.logDebug("app deep clean", "app memory usages is not empty, update the notification");
            // The list is updated before the checks below, so onStarted boosts these apps even
            // when no notification is posted.
            tasks.addAll(usages);

            // Only notify when at most half of the memory is available
            double alpha = (double) availableMemory / systotalmemory;
            if (!(alpha <= 0.5)) {
                return;
            }
            // The switch counts as on when it was never set.
            if (!PrefStore.getBoolean("notification.switch", true)) {
                return;
            }
            if (!shouldShowNotification()) {
                return;
            }

            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.layout_boost_notification);
            setAppIcons(usages, notificationLayout);
            setTotalMemoryText(systotalmemory, usages, notificationLayout);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContent(notificationLayout)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(context.getString(R.string.boost_deep_clean))
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.ic_menu)
                    .setAutoCancel(true);
            // A click sends a broadcast with this action rather than opening an activity.
            Intent intent = new Intent(BoostEventReceiver.ACTION_BOOST_NOTIFICATION_CLICK);
            // The notification id doubles as the request code; FLAG_UPDATE_CURRENT refreshes an
            // existing pending intent and FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pi = PendingIntent.getBroadcast(context,
                    NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification notification = builder.build();
            // Reported before posting, so the event counts even when notify then fails.
            ReportScheduler.onEvent("ZD");
            NotificationManager notificationMgr = null;
            try {
                notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Failures here are printed and swallowed.
                notificationMgr.notify(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordNotificationTime();
        }
    }

    /**
     * Only event 1002 is handled; start events are ignored.
     */
    @Override
    public void onTaskEvent(AppCleanTask task, int event) {
        switch (event) {
            // 1002: a clean task has finished
            case 1002:
                // Removes only the first entry with the finished package, so duplicate entries for
                // a package remain.
                for (Iterator<AppMemoryUsage> iter = tasks.iterator(); iter.hasNext(); ) {
                    AppMemoryUsage usage = iter.next();
                    if (usage.getPackageName().equals(task.getPackageName())) {
                        iter.remove();
                        break;
                    }
                }
                // While paused the clean animation starts at once; otherwise onCleaningStarted
                // starts it later if the task has finished by then.
                if (paused) {
                    lockScreenView.startCleanAnimation();
                    currentTask = null;
                } else {
                    currentTask = task;
                }
                break;
        }
    }

    /**
     * Used both as the notification id and as the click intent's request code.
     */
    private static final int NOTIFICATION_ID = 20170321;

    /**
     * Registers for view callbacks before showing, so onIconsLoaded and the others reach this
     * manager during the boost.
     */
    @Override
    public void onStarted() {
        lockScreenView.setListener(this);
        lockScreenView.showLockView();
        lockScreenView.startBoost(tasks);
    }

    /**
     * Same id as showNotification, so it removes whatever was posted.
     */
    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Nothing is done when all tasks finish; in this class the view is removed only on cancel.
     */
    @Override
    public void onAllFinished() {

    }

    /**
     * Reached through CleanTaskManager.stopAll, which tells every listener; removes the
     * lock-screen view.
     */
    @Override
    public void onCancelled() {
        lockScreenView.removeLockView();
    }

    /**
     * Once icons are ready, the view starts its animation after its own delay.
     */
    @Override
    public void onIconsLoaded() {
        lockScreenView.startAnimationDelayed();
    }

    /**
     * Clears paused, then after 200 ms on the main thread starts the next task through
     * TaskRefreshRunnable.
     */
    @Override
    public void onIconChanged() {
        paused = false;
        ThreadManager.postToMainDelayed(new TaskRefreshRunnable(this), 200L);
    }

    @Override
    public void onCleaningStarted() {
        // Pausing puts off the clean animation until the next finish event, unless the current
        // task has already finished.
        paused = true;
        if (currentTask != null && currentTask.isFinished()) {
            lockScreenView.startCleanAnimation();
            currentTask = null;
        }
    }
}

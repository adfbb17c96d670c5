/*
 * Shows the boost animation in a full-screen overlay window that can appear over the lock screen,
 * and later tears it down. showLockView inflates a fresh layout, builds a CleanAnimationController
 * over its child views, and adds the layout to the WindowManager. startBoost then hands the
 * package list and an estimated size to that controller. The controller reports back through
 * AnimationCallback, and this class forwards those events to its BoostStateListener. The close
 * button broadcasts a close action, cancels clean tasks and removes the window after a delay. A
 * finished clean only sends the broadcast, 300 ms later.
 */
package com.leo.accelerate.cleanmemory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.cleanmemory.animation.AnimationCallback;
import com.leo.accelerate.cleanmemory.animation.CleanAnimationController;
import com.leo.accelerate.cleanmemory.animation.widget.AppIconsCircleLayout;
import com.leo.accelerate.cleanmemory.animation.widget.BoostFanView;
import com.leo.accelerate.cleanmemory.animation.widget.BoostResultLayout;
import com.leo.accelerate.cleanmemory.task.CleanTaskManager;
import com.leo.accelerate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BoostLockScreenView implements AnimationCallback {
    /**
     * Set by bindViews and cleared by LockScreenRemoveTask. The field is package-private because
     * the helper runnables read it directly.
     */
    CleanAnimationController animator;
    WindowManager windowManager;
    View lockView;
    Context context;
    BoostStateListener listener;
    /**
     * A single params object is reused for every show, and createLockView overwrites its fields
     * each time.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Set only after addView succeeds and cleared when removal is scheduled, so removal is queued
     * at most once per attach.
     */
    private boolean attached;

    private View closeButton;

    public BoostLockScreenView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Must run before addView. It replaces lockView and animator, so a controller from an earlier
     * show is dropped.
     */
    private void createLockView() {
        if (lockView != null && lockView.getParent() != null) {
            // A previous view still in its window is removed first so repeated shows do not stack
            // windows; one whose show failed was never added.
            windowManager.removeView(lockView);
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        lockView = inflater.inflate(R.layout.layout_leo_accelerate_screen_boost_float, null);

        // A system overlay type. Combined with FLAG_SHOW_WHEN_LOCKED, the window can appear above
        // the keyguard. If the window manager refuses it, addView throws, and showLockView catches
        // and logs the exception.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // The window is not focusable, so it takes no key input. Touches on it still reach its
        // views, such as the close button.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // bindViews looks views up in the lockView that was just inflated, so it must come after
        // the inflate.
        bindViews();
    }

    /**
     * Looks up the layout's parts, gives the close button a CloseClickListener, and builds a new
     * CleanAnimationController over those parts with this object as the callback.
     */
    private void bindViews() {
        View rocketLayout = lockView.findViewById(R.id.rocket_layout);
        BoostFanView fanView = lockView.findViewById(R.id.fan_view);
        AppIconsCircleLayout iconsLayout = lockView.findViewById(R.id
                .icons_layout);
        BoostResultLayout resultLayout = lockView.findViewById(R.id
                .result_layout);
        TextView appNameTv = lockView.findViewById(R.id.app_name_tv);
        TextView footerLayout = lockView.findViewById(R.id.footer_text_layout);
        lockView.findViewById(R.id.footer_close).setVisibility(View.VISIBLE);

        closeButton = lockView.findViewById(R.id.screen_lock_float_close_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));

        animator = new CleanAnimationController(rocketLayout, fanView, iconsLayout, resultLayout,
                appNameTv, footerLayout, this);
    }

    /**
     * Removes the overlay first, then cancels all clean tasks held by CleanTaskManager.
     */
    final void onCloseClicked() {
        removeLockView();
        CleanTaskManager.getInstance().cancelAll();
    }

    @Override
    public void onIconChanged() {
        if (listener != null) {
            listener.onIconChanged();
        }
    }

    public void setListener(BoostStateListener listener) {
        this.listener = listener;
    }

    /**
     * Collects the package names and sums their usages, then passes 1.2 times that sum as the
     * cache size. For example, entries of 3072, 5120 and 12288 sum to 20480, so 24576 is passed.
     * Nothing starts if no controller exists.
     */
    public void startBoost(List<AppMemoryUsage> apps) {
        List<String> packageList = new ArrayList<>(apps.size());
        long totalMemSize = 0;
        for (AppMemoryUsage item : apps) {
            packageList.add(item.getPackageName());
            totalMemSize += item.getMemoryUsage();
        }
        // The cast truncates toward zero, so any fractional kilobyte is dropped.
        long cacheSize = (long) (totalMemSize * 1.2);
        LogUtils.logDebug("app deep clean", "init clean app info, size:" +
                packageList.size());
        if (animator != null) {
            animator.startCleaning(packageList, cacheSize, new IconsLoadedNotifyTask(this));
        }
    }

    @Override
    public void onCleaningStarted() {
        if (listener != null) {
            listener.onCleaningStarted();
        }
    }

    @Override
    public void onCleanFinished() {
        // The close broadcast is sent on the main thread 300 ms after the controller reports the
        // end of cleaning.
        ThreadManager.postToMainDelayed(new CloseBroadcastTask(this), 300);
    }

    /**
     * Any failure is logged and swallowed. attached is set only after addView returns, so a failed
     * add does not set it.
     */
    public void showLockView() {
        try {
            if (windowManager != null) {
                createLockView();
                windowManager.addView(lockView, layoutParams);
                attached = true;
                // The controller's views start hidden until an animation is started.
                animator.hideViews();
            }
        } catch (Exception e) {
            Log.e("app deep clean", "error when add screen lock native view to window" + e.getMessage());
        }
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() binds to the calling
     * thread's looper. 300 ms later the task starts the controller if it still exists.
     */
    public void startAnimationDelayed() {
        // 延迟300ms开始动画
        Handler handler = new Handler();
        handler.postDelayed(new AnimationStartTask(this), 300);
    }

    public void startCleanAnimation() {
        if (animator != null) {
            animator.startCleanAnimation();
        }
    }

    /**
     * The close broadcast is sent on every call, but window removal is scheduled only while
     * attached. After 500 ms, LockScreenRemoveTask clears the controller and removes the view.
     */
    public void removeLockView() {
        try {
            context.sendBroadcast(new Intent("com.leo.appmaster.cleanmemory.ACTION_CLOSE_BOOST_TEMP"));

            if (windowManager != null && lockView != null && attached) {
                // 延迟500ms移除window
                ThreadManager.postToMainDelayed(new LockScreenRemoveTask(this), 500);
                // Cleared at scheduling time, so a second call during the 500 ms delay does not
                // queue another removal.
                attached = false;
            }
        } catch (Exception e) {
            Log.e("app deep clean", "error when remove screen lock native view from window" + e.getMessage());
        }
    }
}

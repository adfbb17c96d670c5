/*
 * Keeps the window at its open height while the drawer is being dragged. When dragging ends, it
 * posts a ScrollEndRunnable 500 ms later on the main thread, which sets the height matching the
 * drawer's final state.
 */
package com.leo.commonadimpl.screenlock;

import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.ThreadManager;
import com.leo.commonadimpl.screenlock.widget.OnDrawerScrollListener;

class DrawerScrollListener implements OnDrawerScrollListener
{
    final ScreenLockWindowManager manager;

    DrawerScrollListener(ScreenLockWindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onScrollStarted()
    {
        LogUtils.logDebug("ScreenLockNativeAdWindowManager", "onScrollStarted");
        manager.restoreOpenHeight();
    }

    @Override
    public void onScrollEnded()
    {
        LogUtils.logDebug("ScreenLockNativeAdWindowManager", "onScrollEnded");
        ThreadManager.postToMainDelayed(new ScrollEndRunnable(this), 500L);
    }
}

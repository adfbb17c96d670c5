package com.leo.commonadimpl.screenlock;

import com.leo.ad.util.AdLogger;
import com.leo.ad.util.DelayedTaskRunner;
import com.leo.commonadimpl.screenlock.widget.OnDrawerScrollListener;

/**
 * During a drag the window stays at the open height so the drawer has room to move. After the
 * scroll, the final height is settled 500 ms later.
 */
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
        AdLogger.d("ScreenLockNativeAdWindowManager", "onScrollStarted");
        manager.restoreOpenHeight();
    }

    @Override
    public void onScrollEnded()
    {
        AdLogger.d("ScreenLockNativeAdWindowManager", "onScrollEnded");
        DelayedTaskRunner.post(new ScrollEndRunnable(this), 500L);
    }
}

/*
 * A drawer callback for the lock-screen window. When the drawer opens, it reports an event, grows
 * the window to its open height through ScreenLockWindowManager, and switches the handle to its
 * opened image.
 */
package com.leo.commonadimpl.screenlock;

import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.R;
import com.leo.commonadimpl.screenlock.widget.OnDrawerOpenListener;

class DrawerOpenListener implements OnDrawerOpenListener
{
    final ScreenLockWindowManager manager;

    DrawerOpenListener(ScreenLockWindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onOpen()
    {
        LogUtils.logDebug("ScreenLockNativeAdWindowManager", "onDrawerOpened");
        StatisticsUtils.onEvent("z310");
        manager.restoreOpenHeight();
        manager.handleImage.setImageResource(R.mipmap.screen_lock_handle_opened);
    }
}

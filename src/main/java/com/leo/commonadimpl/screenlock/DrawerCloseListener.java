/*
 * A drawer callback for the lock-screen window. When the drawer closes, it reports an event,
 * shrinks the window to its closed height through ScreenLockWindowManager, and switches the handle
 * to its closed image.
 */
package com.leo.commonadimpl.screenlock;

import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.R;
import com.leo.commonadimpl.screenlock.widget.OnDrawerCloseListener;

class DrawerCloseListener implements OnDrawerCloseListener
{
    final ScreenLockWindowManager manager;

    DrawerCloseListener(ScreenLockWindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClose()
    {
        LogUtils.logDebug("ScreenLockNativeAdWindowManager", "onDrawerClosed");
        StatisticsUtils.onEvent("z309");
        manager.restoreClosedHeight();
        manager.handleImage.setImageResource(R.mipmap.screen_lock_handle_closed);
    }
}

package com.leo.commonadimpl.screenlock;

import com.leo.ad.util.AdLogger;
import com.leo.ad.util.EventReporter;
import com.leo.commonadimpl.screenlock.widget.OnDrawerOpenListener;

/**
 * On every open: reports the event, grows the window to the open height and switches the handle
 * image.
 */
class DrawerOpenListener implements OnDrawerOpenListener
{
    final ScreenLockWindowManager manager;

    DrawerOpenListener(ScreenLockWindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onDrawerOpened()
    {
        AdLogger.d("ScreenLockNativeAdWindowManager", "onDrawerOpened");
        EventReporter.report("z310");
        manager.restoreOpenHeight();
        manager.handleImage.setImageResource(2130903049);
    }
}

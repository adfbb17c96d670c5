/*
 * Runs after the scroll-end delay and sizes the lock-screen window to the drawer's final state:
 * open height if the drawer is opened, closed height otherwise. Both calls do nothing while the
 * window is not showing.
 */
package com.leo.commonadimpl.screenlock;

class ScrollEndRunnable implements Runnable
{
    final DrawerScrollListener listener;

    ScrollEndRunnable(DrawerScrollListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if(listener.manager.drawer.isOpened())
        {
            listener.manager.restoreOpenHeight();
        }
        else
        {
            listener.manager.restoreClosedHeight();
        }
    }
}

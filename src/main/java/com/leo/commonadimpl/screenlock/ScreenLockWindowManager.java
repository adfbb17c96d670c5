/*
 * Manages a full-width overlay window over the lock screen that holds the ad container and a
 * sliding drawer. The constructor inflates the layout and wires the drawer listeners, which call
 * restoreOpenHeight and restoreClosedHeight to resize the window. show adds the window at open
 * height and opens the drawer, and hide removes it. The showing flag tracks whether rootView is
 * attached and guards the calls that need an attached view.
 */
package com.leo.commonadimpl.screenlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.leo.accelerate.util.LogUtils;
import com.leo.commonadimpl.R;
import com.leo.commonadimpl.screenlock.widget.HandlePosition;
import com.leo.commonadimpl.screenlock.widget.MultipleOrientationSlidingDrawer;

public class ScreenLockWindowManager
{
    private Context context;
    private WindowManager windowManager;
    /**
     * Package-private so ScrollEndRunnable can ask whether the drawer ended open.
     */
    MultipleOrientationSlidingDrawer drawer;
    ImageView handleImage;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View rootView;
    /**
     * Both heights are pixel sizes read from dimension resources in initLayout.
     */
    private int heightWhenClosed;
    private int heightWhenOpened;
    /**
     * Set to true only when addView in show returns without throwing, and cleared by hide.
     */
    private boolean showing;

    public ScreenLockWindowManager(Context context)
    {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        initLayout();
    }

    private void initLayout()
    {
        heightWhenOpened = context.getResources().getDimensionPixelOffset(R.dimen.screen_lock_window_height_opened);
        heightWhenClosed = context.getResources().getDimensionPixelOffset(R.dimen.screen_lock_window_height_closed);
        // A root from an earlier initialisation is removed first. In the constructor rootView is
        // still null, so this is skipped.
        if(rootView != null)
        {
            windowManager.removeView(rootView);
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // Inflated with the application context and no parent; the window layout comes from
        // layoutParams instead.
        rootView = inflater.inflate(R.layout.screen_lock_window, null);
        // System overlay shown on top of the lock screen, without taking focus
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        bindDrawer();
    }

    private void bindDrawer()
    {
        handleImage = rootView.findViewById(R.id.handle);
        drawer = rootView.findViewById(R.id.slide_drawer);
        drawer.setHandlePadding(0);
        drawer.setHandlePosition(HandlePosition.LEFT);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
        // The drawer starts closed. If that fires the close listener, restoreClosedHeight does
        // nothing because showing is still false.
        drawer.close();
    }

    /**
     * The window is updated only while it is showing and only when the height actually changes:
     * updateViewLayout needs rootView to be attached to the window manager.
     */
    final void restoreClosedHeight()
    {
        int newHeight = heightWhenClosed;
        if(showing && layoutParams.height != newHeight)
        {
            LogUtils.logDebug("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + layoutParams.height + ", to height=" + newHeight);
            layoutParams.height = newHeight;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    final void restoreOpenHeight()
    {
        int newHeight = heightWhenOpened;
        if(showing && layoutParams.height != heightWhenOpened)
        {
            LogUtils.logDebug("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + layoutParams.height + ", to height=" + newHeight);
            layoutParams.height = heightWhenOpened;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    public void show()
    {
        try
        {
            if(windowManager != null && rootView != null)
            {
                // A view already added must be removed first, because adding the same view to a
                // WindowManager twice throws.
                if(showing)
                {
                    windowManager.removeView(rootView);
                }
                // Setting the open height before addView matches drawer.open below, so the open
                // listener's restoreOpenHeight finds nothing to change.
                layoutParams.height = heightWhenOpened;
                windowManager.addView(rootView, layoutParams);
                if(drawer != null)
                {
                    drawer.open();
                }
                showing = true;
            }
        }
        catch(Exception e)
        {
            LogUtils.logError("ScreenLockNativeAdWindowManager", "error when add screen lock native view to window" + e.getMessage());
        }
    }

    public void hide()
    {
        try
        {
            if(windowManager != null && rootView != null)
            {
                if(showing)
                {
                    // Puts the height back to WRAP_CONTENT, the value set in initLayout, before
                    // the view is detached.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    windowManager.updateViewLayout(rootView, layoutParams);
                    windowManager.removeView(rootView);
                }
                // Cleared even if it was already false, which keeps repeated hide calls harmless.
                showing = false;
            }
        }
        catch(Exception e)
        {
            LogUtils.logError("ScreenLockNativeAdWindowManager", "error when remove screen lock native view from window" + e.getMessage());
        }
    }

    public ViewGroup getContentView()
    {
        // Returns null when there is no root; ScreenLockAdPresenter.showAd checks for that before
        // clearing the container.
        return rootView != null ? rootView.findViewById(R.id.ad_container) : null;
    }
}

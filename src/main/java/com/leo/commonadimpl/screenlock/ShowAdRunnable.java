package com.leo.commonadimpl.screenlock;

import com.leo.accelerate.util.LogUtils;

/**
 * Reads presenter and nativeAd when it runs, not when it was posted, and shows nothing once the
 * service is destroyed. The null container is ignored because ScreenLockAdPresenter.showAd uses
 * its own window.
 */
class ShowAdRunnable implements Runnable
{
    final ScreenLockWindowNativeAdService service;

    ShowAdRunnable(ScreenLockWindowNativeAdService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        LogUtils.logDebug("native ad", "native ad prepared, show screen lock native ad");
        // A service destroyed since the show was posted has dropped its presenter: nothing shows.
        if(service.presenter != null)
        {
            service.presenter.showAd(service.nativeAd, null);
        }
    }
}

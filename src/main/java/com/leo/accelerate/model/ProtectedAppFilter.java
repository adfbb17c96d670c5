/*
 * Filters a process when its name, looked up as a package, is a system app according to AppUtils.
 */
package com.leo.accelerate.model;

import android.content.pm.PackageManager;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.util.AppUtils;

/**
 * Keeps the system's own apps out of cleaning.
 */
public class ProtectedAppFilter implements ProcessFilter {
    @Override
    public boolean shouldFilter(ProcessInfo process) {
        try {
            return AppUtils.isSystemApp(LeoAccelerateApplication.getInstance().getPackageManager()
                    .getApplicationInfo(process.processName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A name that is no package, such as one with a colon suffix, is not filtered.
            return false;
        }
    }
}

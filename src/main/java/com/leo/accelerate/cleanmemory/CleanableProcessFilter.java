/*
 * Filters out any process whose name has no launch intent from the package manager, so only
 * packages with a launcher entry are kept.
 */
package com.leo.accelerate.cleanmemory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.model.ProcessFilter;
import com.leo.accelerate.model.ProcessInfo;
import com.leo.accelerate.util.LogUtils;

class CleanableProcessFilter implements ProcessFilter {
    @Override
    public boolean shouldFilter(ProcessInfo process) {
        // The application instance serves as the context here, so it is initialized before use.
        LeoAccelerateApplication.ensureInitialized();
        Context context = LeoAccelerateApplication.getInstance();

        PackageManager pm = context.getPackageManager();

        // The name is looked up exactly as given. A process name with a ':' suffix is not a
        // package name, so it gets no launch intent and is filtered.
        Intent intent = pm.getLaunchIntentForPackage(process.processName);

        boolean result = intent == null;

        if (result) {
            LogUtils.logDebug("AppMemoryUsageCheckingTask", "filter by CleanableProcessFilter:" + process.processName + ", result:" + result);
        }

        return result;
    }
}

/*
 * Rejects processes whose name is in a fixed list of package names, or that does not look like a
 * dotted package name with an optional ':' suffix.
 */
package com.leo.accelerate.cleanmemory;

import com.leo.accelerate.model.ProcessFilter;
import com.leo.accelerate.model.ProcessInfo;
import com.leo.accelerate.util.LogUtils;

class ProcessPatternFilter implements ProcessFilter {

    private static String[] protectedPackages = {
            "com.android.settings", "com.mobisystems.office", "com.google.process.gapps",
            "com.google.android.apps.inputmethod.hindi", "com.android.inputmethod.latin",
            "sogou.mobile.explorer.hotwords", "com.qihoo360.mobilesafe.chargescreen",
            "com.qihoo.daemon", "com.google.android.gms",
    };

    @Override
    public boolean shouldFilter(ProcessInfo process) {
        // Starts as true so that a list hit can return it directly.
        boolean result = true;

        String processName = process.processName;

        for (String pkg : protectedPackages) {
            // Only exact matches count, so a ':' process of a listed package is not caught here
            // and goes on to the pattern test.
            if (processName.equals(pkg)) {
                LogUtils.logDebug("AppMemoryUsageCheckingTask", "filter by ProcessPatternFilter:" + process.processName);
                return result;
            }
        }

        // The name needs an alphanumeric first segment, at least one '.' segment without dots or
        // colons, and at most one alphanumeric ':' suffix. For example, "com.example.app:remote"
        // passes and is kept, while "system_server" and "/init" fail and are filtered.
        if (!processName.matches("^[a-z0-9A-Z]+(?:\\.[^\\.:]+)+(?:\\:[a-z0-9A-Z]+)?$")) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            LogUtils.logDebug("AppMemoryUsageCheckingTask", "filter by ProcessPatternFilter:" + process.processName);
        }

        return result;
    }
}

/*
 * Filters out packages that AppUtils reports as protected, and logs each exclusion under the
 * memory checker's tag.
 */
package com.leo.accelerate.cleanmemory;

import com.leo.accelerate.model.ProcessFilter;
import com.leo.accelerate.model.ProcessInfo;
import com.leo.accelerate.util.AppUtils;
import com.leo.accelerate.util.LogUtils;

class LeoFamilyProcessFilter implements ProcessFilter {

    @Override
    public boolean shouldFilter(ProcessInfo process) {
        // The full process name is passed, so any ':' suffix is part of the check.
        boolean result = AppUtils.isProtectedPackage(process.processName);

        if (result) {
            LogUtils.logDebug("AppMemoryUsageCheckingTask", "filter by LeoFamilyProcessFilter:" + process.processName);
        }

        return result;
    }
}

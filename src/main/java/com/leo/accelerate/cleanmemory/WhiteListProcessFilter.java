/*
 * Filters out any process whose name exactly equals an entry of the white list.
 */
package com.leo.accelerate.cleanmemory;

import com.leo.accelerate.model.ProcessFilter;
import com.leo.accelerate.model.ProcessInfo;
import com.leo.accelerate.util.LogUtils;

import java.util.List;

class WhiteListProcessFilter implements ProcessFilter {
    @Override
    public boolean shouldFilter(ProcessInfo process) {
        boolean result = false;

        // Each call copies the whole list from WhiteListManager. The first call anywhere also
        // starts the list's asynchronous load, so early calls may see an empty list and filter
        // nothing.
        List<String> whiteList = WhiteListManager.getInstance().getWhiteList();

        if (!whiteList.isEmpty()) {
            for (String pkg : whiteList) {
                if (pkg.equals(process.processName)) {
                    result = true;
                    break;
                }
            }
        }

        if (result) {
            LogUtils.logDebug("AppMemoryUsageCheckingTask", "filter by WhiteListProcessFilter:" + process.processName);
        }

        return result;

    }
}

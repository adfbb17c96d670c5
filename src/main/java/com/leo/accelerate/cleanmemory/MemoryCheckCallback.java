/*
 * Receives total and available memory in kilobytes, plus the per-package usage list, from the
 * memory checker.
 */
package com.leo.accelerate.cleanmemory;

import java.util.List;

public interface MemoryCheckCallback {
    void onMemoryChecked(long total, long available, List<AppMemoryUsage> details);
}

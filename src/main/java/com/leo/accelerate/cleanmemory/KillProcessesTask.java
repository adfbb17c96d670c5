/*
 * Runnable that asks ProcessKiller to kill the listed packages' background processes, then empties
 * the result list it was handed.
 */
package com.leo.accelerate.cleanmemory;

import java.util.List;

class KillProcessesTask implements Runnable {
    final BoostAnimationActivity activity;
    final List resultList;
    final List processes;

    KillProcessesTask(BoostAnimationActivity activity, List processes, List resultList) {
        this.activity = activity;
        this.processes = processes;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        ProcessKiller.getInstance(activity).killProcesses(processes);
        // The list is cleared only after every kill call has returned.
        resultList.clear();
    }
}

/*
 * Finishes the given BoostFinishTempActivity when run; it holds the activity until then.
 */
package com.leo.accelerate.cleanmemory;

class FinishActivityRunnable implements Runnable {
    final BoostFinishTempActivity activity;

    FinishActivityRunnable(BoostFinishTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * Runnable that starts the boost activity's animation controller when run, or does nothing if that
 * controller is null.
 */
package com.leo.accelerate.cleanmemory;

class BoostStartTask implements Runnable {
    final BoostAnimationActivity activity;

    BoostStartTask(BoostAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.animationController != null) {
            activity.animationController.start();
        }
    }
}

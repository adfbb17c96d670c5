package com.leo.accelerate.cleanmemory;

/**
 * Passed to startCleaning as the runnable that reports onIconsLoaded once the icons are loaded.
 */
class CleanFinishNotifyTask implements Runnable {
    final BoostLockScreenView owner;

    CleanFinishNotifyTask(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onIconsLoaded();
        }
    }
}

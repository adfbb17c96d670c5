/*
 * Calls the owner's listener when run; the field is read at that moment, so a null listener means
 * nothing is reported.
 */
package com.leo.accelerate.cleanmemory;

/**
 * Passed to startCleaning as the runnable that reports onIconsLoaded once the icons are loaded.
 */
class IconsLoadedNotifyTask implements Runnable {
    final BoostLockScreenView owner;

    IconsLoadedNotifyTask(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onIconsLoaded();
        }
    }
}

/*
 * Receives boost progress events. BoostLockScreenView forwards cleaning-start and icon-change
 * callbacks to it.
 */
package com.leo.accelerate.cleanmemory;

public interface BoostStateListener {
    void onCleaningStarted();

    void onIconsLoaded();

    void onIconChanged();
}

/*
 * Notifications from the cleaning animation: cleaning started, icon changed, cleaning finished.
 */
package com.leo.accelerate.cleanmemory.animation;

public interface AnimationCallback {
    void onCleaningStarted();
    void onIconChanged();
    void onCleanFinished();
}

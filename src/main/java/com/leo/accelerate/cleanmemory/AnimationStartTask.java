/*
 * Delayed runnable that starts the lock screen view's animation controller, or does nothing once
 * that controller has been cleared.
 */
package com.leo.accelerate.cleanmemory;

class AnimationStartTask implements Runnable {
    final BoostLockScreenView owner;

    AnimationStartTask(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.animator != null) {
            owner.animator.start();
        }
    }
}

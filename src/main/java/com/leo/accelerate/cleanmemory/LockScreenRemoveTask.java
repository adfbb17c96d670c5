/*
 * Delayed teardown for the lock screen overlay. It detaches and hides the controller, drops it,
 * then removes the view from the window manager and drops that too.
 */
package com.leo.accelerate.cleanmemory;

class LockScreenRemoveTask implements Runnable {
    final BoostLockScreenView owner;

    LockScreenRemoveTask(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animator.setListener(null);
        owner.animator.hideViews();
        owner.animator = null;
        owner.windowManager.removeView(owner.lockView);
        owner.lockView = null;
    }
}

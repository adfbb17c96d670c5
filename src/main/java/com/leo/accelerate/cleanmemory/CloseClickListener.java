/*
 * Close-button handler that removes the lock screen overlay and cancels all clean tasks through
 * its owner.
 */
package com.leo.accelerate.cleanmemory;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BoostLockScreenView owner;

    CloseClickListener(BoostLockScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCloseClicked();

    }
}

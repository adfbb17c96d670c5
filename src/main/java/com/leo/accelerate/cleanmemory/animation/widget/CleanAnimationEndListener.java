/*
 * When the clean animation ends, marks the layout as canceled and then stops its clean animation.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CleanAnimationEndListener extends AnimatorListenerAdapter {
    final CleaningAppIconLayout layout;

    CleanAnimationEndListener(CleaningAppIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set before the stop call, so the flag is already true while stopCleanAnimation runs.
        this.layout.wasCanceled = true;
        this.layout.stopCleanAnimation();
    }
}

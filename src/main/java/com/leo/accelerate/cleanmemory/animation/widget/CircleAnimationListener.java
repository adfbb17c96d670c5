/*
 * An animator listener tied to a CircleLayout that records cancellation, so its end callback can
 * tell a cancelled run from one that finished normally.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CircleAnimationListener extends AnimatorListenerAdapter {

    final CircleLayout layout;

    /**
     * Only onAnimationCancel sets this, and nothing resets it, so one listener instance serves a
     * single run.
     */
    private boolean cancelled = false;

    CircleAnimationListener(CircleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {

        }

    }
}

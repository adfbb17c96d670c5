/*
 * Resets an app icon view to zero rotation when its animator is cancelled, both at the cancel and
 * again at the end that follows. A normal finish leaves the rotation as the animator set it.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetRotationListener extends AnimatorListenerAdapter {

    final AppIconCircleImageView view;

    private boolean cancelled = false;

    ResetRotationListener(AppIconCircleImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        view.setRotation(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            view.setRotation(0);
        }
    }
}

/*
 * Listens to a CircleLayout rotation animator and reports the item selected at that moment. It
 * does this only when the rotation ends without being cancelled. The layout's rotation-finished
 * listener is called first, then its item-selected listener.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.view.View;

class CircleRotationListener implements Animator.AnimatorListener {

    final CircleLayout layout;

    /**
     * Android calls onAnimationEnd after a cancel as well, so this flag is what keeps a cancelled
     * rotation from reporting a selection.
     */
    private boolean cancelled;

    CircleRotationListener(CircleLayout layout) {
        this.layout = layout;
        this.cancelled = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            View selected;

            if (layout.onRotationFinishedListener != null) {
                selected = layout.getSelectedItem();
                layout.onRotationFinishedListener.onRotationFinished(selected);
            }

            if (layout.onItemSelectedListener != null) {
                // The selected item is read again rather than reused, so the second listener sees
                // the layout's state at the moment it is called.
                selected = layout.getSelectedItem();
                layout.onItemSelectedListener.onItemSelected(selected);
            }

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }
}

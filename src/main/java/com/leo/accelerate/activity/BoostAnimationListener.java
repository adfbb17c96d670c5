/*
 * Starts the boost once the boost button's release animation has finished, reporting an event
 * first. It is attached only on a normal touch release, never on a cancelled gesture.
 */
package com.leo.accelerate.activity;

import android.animation.Animator;

import com.leo.accelerate.util.ReportScheduler;

class BoostAnimationListener implements Animator.AnimatorListener {

    final BoostTouchListener touchListener;

    BoostAnimationListener(BoostTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        ReportScheduler.onEvent("z1001");
        touchListener.activity.startBoost();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/*
 * Listens to the controller's container fade-in and handles only the end event. At that point it
 * builds a rotation of one full turn about the view's center, lasting 15 seconds and repeating
 * without end at a constant speed.
 */
package com.leo.accelerate.cleanmemory.animation;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotateStartListener implements Animation.AnimationListener {
    final CleanAnimationController controller;
    RotateStartListener(CleanAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation next = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 15000 ms per 360 degrees is 24 degrees per second.
        next.setDuration(15000L);
        next.setRepeatCount(Animation.INFINITE);
        next.setRepeatMode(Animation.RESTART);
        next.setInterpolator(new LinearInterpolator());
    }
}

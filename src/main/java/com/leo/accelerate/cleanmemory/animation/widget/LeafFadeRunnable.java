/*
 * Shrinks the fan view's leaf image to nothing around its center over 600 ms, speeding up as it
 * goes.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class LeafFadeRunnable implements Runnable {

    final BoostFanView fanView;

    LeafFadeRunnable(BoostFanView fanView) {
        this.fanView = fanView;
    }

    @Override
    public void run() {
        // Any running animation on the leaf is cleared first, so this scale animation replaces it.
        fanView.mFanLeafIv.clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fill-after keeps the leaf at zero scale once the animation ends, instead of snapping
        // back to full size.
        animation.setFillAfter(true);
        fanView.mFanLeafIv.startAnimation(animation);
    }
}

/*
 * On each repeat of the fan view's animation, sets the start offset to zero, so any initial delay
 * applies only before the first pass.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.animation.Animation;

class FanAnimationListener extends AnimationAdapter {

    final BoostFanView fanView;

    FanAnimationListener(BoostFanView fanView) {
        this.fanView = fanView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.setStartOffset(0);
    }
}

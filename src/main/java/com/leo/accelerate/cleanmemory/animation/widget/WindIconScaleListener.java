/*
 * Copies each animation frame's value to both scale axes of the layout's wind view, scaling it
 * uniformly.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.ValueAnimator;

class WindIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final CleaningAppIconLayout layout;

    WindIconScaleListener(CleaningAppIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built from float values.
        float scale = ((Float) animator.getAnimatedValue()).floatValue();
        layout.mWindIv.setScaleX(scale);
        layout.mWindIv.setScaleY(scale);
    }
}

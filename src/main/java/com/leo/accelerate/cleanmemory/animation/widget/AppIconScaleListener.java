/*
 * Copies each animation frame's value to both scale axes of the layout's app icon, so the icon
 * shrinks or grows uniformly.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.ValueAnimator;

class AppIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final CleaningAppIconLayout layout;

    AppIconScaleListener(CleaningAppIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built from float values; integer values would throw here.
        float scale = ((Float) animator.getAnimatedValue()).floatValue();
        layout.mAppIconIv.setScaleX(scale);
        layout.mAppIconIv.setScaleY(scale);
    }
}

/*
 * Shows a cleaning layout's app icon and wind views while one animation runs and restores them
 * afterwards: start makes both visible at normal scale, and end resets scale and offsets and hides
 * both.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AppIconAnimatorListener extends AnimatorListenerAdapter {
    final CleaningAppIconLayout layout;

    AppIconAnimatorListener(CleaningAppIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.mAppIconIv.setScaleX(1.0f);
        layout.mAppIconIv.setScaleY(1.0f);
        layout.mAppIconIv.setTranslationY(0.0f);
        layout.mAppIconIv.setVisibility(View.INVISIBLE);
        layout.mWindIv.setTranslationY(0.0f);
        layout.mWindIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Centring the pivot makes the scale updates shrink or grow the icon in place rather than
        // toward its top-left corner.
        layout.mAppIconIv.setPivotX(layout.mAppIconIv.getWidth()/2);
        layout.mAppIconIv.setPivotY(layout.mAppIconIv.getHeight()/2);

        layout.mAppIconIv.setScaleX(1.0F);
        layout.mAppIconIv.setScaleY(1.0F);
        layout.mAppIconIv.setVisibility(View.VISIBLE);
        layout.mWindIv.setVisibility(View.VISIBLE);
    }
}

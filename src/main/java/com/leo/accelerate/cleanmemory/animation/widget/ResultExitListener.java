/*
 * Makes the result layout's exit and app-wall icons visible once the animation it listens to has
 * ended.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.View;
import android.view.animation.Animation;

class ResultExitListener extends AnimationAdapter {
    final BoostResultLayout layout;

    ResultExitListener(BoostResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.mExitIv.setVisibility(View.VISIBLE);
        layout.mAppWallIv.setVisibility(View.VISIBLE);
    }
}

/*
 * When the result animation ends, tells the BoostResultLayout to show its result info together
 * with the ad.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.animation.Animation;

class ResultAdListener extends AnimationAdapter {

    final BoostResultLayout layout;

    ResultAdListener(BoostResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.showBoostResultInfoWithAd();
    }
}

/*
 * At the end of an animation, fades in the result layout's horizontal info panel. It then sets the
 * finished icon invisible, which hides it but keeps its space.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ResultInfoListener extends AnimationAdapter {
    final BoostResultLayout layout;

    ResultInfoListener(BoostResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade is attached before the panel becomes visible, so it plays as the panel appears.
        layout.mHorResultInfoLayout.setAnimation(AnimationUtils.loadAnimation(layout.getContext(), android.R.anim.fade_in));
        layout.mHorResultInfoLayout.setVisibility(View.VISIBLE);
        layout.mFinishedIv.setVisibility(View.INVISIBLE);
    }
}

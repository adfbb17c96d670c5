/*
 * When the cleaning animation starts, passes the layout's cleaning icon view to the layout's
 * interactor, if one is set.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CleaningAnimationListener extends AnimatorListenerAdapter {

    final AppIconsCircleLayout layout;

    CleaningAnimationListener(AppIconsCircleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (layout.mInteractor != null) {
            // The icon field is read when the animation starts, so whichever icon the layout holds
            // at that moment is the one reported.
            layout.mInteractor.onIconAnimationStart(layout.mCleaningAppIconIv);
        }
    }


}

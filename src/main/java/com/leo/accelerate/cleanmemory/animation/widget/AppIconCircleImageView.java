/*
 * Image view for one app icon on the ring, with a shake made by a rotation animator and a delayed
 * fade-in. The animator is kept in a field, so a second shake request while one runs is ignored,
 * and stopShakingAnimation can cancel the running one.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AppIconCircleImageView extends ImageView {

    private ObjectAnimator animator;

    public AppIconCircleImageView(Context context) {
        this(context, null);
    }

    public AppIconCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppIconCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * start shaking animation, and do some operation when animation finished
     */
    public void startShakingAnimation(Animator.AnimatorListener finishListener) {
        // While a shake is running, the call returns here and the new finishListener is never
        // attached.
        if (animator != null && animator.isRunning()) {
            return;
        }

        // Swings 10 degrees each way and back to 0 in each 350 ms cycle; three repeats make four
        // cycles, 1400 ms in all.
        animator = ObjectAnimator.ofFloat(this,"rotation", 0f, -10f, 0f, 10f, 0f);

        animator.setDuration(350);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(3);

        // Added before the caller's listener, so it is notified first.
        animator.addListener(new ResetRotationListener(this));

        if (finishListener != null) {
            animator.addListener(finishListener);
        }

        // rotate around the horizontal center of the view
        this.setPivotX(this.getWidth() / 2);

        animator.start();
    }

    /**
     * start fade in animation
     */
    public void startShowingAnimation() {
        // Fades in over 600 ms after a 400 ms offset; setAnimation lets it run when the view next
        // draws.
        Animation show = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        show.setDuration(600L);
        show.setStartOffset(400L);
        this.setAnimation(show);
        this.setVisibility(VISIBLE);
    }

    public void stopShakingAnimation() {
        // Only a running animator is cancelled and cleared; a finished one stays in the field
        // until the next shake replaces it.
        if (animator != null && animator.isRunning() ) {
            animator.cancel();
            animator = null;
        }
    }

}

/*
 * Callbacks for an icon animation starting and for the animation finishing.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

public interface AppIconAnimationCallback {

    void onIconAnimationStart(AppIconCircleImageView appIconIv);

    void onAnimationFinish();
}

/*
 * Callback receiving the view whose rotation has just finished.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.View;

public interface OnRotationFinishedListener {
    void onRotationFinished(View view);
}

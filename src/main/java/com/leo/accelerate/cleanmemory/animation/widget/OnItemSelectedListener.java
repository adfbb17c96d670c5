/*
 * Callback receiving the view that has just become selected.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View selectedView);
}

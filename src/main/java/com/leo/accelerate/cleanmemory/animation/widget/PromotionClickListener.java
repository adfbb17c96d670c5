/*
 * Receives the slot index of the promotion card that was clicked.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

public interface PromotionClickListener {
    void onPromotionClick(int pos);
}

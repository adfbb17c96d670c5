/*
 * A base feed item with a drawable icon id and a title, tied to its InfoFlowView.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.annotation.DrawableRes;

class InfoFlowItem {
    @DrawableRes
    public int iconRes;
    public String title;

    final InfoFlowView flowView;

    InfoFlowItem(InfoFlowView flowView) {
        this.flowView = flowView;
    }
}

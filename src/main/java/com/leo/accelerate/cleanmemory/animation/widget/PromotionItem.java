/*
 * Promotion card data: the title and icon from the base class, plus a banner image, a description,
 * the package to launch and an optional fallback URL.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.annotation.DrawableRes;

class PromotionItem extends InfoFlowItem {
    public String packageName;
    public String description;
    public String url;

    @DrawableRes
    public int bannerRes;

    final InfoFlowView flowView;

    PromotionItem(InfoFlowView flowView) {
        super(flowView);
        this.flowView = flowView;
    }
}

/*
 * Handles a click on a promotion card. If the promoted app is installed, it launches that app;
 * otherwise it opens the app's store page if the store app exists, or failing that opens a web
 * URL. An event is reported for the first two outcomes, and its id depends on the slot and on the
 * view's add-to-home flag.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.text.TextUtils;
import com.leo.accelerate.util.AppUtils;
import com.leo.accelerate.util.ReportScheduler;

class PromotionClickHandler implements PromotionClickListener {

    final InfoFlowView flowView;

    PromotionClickHandler(InfoFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onPromotionClick(int pos) {
        // pos is a slot key, 2 or 5, written onto the holder by FlowAdapter; any other value finds
        // no item.
        PromotionItem item = flowView.mPromotionsMap.get(pos);
        String eventId;
        if (flowView.isAddToHome) {
            // Slot 2 is the first promotion; every other pos, which in practice means 5, uses the
            // second id.
            if (pos == 2) {
                eventId = "z1009";
            } else {
                eventId = "z1010";
            }
        } else {
            if (pos == 2) {
                eventId = "z1204";
            } else {
                eventId = "z1205";
            }
        }

        if (AppUtils.isPackageInstalled(flowView.getContext(), item.packageName)) {
            AppUtils.launchApp(flowView.getContext(), item.packageName);
            ReportScheduler.onEventWithValue(eventId, "pz");
        } else {
            boolean marketExist = AppUtils.isPackageInstalled(flowView.getContext(), "com.android.vending");
            if (marketExist) {
                String referrer = "utm_source%3Dam_lightbooster;;com.android.vending";
                AppUtils.openMarketPage(flowView.getContext(), item.packageName, referrer);
                ReportScheduler.onEventWithValue(eventId, "gp");
            } else {
                // With no URL set, builds a store web page address from the package name and
                // stores it on the item, so later clicks reuse it.
                if (TextUtils.isEmpty(item.url)) {
                    item.url = "https://play.google.com/store/apps/details?id=" + item.packageName;
                }
                AppUtils.openUrl(flowView.getContext(), item.url);
            }
        }
    }
}

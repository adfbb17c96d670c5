/*
 * Watches the info-flow list. Its first scroll reports one event per activity instance, and every
 * scroll retints the bottom status bar from the list's scroll offset.
 */
package com.leo.accelerate.activity;

import android.support.v7.widget.RecyclerView;

import com.leo.accelerate.util.ReportScheduler;

class InfoFlowScrollListener extends RecyclerView.OnScrollListener {
    private final MainActivity activity;

    InfoFlowScrollListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                !activity.infoFlowScrolled) {
            ReportScheduler.onEvent("z1006");
            // The flag lives on the activity, so the event is reported once rather than on every
            // drag or fling.
            activity.infoFlowScrolled = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        float scrollY = activity.infoFlowView.getRecyclerScrollY();
        activity.updateBackgroundAlpha(scrollY);
    }
}

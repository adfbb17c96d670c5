/*
 * A scroll listener for InfoFlowView. When scrolling stops, it asks the view to load the ad for
 * the visible range. On the first scroll movement, it reports a one-time event, unless the view's
 * isAddToHome flag is set.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import com.leo.accelerate.util.ReportScheduler;

class FlowScrollListener extends RecyclerView.OnScrollListener {

    final InfoFlowView flowView;

    FlowScrollListener(InfoFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            flowView.checkNativeAdContainer();
        } else {
            // The reported flag lives on the view, so the event is sent at most once per
            // InfoFlowView, not once per listener.
            if (!flowView.isScrollInfoReported && !flowView.isAddToHome) {
                ReportScheduler.onEvent("z1201");
                flowView.isScrollInfoReported = true;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

/*
 * Reports one event the first time the running-apps list starts to move, using the activity's
 * listScrolled flag so that later scrolls of the same activity report nothing.
 */
package com.leo.accelerate.activity;

import android.support.v7.widget.RecyclerView;

import com.leo.accelerate.util.ReportScheduler;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;

    ListScrollListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                !activity.listScrolled) {

            ReportScheduler.onEvent("z1004");
            activity.listScrolled = true;
        }
    }
}

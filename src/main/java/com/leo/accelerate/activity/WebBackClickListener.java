/*
 * Handles the title bar's back arrow in WebActivity by reporting an event and finishing the
 * activity.
 */
package com.leo.accelerate.activity;

import android.view.View;

import com.leo.accelerate.util.ReportScheduler;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportScheduler.onEvent("ZB");
        activity.finish();
    }
}

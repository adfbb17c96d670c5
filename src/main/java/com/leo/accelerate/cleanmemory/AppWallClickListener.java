/*
 * Click handler for the boost activity. It records a statistics event with fixed identifiers, then
 * asks AppWallController to open the app wall over that activity.
 */
package com.leo.accelerate.cleanmemory;

import android.view.View;

import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.appwall.AppWallController;

class AppWallClickListener implements View.OnClickListener {
    final BoostAnimationActivity activity;

    AppWallClickListener(BoostAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEventWithValue("ZC", "z1200");

        AppWallController.openAppWall(activity);
    }
}

/*
 * Shows or hides the never-show confirmation container in the ad's root view on each tap,
 * switching between GONE and VISIBLE and logging event z207 every time.
 */
package com.leo.commonadimpl.fullscreen;

import android.view.View;

import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.R;

class ToggleNeverShowListener implements View.OnClickListener {

    final FullScreenAdView holder;
    final View rootView;

    ToggleNeverShowListener(FullScreenAdView holder, View rootView) {

        this.holder = holder;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("z207");

        View neverShowView = rootView.findViewById(R.id.full_screen_ad_never_show_container);
        if (neverShowView.getVisibility() == View.VISIBLE) {
            neverShowView.setVisibility(View.GONE);
        } else {
            neverShowView.setVisibility(View.VISIBLE);
            // A new NeverShowClickListener is attached each time the panel opens, replacing the
            // one set before.
            neverShowView.setOnClickListener(new NeverShowClickListener(this));
        }
    }
}
